/*
 * A one-shot animation actor that plays the given frames once at a fixed point and then removes
 * itself from its stage. Playback advances only while the shared game is in the Play state, so any
 * other state freezes it mid-animation.
 */
package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HieuUng extends Actor {
    /**
     * Draw position; frames are drawn here rather than at the actor's own x and y.
     */
    float posX=0, posY=0;
    TextureRegion tr;
    Animation<TextureRegion> animation;
    private float animationTime;
    GameScene game;
    public HieuUng(float x, float y ,TextureRegion[] textureRegions,GameScene scene,float time ){
        game = scene;
        posX=x;
        posY=y;
        animation = new Animation( time, textureRegions);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr != null) {
            batch.draw(tr, posX, posY);
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if (game.gameState== GameScene.GameState.Play)
        {
            animationTime += delta;
            if(animation!=null)
            {
                tr = animation.getKeyFrame(animationTime);
                // In the default play mode this becomes true after frame count times time, e.g. 8
                // frames at 0.05 gives 0.4 seconds.
                if (animation.isAnimationFinished(animationTime)) {
                    clear();
                    remove();
                }
            }
            }
    }
}

/*
 * A sprite that shows one still region and, during play while isBom is set, swaps in the frames of
 * the given animation until it finishes, then returns to the still region. Each act sizes the
 * actor to the current region, and draw paints that region with the actor's origin, scale and
 * rotation.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BomBongBong extends Image {
    TextureRegion tr,tr1;
    GameScene game;
    Level8 lv;
    float time;
    /**
     * Set to true by other code to start one run of the animation; act clears it after the last
     * frame has played.
     */
    Boolean isBom=false;
    Animation<TextureRegion> aniBom;
    public BomBongBong(GameScene g, Level8 level8, TextureRegion trBom, Animation ani) {
        game=g;
        lv=level8;
        tr=trBom;
        // tr1 keeps the still region so tr can be restored after the animation frames have
        // replaced it.
        tr1=trBom;
        aniBom=ani;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(tr!=null){
            batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),
                    getScaleX(),getScaleY(),getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(tr!=null) {
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if(game.gameState==GameScene.GameState.Play){
            if(isBom){
                if(aniBom!=null){
                    time+=delta;
                    tr=aniBom.getKeyFrame(time);
                    if(aniBom.isAnimationFinished(time)){
                        // Resetting time makes the next trigger start again from the first frame.
                        time=0;
                        isBom=false;
                    }
                }
            }else {
                tr=tr1;
            }
        }
    }
}

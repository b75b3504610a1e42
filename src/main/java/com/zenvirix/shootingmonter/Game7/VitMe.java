/*
 * Draws the player's shooter as one texture region picked each frame from the level's state. A
 * click listener on the level's touch group sets isShoot on touch-down and clears it when the
 * pointer exits. act reads that flag to run the shooting frames or show the idle frame. While the
 * level's isBiCan flag is set, act shows a hit frame instead, or the death animation once numLifes
 * drops below 1, and keeps one star actor beside the sprite.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class VitMe extends Image {
    GameScene game;
    Level7 lv;
    TextureRegion tr;
    float time, time2;
    Animation<TextureRegion> aniVitMe, aniVitMeDie;
    Boolean isShoot;
    TextureRegion trVitMe, trVitMeDie;
    Sao sao;
    boolean callSaoMeOneTime;
    public VitMe(GameScene g, Level7 level) {
        game = g;
        lv = level;
        //init texture
        tr = game.atlas_element.findRegion("vitMe");
        //init animation
        aniVitMe = new Animation(0.01f, game.atlas_element.findRegion("vitMe1"), game.atlas_element.findRegion("vitMe2"));

        // Four frames at 0.1 s each, held on the last frame after 0.4 s; time2 is zeroed whenever
        // the level is not hit, so each death starts from the first frame.
        aniVitMeDie = new Animation(0.1f, game.atlas_element.findRegion("vitMeDie1"), game.atlas_element.findRegion("vitMeDie2"), game.atlas_element.findRegion("vitMeDie3"),
                game.atlas_element.findRegion("vitMeDie4"));

        isShoot = false;

        lv.groupTouch.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isShoot = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                isShoot = false;
            }
        });

        trVitMe = game.atlas_element.findRegion("vitMe");
        trVitMeDie = game.atlas_element.findRegion("vitMeDie1");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Bounds come from the region chosen on the previous frame, so the size lags the shown
        // region by one frame.
        if (tr != null) {
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            if(lv.isBiCan){
                if(lv.numLifes < 1){
                    time2 += delta;
                    if(aniVitMeDie!=null){
                        tr = aniVitMeDie.getKeyFrame(time2);
                    }
                }else {tr = trVitMeDie;}


                // The star effect is spawned once per hit; the flag is reset once the hit is over.
                if(!callSaoMeOneTime){
                    sao = new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime = true;
                }
                // Keeps the star 5 px left of and 38 px above the sprite's corner for as long as
                // the hit lasts.
                if(sao!=null) sao.setPosition(getX()-5,getY() + 60 - 22);
            }
            if(!lv.isBiCan){
                time2 = 0;
                callSaoMeOneTime = false;
                if (isShoot) {
                    time += delta;
                    if (aniVitMe != null) {
                        tr = aniVitMe.getKeyFrame(time);
                    }
                } else {
                    // Releasing the touch restarts the shooting animation.
                    time = 0;
                    tr = trVitMe;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Uses the region's own pixel size rather than the actor's width and height, and applies
        // the actor's origin, scale and rotation.
        if (tr != null)
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
    }
}

/*
 * The player's duck, whose displayed frame follows two inputs: the touch flag isShoot set by a
 * listener on lv.groupTouch and the level's isBiCan hit flag. While hit it shows a hurt frame, or
 * the death animation when lv.numLifes is below 1, and keeps a Sao effect placed at its head.
 * Otherwise it plays the shooting animation while touched and the idle frame when not.
 */
package com.zenvirix.shootingmonter.Game2;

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
    TextureRegion tr;
    TextureRegion trVitMe, trVitMeDie;
    float time, time2;
    Level2 lv;
    /**
     * Both are built with libGDX's default NORMAL play mode, so after their last frame getKeyFrame
     * keeps returning that frame rather than looping.
     */
    Animation<TextureRegion> aniVitMe, aniVitMeDie;
    Boolean isShoot;
    Sao sao;
    boolean callSaoMeOneTime;

    public VitMe(GameScene game, Level2 lv) {
        this.game = game;
        this.lv = lv;
        tr = game.atlas_element.findRegion("vitMe");
        aniVitMe = new Animation(0.01f, game.atlas_element.findRegion("vitMe1"), game.atlas_element.findRegion("vitMe2"));
        aniVitMeDie = new Animation(0.1f, game.atlas_element.findRegion("vitMeDie1"), game.atlas_element.findRegion("vitMeDie2")
                , game.atlas_element.findRegion("vitMeDie3"), game.atlas_element.findRegion("vitMeDie4"));
        isShoot = false;
        // isShoot turns on when a touch starts on the group; within this listener it is cleared
        // only by an exit event.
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
        // Width and height follow the current frame, so the centre that TraiCay homes on matches
        // what is drawn.
        if (tr != null) {
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            if (lv.isBiCan) {
                if (lv.numLifes < 1) {
                    // time2 counts only while dying and is reset when the hit ends, so each death
                    // animation starts from its first frame; with 0.1 s frames it reaches
                    // vitMeDie4 after 0.3 s and holds it.
                    time2 += delta;
                    if (aniVitMeDie != null)
                        tr = aniVitMeDie.getKeyFrame(time2);
                } else {
                    tr = trVitMeDie;
                }
                // callSaoMeOneTime makes sure only one Sao is added for each hit. It is reset once
                // the player is no longer hit.
                if(!callSaoMeOneTime){
                    sao= new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime=true;
                }

                if (sao != null)
                    sao.setPosition(getX()-5, getY() + 60 - 22);
            }
            if (!lv.isBiCan) {
                time2 = 0;
                callSaoMeOneTime=false;
                if (isShoot) {
                    // With 0.01 s frames the shooting animation reaches its second frame after
                    // 0.01 s and stays there until the touch ends and time is reset.
                    time += delta;
                    if (aniVitMe != null)
                        tr = aniVitMe.getKeyFrame(time);
                } else {
                    time = 0;
                    tr = trVitMe;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr != null) {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
                    tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}

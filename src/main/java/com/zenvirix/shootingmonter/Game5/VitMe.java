/*
 * Draws one animated sprite whose frame follows the level's state on each act call while the game
 * is in Play. When lv.isBiCan is set, it shows the die animation if lv.numLifes is below 1 and the
 * first die frame otherwise, and it adds one Sao actor to the main stage that follows the sprite.
 * When lv.isBiCan is clear, a touch on lv.groupTouch sets isShoot and plays the shooting
 * animation. The pointer leaving that group clears isShoot and restores the idle frame.
 */
package com.zenvirix.shootingmonter.Game5;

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
    Animation<TextureRegion> aniVitMe, aniVitMeDie;
    TextureRegion tr, trVitMe, trVitMeDie;
    /**
     * time drives the shooting animation and time2 drives the die animation, and each restarts
     * from 0 whenever its branch is inactive.
     */
    float time, time2;
    Boolean isShoot;
    boolean callSaoMeOneTime;
    Sao sao;
    Level5 lv;

    public VitMe(GameScene g, Level5 lv1) {
        this.game = g;
        this.lv = lv1;
        this.tr = g.atlas_element.findRegion("vitMe");
        // With the default play mode the two frames last 0.01 s each, so after 0.02 s getKeyFrame
        // keeps returning the second frame; the die animation likewise holds its fourth frame
        // after 0.4 s.
        this.aniVitMe = new Animation(0.01f, g.atlas_element.findRegion("vitMe1"), g.atlas_element.findRegion("vitMe2"));
        this.aniVitMeDie = new Animation(0.1f, g.atlas_element.findRegion("vitMeDie1"), g.atlas_element.findRegion("vitMeDie2"), g.atlas_element.findRegion("vitMeDie3"), g.atlas_element.findRegion("vitMeDie4"));
        isShoot = false;
        // isShoot is set only by touchDown and cleared only by exit, so it stays true until the
        // pointer leaves the group.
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
        trVitMe = g.atlas_element.findRegion("vitMe");
        trVitMeDie = g.atlas_element.findRegion("vitMeDie1");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The actor's size follows the current region on every call, so bounds match whichever
        // frame was picked last.
        if (tr != null) {
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            if (lv.isBiCan) {
                if(lv.numLifes<1) {
                    time2 += delta;
                    if (aniVitMeDie != null) {
                        tr = aniVitMeDie.getKeyFrame(time2);
                    }
                }else {
                    tr = trVitMeDie;
                }
                // The star effect is added once per hit; the flag is cleared once the hit ends.
                if (!callSaoMeOneTime) {
                    sao = new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime = true;
                }
                if (sao != null) {
                    // The Sao is moved on every call to 5 left of and 38 above the actor's corner
                    // (60 - 22), keeping it attached while the actor moves.
                    sao.setPosition(getX() - 5, getY() + 60 - 22);
                }
            }

            if (!lv.isBiCan) {
                // Zeroing time2 here makes the next hit start its die animation from the first
                // frame.
                time2 = 0;
                callSaoMeOneTime = false;
                if (isShoot) {
                    time += delta;
                    if (aniVitMe != null) {
                        tr = aniVitMe.getKeyFrame(time);
                    }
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
            // The region is drawn at its own pixel size, using the actor's origin, scale and
            // rotation, so a scaleX of -1 mirrors it.
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}

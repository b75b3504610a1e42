/*
 * Chooses the mother duck's pose from level state. A tap held on lv.groupTouch plays a short
 * shooting animation, and a hit (lv.isBiCan) shows a stunned frame with a star actor over the
 * head. A hit with no lives left plays the four-frame death animation instead. act() sets tr each
 * Play frame and draw renders it. Width and height follow the chosen region, so TraiCay's aim at
 * the duck's center sees the current frame.
 */
package com.zenvirix.shootingmonter.Game1;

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
    TextureRegion tr, trVitMe, trVitMeDie;
    boolean callSaoMeOneTime;
    Level1 lv;
    Sao sao;
    Animation<TextureRegion> aniVitMe, aniVitMeDie;
    /**
     * time drives the shooting animation and time2 drives the death animation; each restarts from
     * zero whenever its state is left.
     */
    float time, time2;
    Boolean isShoot;

    public VitMe(GameScene game, final Level1 level) {
        this.game = game;
        lv = level;
        tr = game.atlas_element.findRegion("vitMe");

        // Uses 0.01 seconds per frame, so in NORMAL mode vitMe2 is shown from 0.01 seconds on and
        // held for as long as the tap lasts.
        aniVitMe = new Animation(0.01f, game.atlas_element.findRegion("vitMe1"),
                game.atlas_element.findRegion("vitMe2"));
        // Uses 0.1 seconds per frame, so the death frames run for 0.4 seconds and then hold on
        // vitMeDie4.
        aniVitMeDie = new Animation(0.1f, game.atlas_element.findRegion("vitMeDie1"),
                game.atlas_element.findRegion("vitMeDie2"), game.atlas_element.findRegion("vitMeDie3"),
                game.atlas_element.findRegion("vitMeDie4"));
        isShoot = false;
        level.groupTouch.addListener(new ClickListener() {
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
        if (tr != null) {
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }

        if (game.gameState == GameScene.GameState.Play) {
            if (lv.isBiCan) {
                // A hit with at least one life left shows the single vitMeDie1 frame instead of
                // animating.
                if (lv.numLifes < 1) {
                    time2 += delta;
                    if (aniVitMeDie != null) {
                        tr = aniVitMeDie.getKeyFrame(time2);
                    }
                } else {
                    tr = trVitMeDie;
                }
                // Only one star actor is added per hit. The guard resets once the hit is over.
                if (!callSaoMeOneTime) {
                    sao = new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime = true;
                }
                if (sao != null) {
                    // The star is moved on every hit frame to 5 units left of the duck and 38
                    // above its bottom, so it follows the duck.
                    sao.setPosition(getX() - 5, (getY() + 60) - 22);
                }
            }
            // Leaving the hit state restarts the death clock. Outside a hit, isShoot chooses
            // between the shooting animation and the idle region, and the shooting clock restarts
            // whenever the tap ends.
            if (!lv.isBiCan) {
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
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(),tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}

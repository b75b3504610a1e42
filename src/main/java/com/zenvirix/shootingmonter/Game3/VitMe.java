/*
 * Draws the player duck and picks its frame each Play frame from the level's hit flag and from
 * touch state. When lv.isBiCan is set, it shows the hurt frame, or the death animation once no
 * lives remain. It also spawns a single Sao actor that follows the duck. Otherwise it clears the
 * hit timers and shows the shooting animation while the touch group is held, and the idle frame
 * when it is not.
 */
package com.zenvirix.shootingmonter.Game3;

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
    Level3 lv;
    TextureRegion region, trVitMe, trVitMeDie;
    Animation<TextureRegion> aniVitMe, aniVitMeDie;
    Sao sao;
    float time, time2;
    /**
     * Set on touchDown anywhere in the level's touch group and cleared only when the pointer exits
     * it.
     */
    Boolean isShoot;
    boolean callSaoMeOneTime;

    public VitMe(GameScene game, final Level3 lv) {
        this.game = game;
        this.lv = lv;
        region = game.atlas_element.findRegion("vitMe");
        // Two frames 0.01 s apart; with the default non-looping play mode, getKeyFrame holds the
        // last frame once time passes 0.01.
        aniVitMe = new Animation(.01f, game.atlas_element.findRegion("vitMe1"), game.atlas_element.findRegion("vitMe2"));
        aniVitMeDie = new Animation(.1f,
                game.atlas_element.findRegion("vitMeDie1"),
                game.atlas_element.findRegion("vitMeDie2"),
                game.atlas_element.findRegion("vitMeDie3"),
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
        // The size comes from the region chosen on the previous call, since region is only
        // reassigned further down.
        if (region != null) {
            setWidth(region.getRegionWidth());
            setHeight(region.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            if (lv.isBiCan) {
                // With lives left, a hit shows the single hurt frame; at zero, time2 drives the
                // four-frame death animation, which holds its last frame after 0.3 s.
                if (lv.numLifes < 1) {
                    time2 += delta;
                    if (aniVitMeDie != null) {
                        region = aniVitMeDie.getKeyFrame(time2);
                    }
                } else {
                    region = trVitMeDie;
                }
                // Only one Sao is created per hit. The flag is cleared while vitMe is not hit.
                if (!callSaoMeOneTime) {
                    sao = new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime = true;
                }
                // The star stays attached to the duck every hit frame, offset 5 left and 38 up
                // from its corner.
                if(sao!=null)
                    sao.setPosition(getX()-5, getY()+60-22);
            }

            if(!lv.isBiCan){
                // Clearing these when not hit lets the next hit restart the death animation and
                // spawn a new Sao.
                time2=0;
                callSaoMeOneTime = false;
                if (isShoot) {
                    time += delta;
                    if (aniVitMe != null) {
                        region = aniVitMe.getKeyFrame(time);
                    }
                } else {
                    time = 0;
                    region = trVitMe;
                }
            }
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (region != null) {
            batch.draw(region, getX(), getY(),
                    getOriginX(), getOriginY(),
                    region.getRegionWidth(), region.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
    }
}

/*
 * Draws a player-side actor whose frame is picked on each act step from two flags: the level's
 * lv.isBiCan and its own isShoot. A ClickListener on lv.groupTouch sets isShoot on touch down and
 * clears it on exit. While isShoot is set, act plays aniVitMe; otherwise it shows the still
 * region. While lv.isBiCan holds, act shows trVitMeDie, or plays aniVitMeDie once lv.numLifes
 * drops below 1, and keeps one Sao actor on the main stage next to it.
 */
package com.zenvirix.shootingmonter.Game6;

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
    Level6 lv;
    TextureRegion tr;
    Animation<TextureRegion> aniVitMe, aniVitMeDie;
    Boolean isShoot;
    float time, time2;
    TextureRegion trVitMe, trVitMeDie;
    Sao sao;
    boolean callSaoMeOneTime;

    public VitMe(GameScene g, final Level6 lv1) {
        game = g;
        lv = lv1;
        tr = game.atlas_element.findRegion("vitMe");
        // Two frames of 0.01 s in the default non-looping mode: time 0.005 gives vitMe1, and
        // anything from 0.01 on holds vitMe2.
        aniVitMe = new Animation(0.01f, game.atlas_element.findRegion("vitMe1"), game.atlas_element.findRegion("vitMe2"));
        // Four frames of 0.1 s; time2 keeps growing while hit, so from 0.3 s the last frame is
        // held.
        aniVitMeDie = new Animation(0.1f, game.atlas_element.findRegion("vitMeDie1"), game.atlas_element.findRegion("vitMeDie2"),
                game.atlas_element.findRegion("vitMeDie3"), game.atlas_element.findRegion("vitMeDie4"));
        isShoot = false;
        // isShoot is cleared only by exit, so a touch up that stays inside the group leaves it
        // set.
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
        // Bounds follow the current frame, so they change whenever tr switches region.
        if (tr != null) {
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            if (lv.isBiCan) {
                if (lv.numLifes < 1) {
                    time2 += delta;
                    if (aniVitMeDie != null) {
                        tr = aniVitMeDie.getKeyFrame(time2);
                    }
                } else {
                    tr = trVitMeDie;
                }
                // Only one Sao is created per hit; the flag is reset once the hit ends.
                if (!callSaoMeOneTime) {
                    sao = new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime = true;
                }
                if (sao != null) {
                    // Keeps the Sao 5 px left of the actor and 38 px above its bottom for as long
                    // as the hit lasts.
                    sao.setPosition(getX() - 5, getY() + 60 - 22);

                }
            }
            if (!lv.isBiCan) {
                // Resetting time2 and the flag means the next hit restarts the die animation from
                // frame 0 and spawns a fresh Sao.
                time2 = 0;
                callSaoMeOneTime = false;
                if (isShoot) {
                    time += delta;
                    if (aniVitMe != null) {
                        tr = aniVitMe.getKeyFrame(time);
                    }
                } else {
                    // A new touch then starts aniVitMe from its first frame.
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
            // tr is drawn at its own region size with the actor's scale and rotation, on top of
            // whatever the Image itself drew.
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }

    }
}

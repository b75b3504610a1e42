/*
 * Animates the duckling while the level's up or down button is held. Pressing either button builds
 * a four-frame flap animation and restarts its clock, and act() shows the current frame during
 * Play. When the pointer leaves the button, the animation is dropped and the first frame returns.
 * The actor never sets its own size; draw uses the region's size.
 */
package com.zenvirix.shootingmonter.Game1;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class VitCon extends Actor {
    GameScene game;
    TextureRegion tr;
    /**
     * Seconds since the last button press; it keeps counting even when no animation is set.
     */
    float animationTime;
    BaseScene pl;
    Animation<TextureRegion> animation;

    public VitCon(GameScene gameScene, final BaseScene level) {
        game = gameScene;
        pl = level;
        tr = game.atlas_element.findRegion("vitCon1");
        level.up.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Uses 0.07 seconds per frame. In the default NORMAL play mode the animation stops
                // on vitCon4 after 0.28 seconds and holds it until the pointer leaves.
                animation = new Animation(0.07f, game.atlas_element.findRegion("vitCon1"),
                        game.atlas_element.findRegion("vitCon2"),
                        game.atlas_element.findRegion("vitCon3"),
                        game.atlas_element.findRegion("vitCon4"));
                animationTime = 0;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // If the animation were not cleared, act would overwrite the restored first frame
                // on the next Play frame.
                animation = null;
                tr = game.atlas_element.findRegion("vitCon1");
                super.exit(event, x, y, pointer, toActor);
            }
        });

        // Phím xuống
        level.down.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The down button repeats the up button's behavior, so both buttons drive the same
                // animation and clock.
                animation = new Animation(0.07f, game.atlas_element.findRegion("vitCon1"),
                        game.atlas_element.findRegion("vitCon2"),
                        game.atlas_element.findRegion("vitCon3"),
                        game.atlas_element.findRegion("vitCon4"));
                animationTime = 0;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                animation = null;
                tr = game.atlas_element.findRegion("vitCon1");
                super.exit(event, x, y, pointer, toActor);
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (game.gameState == GameScene.GameState.Play) {
            // The clock advances only during Play, so the flap freezes while the game is not being
            // played.
            animationTime += delta;
            if (animation != null) {
                tr = animation.getKeyFrame(animationTime);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr != null) {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
}

/*
 * Draws a rope hanging from a fixed height down to the level's caiDu actor. Each frame act places
 * its foot near the top centre of caiDu, and draw stretches the texture upward from there.
 */
package com.zenvirix.shootingmonter.Game3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor {

    TextureRegion region;
    GameScene game;
    Level3 lv;

    public SoiDay(GameScene game, Level3 lv) {
        this.game = game;
        region = game.atlas_element.findRegion("day");
        this.lv = lv;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (region != null) {
            // The drawn height runs from the top of caiDu up to y 565; for example, caiDu at y 400
            // with height 50 gives a rope 115 tall.
            batch.draw(region, getX(), getY(),
                    getOriginX(), getOriginY(), region.getRegionWidth(),
                    565 - lv.caiDu.getY() - lv.caiDu.getHeight(), //chieu dai cua day;
                    getScaleX(), getScaleY(), getRotation());
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(lv.caiDu.getX() + lv.caiDu.getWidth() / 2 - 5, lv.caiDu.getY() + lv.caiDu.getHeight() - 5);

    }
}

/*
 * Draws the rope that holds caiDu: each frame it is placed 5 units inside the top center of caiDu
 * and stretched up to y = 560. For example, caiDu at y 300 with height 40 gives a 225-unit strip
 * from y 335 to 560.
 */
package com.zenvirix.shootingmonter.Game1;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor {
    GameScene game;
    TextureRegion tr;
    Level1 lv;

    public SoiDay(GameScene g, Level1 lv) {
        game = g;
        tr = game.atlas_element.findRegion("day");
        this.lv = lv;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr != null) {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
                    tr.getRegionWidth(), (565 - lv.caiDu.getY()) - lv.caiDu.getHeight(), getScaleX(), getScaleY(),
                    getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(lv.caiDu.getX() + lv.caiDu.getWidth() / 2 - 5, lv.caiDu.getY() + lv.caiDu.getHeight() - 5);
    }
}

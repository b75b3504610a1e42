package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The bow beside the basket. The level moves it with the basket every frame; arrows and the
 * pinwheel start from its position and height.
 */
public class CungTen extends Actor {
    GameScene game;
    TextureRegion tr;

    public CungTen(GameScene gameScene, BaseScene level) {
        game = gameScene;
        tr = game.atlas_element.findRegion("cungTen");
        // The size comes from the region, so scaling and rotation work on the picture's real size.
        setSize(tr.getRegionWidth(), tr.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The default origin is 0,0, so rotation turns about the bottom-left corner unless an
        // origin is set.
        batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}

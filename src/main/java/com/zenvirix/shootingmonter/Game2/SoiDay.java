/*
 * Draws a rope that hangs from a fixed top at y 565 down to the top of the level's caiDu actor.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor {
    GameScene game;
    TextureRegion tr;
    Level2 lv;
    public SoiDay(GameScene g,Level2 lv){
        game=g;
        tr=game.atlas_element.findRegion("day");
        this.lv=lv;
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr!=null){
            batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),tr.getRegionWidth(), 565 - lv.caiDu.getY() - lv.caiDu.getHeight(),getScaleX(),getScaleY(),getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Pins the rope near caiDu's top centre; the drawn height, 565 minus caiDu's top, makes it
        // stretch as caiDu moves, e.g. y 300 and height 50 give 215 units.
        setPosition(lv.caiDu.getX() + lv.caiDu.getWidth() / 2 - 5, lv.caiDu.getY() + lv.caiDu.getHeight() - 5);
    }
}

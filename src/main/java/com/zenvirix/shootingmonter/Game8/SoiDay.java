/*
 * A rope actor that is repositioned every frame to 5 units left of lv.caiDu's horizontal centre
 * and 5 units below its top. It is drawn with a height that stretches from lv.caiDu's top up to y
 * 565.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor {
    GameScene game;
    TextureRegion tr;
    Level8 lv;
    public SoiDay(GameScene g, Level8 lv) {
        game=g;
        tr=game.atlas_element.findRegion("day");
        this.lv=lv;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(tr!=null){
            // Height is 565 minus lv.caiDu's top: with caiDu at y 400 and height 60, the rope is
            // 565 - 400 - 60 = 105 tall.
            batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),tr.getRegionWidth(),(565-lv.caiDu.getY()-lv.caiDu.getHeight()),
                    getScaleX(),getScaleY(),getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(lv.caiDu.getX()+lv.caiDu.getWidth()/2-5,lv.caiDu.getY()+lv.caiDu.getHeight()-5);
    }
}

/*
 * Draws the rope hanging above lv.caiDu: act pins the actor 5 units inside the top centre of caiDu
 * each frame, and draw stretches the region from there to height 565 minus caiDu's top. With
 * caiDu's top at 400 the actor sits at y 395 and is 165 tall, so the rope always ends at y 560.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor{
    GameScene game;
    TextureRegion tr;
    Level4 lv;
    public SoiDay(GameScene game, Level4 p) {
        this.game=game;
        tr=this.game.atlas_element.findRegion("day");
        this.lv=p;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(tr!=null)
            batch.draw(tr,getX(),getY(),this.getOriginX(),this.getOriginY(),
                    tr.getRegionWidth(),565-lv.caiDu.getY()-lv.caiDu.getHeight(),
                    this.getScaleX(),this.getScaleY(),this.getRotation());
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        setPosition(lv.caiDu.getX()+lv.caiDu.getWidth()/2-5,
                lv.caiDu.getY()+lv.caiDu.getHeight()-5);
    }
}

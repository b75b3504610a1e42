/*
 * Draws a rope that follows lv.caiDu on each act call, anchored 5 units inside caiDu's top centre
 * and stretched up to about y 565.
 */
package com.zenvirix.shootingmonter.Game5;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor{
TextureRegion tr;
GameScene game;
Level5 lv;
public SoiDay(GameScene game,Level5 lv){
	this.game=game;
	tr=game.atlas_element.findRegion("day");
	this.lv=lv;
}
@Override
public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
	if(tr!=null){
		// The height is 565 minus caiDu's top. For example, caiDu at y 300 with height 65 gives a
		// 200-unit rope starting at y 360.
		batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(),
				565-lv.caiDu.getY()-lv.caiDu.getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
@Override
public void act(float delta) {
	super.act(delta);
	setPosition(lv.caiDu.getX()+lv.caiDu.getWidth()/2-5, lv.caiDu.getY()+lv.caiDu.getHeight()-5);
}
}

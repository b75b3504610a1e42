/*
 * Draws a rope that follows lv.caiDu. Each act places it 5 px in from caiDu's top centre, and draw
 * stretches its height to 565 minus caiDu's top edge.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor {
	GameScene game;
	TextureRegion tr;
	Level7 lv;
	public SoiDay(GameScene game , Level7 lv) {
		this.game = game;
		tr = game.atlas_element.findRegion("day");
		this.lv = lv;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(tr!=null){
			// Because y is caiDu's top minus 5, the rope's upper end lands at about 560 wherever
			// caiDu is.
			batch.draw(tr, 
					getX(),getY(),
					getOriginX(),getOriginY(),
					tr.getRegionWidth(),565-lv.caiDu.getY()-lv.caiDu.getHeight(),
					getScaleX(),getScaleY(),getRotation());
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		setPosition(lv.caiDu.getX()+lv.caiDu.getWidth()/2-5, lv.caiDu.getY()+lv.caiDu.getHeight()-5);
	}
	
}

/*
 * Rope actor that each tick pins its base 5 units inside the top centre of lv.caiDu. It draws the
 * "day" region stretched up to a fixed line.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class SoiDay extends Actor{

	GameScene game;
	TextureRegion tr;
	Level6 lv;
	public SoiDay(GameScene game, Level6 lv) {
		super();
		this.game = game;
		tr=game.atlas_element.findRegion("day");
		this.lv = lv;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (tr!=null) {
			batch.draw(tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 
					tr.getRegionWidth(), 565-lv.caiDu.getY()-lv.caiDu.getHeight(), this.getScaleX(), 
					this.getScaleY(), this.getRotation());
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		this.setPosition(lv.caiDu.getX()+lv.caiDu.getWidth()/2-5, lv.caiDu.getY()+lv.caiDu.getHeight()-5);
	}
}

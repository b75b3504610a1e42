/*
 * Shows a still region and, once isBom is set, plays the explosion animation frame by frame while
 * the game is in Play. When the animation finishes, the timer resets and isBom clears. The next
 * Play frame then restores the still region kept in tr1.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;

/**
 * BomBongBong chạy animation nổ khi cờ isBom được bật
 */
public class BomBongBong extends Image{
	TextureRegion tr;
	GameScene game;
	Level7 lv;
	Animation<TextureRegion> aniBom;
	float time;
	/**
	 * Copy of the region passed to the constructor; it is restored whenever no explosion is
	 * running.
	 */
	TextureRegion tr1;
	Boolean isBom = false;
	public BomBongBong(GameScene game , Level7 lv , TextureRegion tr,Animation aniBom2){
		this.game = game;
		this.lv = lv;
		this.tr = tr;
		this.tr1 = tr;
		this.aniBom = aniBom2;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(tr!=null){
		batch.draw(tr, 
				getX(),getY(),
				getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),
				getScaleX(),getScaleY(),getRotation());
		}
	}
	@Override
	public void act(float delta) {
	super.act(delta);
	if(tr!=null){
	setWidth(tr.getRegionWidth());
	setHeight(tr.getRegionHeight());
	}
	if(game.gameState == GameState.Play){
		if(isBom){
			if(aniBom!=null){
				time = time + delta;
				tr = aniBom.getKeyFrame(time);
				// Resetting time to 0 makes a later explosion replay from its first frame.
				if(aniBom.isAnimationFinished(time)){
					time = 0;
					isBom = false;
				}
			}
		}
		else{
			tr = tr1;
		}
	}
	}
}

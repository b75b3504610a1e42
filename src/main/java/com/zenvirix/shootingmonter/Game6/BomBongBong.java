/*
 * Image actor that draws a texture region at its own position, scale and rotation. While the game
 * is in Play, setting isBom swaps that region for the frames of a bomb animation until the
 * animation ends. After that it returns to the region it was built with.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BomBongBong extends Image {
GameScene game;
Level6 lv;
TextureRegion tr,tr1;
Boolean isBom=false;//true -> chay animation bomb, xong thi tra ve khung hinh goc
Animation<TextureRegion> aniBom;
/**
 * Seconds elapsed in the current bomb run, fed to getKeyFrame and isAnimationFinished.
 */
float time;
	public BomBongBong(GameScene game, Level6 lv, TextureRegion tr,Animation ani) {
		super();
		this.game = game;
		this.lv = lv;
		this.tr=tr;
		// tr1 keeps the starting region so act can restore tr after the animation frames overwrote
		// it.
		this.tr1=tr;
		this.aniBom=ani;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (tr!=null) {
			batch.draw(tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 
					tr.getRegionWidth(), tr.getRegionHeight(), this.getScaleX(), 
					this.getScaleY(), this.getRotation());
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (tr != null) {
			// Bounds follow the current frame each tick, so frames of different size change the
			// actor's size.
			this.setWidth(tr.getRegionWidth());
			this.setHeight(tr.getRegionHeight());
		}
		if (game.gameState==GameScene.GameState.Play) {
			
			if (isBom) {
				if (aniBom!=null) {
					time+=delta;
					tr=aniBom.getKeyFrame(time);
					if (aniBom.isAnimationFinished(time)) {
						time=0;//reset lại khi bomb
						isBom=false;
					}
				}
			}else {
				tr=tr1;
			}
			
		}
		
	}
}

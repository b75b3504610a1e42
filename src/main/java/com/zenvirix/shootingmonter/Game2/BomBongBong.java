/*
 * Keeps the actor size equal to the current region, and advances the animation only while
 * game.gameState is Play, so a paused game holds the current frame.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

/**
 * Bubble maker: it shows tr1 at rest and, while isBom is set, plays aniBom once, then goes
 * back to tr1.
 */
public class BomBongBong extends Image {
	GameScene game;
	Level2 lv;
	TextureRegion tr;
	TextureRegion tr1;
	Animation<TextureRegion> aniBom;
	float time;
Boolean isBom=false;
	public BomBongBong(GameScene game, Level2 lv, TextureRegion tr, Animation aniBom) {
		this.game = game;
		this.lv = lv;
		this.tr = tr;
		// tr1 keeps the resting region because tr is overwritten with animation frames.
		this.tr1 = tr;
		this.aniBom = aniBom;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(tr != null){
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (tr != null) {
			setWidth(tr.getRegionWidth());
			setHeight(tr.getRegionHeight());
		}
		if(game.gameState == GameScene.GameState.Play){
			if(isBom){
				if(aniBom != null){
					time += delta;
					tr = aniBom.getKeyFrame(time);
					if (aniBom.isAnimationFinished(time)) {
						// Resetting time lets the next trigger play from the first frame; tr
						// returns to tr1 on the following frame.
						time = 0;
						isBom = false;
					}
				}
			}else{
				tr = tr1;
			}
		}
	}
	
}

/*
 * Draws a fixed region by hand and, while isBom is set during Play, swaps it frame by frame for
 * the aniBom animation. It clears isBom when the animation ends, so the resting region comes back.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BomBongBong extends Image {

	TextureRegion tr, tr1;
	Boolean isBom = false;
	GameScene game;
	Level4 lv;
	Animation<TextureRegion> aniBom;
	float time;

	public BomBongBong(GameScene game, final Level4 lv, TextureRegion r,
	                   Animation a) {
		this.game = game;
		this.lv = lv;
		tr = r;
		// tr1 keeps the resting region, since tr is overwritten with animation frames.
		tr1 = r;
		aniBom = a;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (tr != null) {
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
					tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (tr != null) {
			setWidth(tr.getRegionWidth());
			setHeight(tr.getRegionHeight());
		}
		if (game.gameState == GameScene.GameState.Play) {
			if (isBom) {
				if (aniBom != null) {
					time += delta;
					tr = aniBom.getKeyFrame(time);
					if (aniBom.isAnimationFinished(time)) {
						// Resetting time makes the next isBom start again from the first frame.
						time = 0;
						isBom = false;
					}
				}
			} else {
				tr = tr1;
			}
		}
	}
}

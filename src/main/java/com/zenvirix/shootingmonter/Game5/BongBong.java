/*
 * A rising bubble of one of six randomly chosen kinds, each with a rest region and a three-frame
 * pop animation from atlas_test. During Play it climbs on each act call, and other actors flag it.
 * isBongBongBiBanTrung triggers a one-time squash, and isBongBongBiBanTrung2 plays the pop and
 * then removes it. It also pops by itself once it rises above lv.canhcay.
 */
package com.zenvirix.shootingmonter.Game5;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BongBong extends Image {
	TextureRegion tr,tr2;
	GameScene game;
	Level5 lv;
	Boolean isBongBongBiBanTrung = false;
	boolean isBongBongBiBanTrung2 = false;
	String[] arrStringOfBongBong = { "X", "L", "C", "D", "T", "H" };
	int randomNumberOfBongBong;
	String kindOfBongBong;
	Animation<TextureRegion> aniBom;
	float time;
	boolean oneTimeScale;
	String kindOfEnemy;

	public BongBong(GameScene game, Level5 lv) {
		this.game = game;
		this.lv = lv;
		// MathUtils.random(0, 5) is inclusive at both ends, so every index of the six-entry array
		// can be chosen.
		randomNumberOfBongBong = MathUtils.random(0, 5);
		kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];
		setKindOfBongBong(kindOfBongBong);
		tr2 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");

	}

	public void setKindOfBongBong(String s) {
		tr = game.atlas_test.findRegion("bb" + s + "1");
		aniBom = getAniThoi("bb" + s + "2", "bb" + s + "3", "bb" + s + "4");
	}

	/**
	 * There are three frames at 0.1 seconds each, so a pop lasts 0.3 seconds of Play time.
	 */
	public Animation getAniThoi(String string1, String string2, String string3) {
		return new Animation(0.1f, game.atlas_test.findRegion(string1),
				game.atlas_test.findRegion(string2),
				game.atlas_test.findRegion(string3));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		setOrigin(tr.getRegionWidth() / 2f, tr.getRegionHeight() / 2f);
		if (tr != null) {
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
					tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setWidth(tr.getRegionWidth());
		setHeight(tr.getRegionHeight());
		if (game.gameState == GameScene.GameState.Play) {
			checkBongVo();
			// The rise is a fixed 1.5 units per act call and is not scaled by delta, so the
			// climbing speed follows the frame rate.
			setPosition(getX(), getY() + 1.5f);
			if (isBongBongBiBanTrung) {
				if (!oneTimeScale) {
					// The bubble shrinks to 0.7 over 0.1 seconds and grows back over 0.1 seconds;
					// oneTimeScale stops this from restarting every frame.
					addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.1f)));
					oneTimeScale = true;
				}
			} else {
				// This reset runs before the pop block, so during a pop the animation frame set
				// below wins within the same frame.
				tr = tr2;
			}
			if (isBongBongBiBanTrung2) {
				if(aniBom!=null){

					time += delta;
					tr = aniBom.getKeyFrame(time);
					if (aniBom.isAnimationFinished(time)) {
						remove();
						if (getY() < lv.canhcay.getY() + 10) {	
							
						}
					}
				}
			}
		}
	}

	public void checkBongVo() {
		// For example, with canhcay at y 400 the bubble starts popping once its y passes 410.
		if (getY() > lv.canhcay.getY() + 10) {	
			isBongBongBiBanTrung2=true;		
			}
	}
}

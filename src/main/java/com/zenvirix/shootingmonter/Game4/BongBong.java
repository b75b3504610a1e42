/*
 * A bubble of one of six random kinds that rises 1.5 units per Play frame; its kind letter picks
 * atlas regions bb<kind>1 for rest and bb<kind>2 to 4 for a burst. Once it climbs more than 10
 * units above lv.canhcay, checkBongVo sets isBongBongBiBanTrung2 and one squash-and-recover scale
 * runs. When another actor sets isBongBongBiBanTrung, act plays the burst and removes the bubble
 * after the last frame.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BongBong extends Image {

	TextureRegion tr, tr2;
	float time;
	Animation<TextureRegion> aniBom;
	String[] arrStringOfBongBong = {"X", "L", "C",
			"D", "T", "H"};
	String kindOfBongBong;
	GameScene game;
	Level4 lv;
	Boolean isBongBongBiBanTrung = false;
	boolean isBongBongBiBanTrung2 = false;
	/**
	 * MathUtils.random is inclusive at both ends, so 0 to 5 covers every kind.
	 */
	int randomNumberOfBongBong = MathUtils.random(0, arrStringOfBongBong.length - 1);
	String kindOfEnemy;

	public BongBong(GameScene game, Level4 lv) {
		this.game = game;
		this.lv = lv;
		kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];
		setKindOfBongBong(kindOfBongBong);
		tr2 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");

	}

	public void setKindOfBongBong(String s) {
		tr = game.atlas_test.findRegion("bb" + s + "1");
		aniBom = getAniThoi("bb" + s + "2", "bb" + s + "3", "bb" + s + "4");
	}

	/**
	 * Three frames at 0.1 s each, so the burst ends after 0.3 s of accumulated time.
	 */
	public Animation getAniThoi(String name1, String name2, String name3) {
		return new Animation(0.1f, game.atlas_test.findRegion(name1),
				game.atlas_test.findRegion(name2), game.atlas_test
				.findRegion(name3));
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
			setPosition(getX(), getY() + 1.5f);
			if (isBongBongBiBanTrung2) {
				// oneTimeScale is never cleared, so the shrink to 0.7 and the 0.1 s bounce back
				// run once per bubble.
				if (!oneTimeScale) {
					addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.1f)));
					oneTimeScale = true;
				}
			} else tr = tr2;
			// Runs after the branch above, so a burst frame overrides tr2 in the same tick.
			if (isBongBongBiBanTrung && aniBom != null) {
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

	boolean oneTimeScale;
	public void checkBongVo() {
		if (getY() > lv.canhcay.getY() + 10) {
			isBongBongBiBanTrung2 = true;
		}
	}
}

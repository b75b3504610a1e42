package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;

/**
 * BongBong là đối tượng bóng bay đi lên từ dưới đáy, sẽ nổ khi bị bắn trúng
 * lần hai hoặc khi bay qua cành cây
 */
public class BongBong extends Image {
	/**
	 * tr is what gets drawn and changes to explosion frames; tr2 keeps the plain balloon region so
	 * it can be put back.
	 */
	TextureRegion tr, tr2;// tr2 dùng để lưu nếu chưa bị bắn trúng
	GameScene game;
	Level7 lv;
	Animation<TextureRegion> aniBom;// đây là animation của bóng khi bị bắn nổ
	float time;
	Boolean isBongBongBiBanTrung = false;// dùng để check khi nào bị bắn
											// trúng,hay chưa
	boolean isBongBongBiBanTrung2 = false;
	String kindOfEnemy;
	int randomNumberOfBongBong;
	String kindOfBongBong;
	/*
	 * Với mỗi kiểu bóng kí hiệu ở mảng arrStringOfBongBong sẽ có region riêng
	 * chứa hình ảnh bóng bay,và bóng nổ
	 */
	String[] arrStringOfBongBong = { "X", "L", "C", "D", "T", "H" };

	public BongBong(GameScene game, Level7 lv) {
		this.game = game;
		this.lv = lv;
		// MathUtils.random(0, 5) includes both ends, so the index always fits the six entries of
		// arrStringOfBongBong.
		randomNumberOfBongBong = MathUtils.random(0, 5);
		kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];
		setKindOfBongBong(kindOfBongBong);
		tr2 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
	}

	public void setKindOfBongBong(String kindOfBongBong) {
		tr = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
		// Regions "bb<kind>2".."bb<kind>4" make a three-frame explosion at 0.1s per frame, about
		// 0.3s in all.
		aniBom = getAniThoi("bb" + kindOfBongBong + "2", "bb" + kindOfBongBong
				+ "3", "bb" + kindOfBongBong + "4");
	}

	public Animation getAniThoi(String aniName1, String aniName2,
			String aniName3) {
		return (new Animation(0.1f, game.atlas_test.findRegion(aniName1),
				game.atlas_test.findRegion(aniName2),
				game.atlas_test.findRegion(aniName3)));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// tr is dereferenced here, before the null check below, so a missing region fails at this
		// line.
		this.setOrigin(tr.getRegionWidth() / 2f, tr.getRegionHeight() / 2f);
		if (tr != null) {
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
					tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
	}

	boolean oneTimeScale;// Đay là cờ để set hiệu ứng play cho scale

	@Override
	public void act(float delta) {
		super.act(delta);
		// Set kích thước theo hình hiện tại của bóng bay
		setWidth(tr.getRegionWidth());
		setHeight(tr.getRegionHeight());

		if (game.gameState == GameState.Play) {
			//check khi nào thì bóng bay sẽ bị vỡ nếu như nó bay qua cành cây
			checkBongVo();
			// Bóng bay
			setPosition(getX(), getY() + 1.5f);
			//Kiểm tra cờ isBongBongBiBanTrung
			if (isBongBongBiBanTrung) {
				// oneTimeScale makes the first hit queue the 0.7 to 1 scale pulse only once, not
				// on every frame.
				if (!oneTimeScale) {
					addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.1f)));
					oneTimeScale = true;
				}
			}
			else
				tr = tr2;
			// The second hit, or rising above the branch (checkBongVo), plays the explosion, and
			// the balloon removes itself once it finishes.
			if(isBongBongBiBanTrung2){
				//Tất nhiên kiểm tra xem animation bong đó khi nổ có null hay không,
				//tránh chyết game
				if(aniBom!=null){
					time = time + delta;
					tr = aniBom.getKeyFrame(time);
					if(aniBom.isAnimationFinished(time)){
						remove();
						if(getY()<lv.canhcay.getY()+10){
							
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the second-hit flag once the balloon is more than 10 units above lv.canhcay, so it pops
	 * there without being shot.
	 */
	public void checkBongVo() {
		if (getY() > lv.canhcay.getY() + 10) {
			isBongBongBiBanTrung2 = true;
		}
	}
}

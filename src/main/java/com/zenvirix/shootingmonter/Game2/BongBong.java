/*
 * A bubble of one of six random kinds that climbs 1.5 px per frame while the game is in Play. Once
 * it rises 10 px above lv.canhcay, or ChongChong hits it, isBongBongBiBanTrung2 is set and a short
 * squash-and-return scale runs once; until then tr is reset to tr2 each frame. A separate flag,
 * isBongBongBiBanTrung, plays aniBom and then removes the actor.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BongBong extends Image {
	Boolean isBongBongBiBanTrung = false;
	boolean isBongBongBiBanTrung2 = false;
	String[] arrStringOfBongBong = new String[] { "X", "L", "C", "D", "T", "H" };
	GameScene game;
	Level2 lv;
	int randomNumberOfBongBong;
	String kindOfBongBong;
	TextureRegion tr;
	TextureRegion tr2;
	Animation<TextureRegion> aniBom;
	float time;
	String kindOfEnemy;
	boolean oneTimeScale;

	public BongBong(GameScene game, Level2 lv) {
		this.game = game;
		this.lv = lv;

		randomNumberOfBongBong = MathUtils.random(0, 5);
		kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];
		setKindOfBongBong(kindOfBongBong);
		// tr2 is the same resting region as tr, and it is what act() restores each frame until the
		// bubble is flagged.
		tr2 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
		
	}

	public void setKindOfBongBong(String kind) {
		tr = game.atlas_test.findRegion("bb" + kind + "1");
		aniBom = getAniThoi("bb" + kind + "2", "bb" + kind + "3", "bb" + kind + "4");
	}

	public Animation getAniThoi(String name1, String name2, String name3) {
		return new Animation(0.1f, game.atlas_test.findRegion(name1), game.atlas_test.findRegion(name2),
				game.atlas_test.findRegion(name3));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Centering the origin makes the scale action shrink the bubble around its middle.
		setOrigin(tr.getRegionWidth() / 2.0f, tr.getRegionHeight() / 2.0f);
		if (tr != null) {
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Size follows the current region so overlap tests match the drawn frame.
		setWidth(tr.getRegionWidth());
		setHeight(tr.getRegionHeight());
		if(game.gameState == GameScene.GameState.Play){
			setPosition(getX(), getY() + 1.5f);
			checkBongVo();
			if(isBongBongBiBanTrung2){
				if(!oneTimeScale){
					// Shrinks to 0.7 over 0.1 s and returns to 1 over the next 0.1 s; oneTimeScale
					// keeps it to a single run.
					addAction(Actions.sequence(
							Actions.scaleTo(0.7f, 0.7f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f)));
					oneTimeScale = true;
				}
			}else{
				tr = tr2;
			}
			if (isBongBongBiBanTrung) {
				if(aniBom != null){
					time += delta;
					// The three pop frames take 0.3 s in total, after which the bubble leaves the
					// stage.
					tr = aniBom.getKeyFrame(time);
					if (aniBom.isAnimationFinished(time)) {
						remove();
						if(getY() < lv.canhcay.getY() + 10){
						}
					}
				}

			}
		}
	}
	public void checkBongVo(){
		if(getY() > lv.canhcay.getY() + 10){
			isBongBongBiBanTrung2 = true;
		}
	}
	
}

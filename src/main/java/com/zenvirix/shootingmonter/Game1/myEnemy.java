/*
 * An Image actor that moves one enemy through the states in eState. It walks right along y 560,
 * stops at a random x to blow a bubble, then drifts down. From there it either lands and walks on,
 * or, once ChongChong sets it to Roi, falls, lands in Die and removes itself. Each frame act()
 * calls every state method in a fixed order, and each one only works in its own state, so a change
 * made early in a frame is handled later in that same frame. The state methods pick trEnemy and
 * trBong, which draw() renders.
 */
package com.zenvirix.shootingmonter.Game1;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class myEnemy extends Image {
	public enum State {
		ChayTren, ChayDuoi, Thoi, Bay, Nem, Roi, Die, Leo, Can, Can1
	};

	String[] arrStringOfEnemy = new String[] { "X", "L", "C" };
	String[] arrStringOfBongBong = new String[] { "X", "L", "C", "D", "T", "H" };
	public State eState = State.ChayTren;// tao state
	boolean oneTime = false;
	/**
	 * Pixels moved right per frame in ChayTren; MathUtils.random(int, int) includes both ends, so
	 * the value is 1, 2 or 3, and the step does not scale with delta.
	 */
	int tocdoMove = MathUtils.random(1, 3);

	boolean checkAddFly = true;
	boolean callSao = true;
	boolean callSoundNem = true;
	int index = 0;
	GameScene game;
	Level1 lv1;
	float time;
	int randomNumberOfEnemy;
	int randomNumberOfBongBong;
	String kindOfEnemy;
	String kindOfBongBong;
	float randomPositionThoi;
	boolean isChangeTrNem;
	boolean isNem;
	boolean callCan;

	TextureRegion trEnemy;
	TextureRegion trThoi;
	TextureRegion trBong;
	TextureRegion trBong1;
	TextureRegion trRoi;
	TextureRegion trDie;
	TextureRegion trCan;
	float aniTime1;
	float aniTime2;
	Animation<TextureRegion> aniDiChuyen;
	Animation<TextureRegion> aniThoi;
	Animation<TextureRegion> aniBay;
	Animation<TextureRegion> aniBongVo;

	Animation<TextureRegion> aniLeo;

	public myEnemy(GameScene game, Level1 lv1) {
		this.game = game;
		this.lv1 = lv1;
		// Both ranges include their ends and match the array lengths (3 and 6), so the index is
		// always valid; the letters are then built into atlas region names.
		randomNumberOfEnemy = MathUtils.random(0, 2);
		randomNumberOfBongBong = MathUtils.random(0, 5);
		kindOfEnemy = arrStringOfEnemy[randomNumberOfEnemy];
		kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];

		setKindOfEnemy(randomNumberOfEnemy);
		setKindOfBongBong(kindOfBongBong);
		// setThoi compares getY() with 560 exactly; Y only changes in Bay, Roi and Leo, so it
		// stays exactly 560 during ChayTren.
		setPosition(0, 560);
		randomPositionThoi = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);
		trThoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Thoi");
		trBong1 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
		trRoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
		trDie = game.atlas_test.findRegion("e" + kindOfEnemy + "Die");
		trCan = game.atlas_test.findRegion("e" + kindOfEnemy + "Can");

	}

	public void setKindOfBongBong(String kind) {
		aniThoi = getAniThoi("b" + kind + "1", "b" + kind + "2", "b" + kind + "3");
		aniBongVo = getAniThoi("bb" + kind + "2", "bb" + kind + "3", "bb" + kind + "4");

	}

	/**
	 * Three frames at 0.1 s each, so isAnimationFinished turns true once the accumulated time
	 * passes 0.3 s; used for both the blowing and the popping animation.
	 */
	public Animation getAniThoi(String name1, String name2, String name3) {
		return new Animation(0.1f, game.atlas_test.findRegion(name1), game.atlas_test.findRegion(name2),
				game.atlas_test.findRegion(name3));
	}

	/**
	 * Only 0, 1 and 2 assign the shared animations from game; any other value leaves them null.
	 */
	public void setKindOfEnemy(int randomNumber) {
		// enemy di chuyen
		if (randomNumber == 0) {
			aniDiChuyen = game.aniDiChuyenX;
			aniBay = game.aniBayX;
			aniLeo = game.aniLeoX;

		}
		if (randomNumber == 1) {
			aniDiChuyen = game.aniDiChuyenL;
			aniBay = game.aniBayL;
			aniLeo = game.aniLeoL;

		}
		if (randomNumber == 2) {
			aniDiChuyen = game.aniDiChuyenC;
			aniBay = game.aniBayC;
			aniLeo = game.aniLeoC;

		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (trEnemy != null) {

			// Can1 draws the frame 30 px further left and 10 px wider than its region.
			if (eState == State.Can1) {
				batch.draw(trEnemy, getX() - 30, getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth() + 10,
						trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

			} else {
				batch.draw(trEnemy, getX(), getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth(),
						trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

			}
		}
		if (trBong != null) {
			if (eState == State.Thoi) {
				// The bubble offset uses trEnemy's width on both axes; in Thoi trEnemy is set to
				// trThoi before trBong is assigned.
				batch.draw(trBong, 20 + (getX() + trEnemy.getRegionWidth() / 2.0f),
						(getY() + trEnemy.getRegionWidth() / 2.0f - 10), getOriginX(), getOriginY(),
						trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

			}
			if (eState == State.Bay || eState == State.Roi) {
				batch.draw(trBong, 8 + getX(), (3 + (getY() + trEnemy.getRegionWidth())), getOriginX(), getOriginY(),
						trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

			}

		}
	}

	public void setChayTren(float delta) {
		if (eState == State.ChayTren) {
			if (aniDiChuyen != null) {
				aniTime1 += delta;
				trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
			}
			setPosition(getX() + tocdoMove, getY());
		}
	}

	public void setChayDuoi(float delta) {
		// Runs after setBay in act(), so an enemy that sinks below 31 in Bay switches to ChayDuoi
		// in the same frame and walks right 2 px per frame without its bubble.
		if (getY() < 31 && eState == State.Bay) {
			eState = State.ChayDuoi;

		}
		if (eState == State.ChayDuoi) {
			// Zeroing aniTime2 here makes a later Leo animation start at its first frame.
			aniTime2 = 0;
			if (aniDiChuyen != null) {
				aniTime1 += delta;
				trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
			}
			trBong = null;
			setPosition(getX() + 2, getY());
		}
	}

	public void setThoi(float delta) {
		// Only an enemy still on the top line and past its random x starts blowing; e.g. with
		// randomPositionThoi 300 it enters Thoi on the first frame with x above 300.
		if (getX() > randomPositionThoi && getY() == 560) {
			eState = State.Thoi;

		}
		if (eState == State.Thoi) {
			// Resetting aniTime1 makes aniBay start from its first frame; after 0.3 s of aniThoi
			// the state becomes Bay, which setBay, called next, handles in the same frame.
			aniTime1 = 0;
			trEnemy = trThoi;
			if (aniThoi != null) {
				aniTime2 += delta;
				trBong = aniThoi.getKeyFrame(aniTime2);
				if (aniThoi.isAnimationFinished(aniTime2)) {
					eState = State.Bay;

				}
			}
		}
	}

	public void setBay(float delta) {
		if (eState == State.Bay) {
			// Keeping aniTime2 at 0 means the pop animation in setRoi starts from its first frame.
			aniTime2 = 0;
			if (aniBay != null) {
				// While setNem holds isChangeTrNem, the throwing pose trThoi stays for 0.5 s.
				if (!isChangeTrNem) {
					aniTime1 += delta;
					trEnemy = aniBay.getKeyFrame(aniTime1);
					trBong = trBong1;

				}
			}
			// Sinks 1 px per frame while lv1.numLifes is above 25, and 1.5 px at 25 or below.
			if (lv1.numLifes > 25) {
				setPosition(getX(), getY() - 1.0f);
			} else {
				setPosition(getX(), getY() - 1.5f);
			}
			// checkAddFly makes the enemy join lv1.arrEnemyFly once; that is the list ChongChong
			// scans for hits.
			if (checkAddFly) {
				checkAddFly = false;
				lv1.arrEnemyFly.add(this);
			}

		}
	}

	public void setRoi(float delta) {
		if (eState == State.Roi) {
			trEnemy = trRoi;
			// Falls 3.5 px per frame while the pop frames play; after 0.3 s the bubble is no
			// longer drawn.
			setPosition(getX(), getY() - 3.5f);
			aniTime2 += delta;
			trBong = aniBongVo.getKeyFrame(aniTime2);
			if (aniBongVo.isAnimationFinished(aniTime2)) {
				trBong = null;
			}

		}
		if (eState == State.Roi && getY() < 31) {
			eState = State.Die;

		}
		if (eState == State.Die) {
			trEnemy = trDie;
			// callSao limits the Sao effect and the landing sound to the first Die frame.
			if (callSao) {
				Sao sao = new Sao(game.aniSao);
				sao.setPosition(getX() + 7 - sao.getWidth() / 2, getY() + 20 - sao.getHeight());
				lv1.groupMonster.addActor(sao);
				callSao = false;
				if (game.getSound()) {
					game.roixuongdat.play();

				}

			}

			// Schedules remove() 0.5 s later; this line runs on each frame spent in Die until the
			// actor leaves the stage.
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					remove();

				}
			}, 0.5f);

		}
	}

	public void setLeo(float delta) {
		if (eState == State.Leo) {
			aniTime1 = 0;
			if (aniLeo != null) {
				aniTime2 += delta;
				trEnemy = aniLeo.getKeyFrame(aniTime2);
				setPosition(getX(), getY() + 1);
			}

		}
	}

	public void setCan(float delta) {
		// When callCan is true the enemy shows trCan as Can1 and a task clears callCan after 0.3
		// s; otherwise it loops aniLeo frames in Can.
		if (eState == State.Can || eState == State.Can1) {
			time += delta;
			if (callCan) {
				eState = State.Can1;
				trEnemy = trCan;
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						callCan = false;
					}
				}, 0.3f);
				aniTime1 = 0;
			} else {
				eState = State.Can;
				aniTime1 += delta;
				trEnemy = aniLeo.getKeyFrame(aniTime1);
			}

		}
	}

	public void setNem(float delta) {
		// The height limit is re-rolled each frame between 300 and 450, and isNem makes the throw
		// decision only once per enemy; t above 6 gives a 4-in-10 chance.
		if (eState == State.Bay && getY() < MathUtils.random(300, 450) && !isNem) {
			int t = MathUtils.random(1, 10);
			isNem = true;
			if (t > 6) {
				if (callSoundNem) {
					if (game.getSound()) {
						game.nemChai.play();
					}
					callSoundNem = false;
				}
				// Ném trái cây
				TraiCay tr = new TraiCay(game, lv1);
				// The fruit starts at the enemy's right edge, halfway up, and goes into
				// lv1.arrTraiCay, which ChongChong checks for hits.
				tr.setPosition(getX() + getWidth(), getY() + getHeight() / 2);
				isChangeTrNem = true;
				if (isChangeTrNem) {
					trEnemy = trThoi;
				}
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						isChangeTrNem = false;
					}
				}, 0.5f);
				lv1.arrTraiCay.add(tr);
				lv1.groupMonster.addActor(tr);
			}

		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (game.gameState == GameScene.GameState.Play) {
			setChayTren(delta);
			setThoi(delta);
			setBay(delta);
			setChayDuoi(delta);
			setLeo(delta);
			setCan(delta);
			setRoi(delta);
			setNem(delta);
			// Actor size follows the current frame, so overlap tests and centering use the drawn
			// size.
			if (trEnemy != null) {
				setWidth(trEnemy.getRegionWidth());
				setHeight(trEnemy.getRegionHeight());
			}
			checkLeoThang();
			if (getX() > game.width_new) {
				remove();
			}
		}
	}

	public void checkLeoThang() {
		// At most four ChayDuoi enemies register in lv1.numberLeo, each once because of oneTime;
		// index is the 1-based slot, e.g. the third to register gets 3.
		if (lv1.numberLeo.size() < 4 && eState == State.ChayDuoi && !oneTime) {
			oneTime = true;
			lv1.numberLeo.add(this);// them so con quai
			index = lv1.numberLeo.size();
		}
		// A registered enemy on the ground that passes 5 px left of lv1.thangTrong's x starts
		// climbing.
		if (getX() > lv1.thangTrong.getX() - 5 && getY() < 31 && index <= 4 && oneTime) {
			eState = State.Leo;

		}
		// It stops at its slot's height, arrPositionOfEnemyLeo[index - 1], then moves to Can and
		// joins lv1.numberLeo1; leaving Leo keeps it from being added twice.
		if (eState == State.Leo && getY() > lv1.arrPositionOfEnemyLeo[index - 1]) {
			eState = State.Can;
			lv1.numberLeo1.add(this);
		}
	}
}

/*
 * A spinning projectile that sits on lv.cungTen until a tap on lv.groupTouch launches it. It then
 * flies at a fixed speed, rotating and checking hits each frame against bubbles, flying enemies
 * and fruit. Each moving frame recomputes VToShort: right of 300 * scaleX it heads straight left
 * toward that x; otherwise it heads down-left while its last target x is beyond 150 * scaleX, and
 * straight down after that. Below y 31 it hides, and after 3 s it reappears at a fixed start
 * point, stopped.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class ChongChong extends Image {
	Vector2 firstPos;
	Vector2 secondPos;
	float gocXoayBanhXe;
	boolean checkMove;
	GameScene game;
	Level2 lv;
	TextureRegion tr;
	float xPosition;
	float yPosition;
	Vector2 secondCopy;
	float distance;
	Vector2 VToShort;
	boolean callSoundOfChongChong = true;
	float timeCallChongChong = 0;
	float speed = 400;

	public ChongChong(GameScene game, final Level2 lv) {
		this.game = game;
		this.lv = lv;
		tr = game.atlas_element.findRegion("chongchong");
		// Origin at the region's center, so rotation spins it in place.
		setOrigin(tr.getRegionWidth() / 2.0f, tr.getRegionHeight() / 2.0f);
		lv.groupTouch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A tap anywhere in groupTouch only launches it while lv.checkDungChongChong is
				// true.
				if (lv.checkDungChongChong) {
					checkMove = true;
				}
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (tr != null) {
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		setWidth(tr.getRegionWidth());
		setHeight(tr.getRegionHeight());
		if (game.gameState == GameScene.GameState.Play) {
			if (checkMove) {
				// Adds 1080 degrees per second, e.g. 18 degrees for a 1/60 s frame; the negative
				// target angle turns it clockwise.
				gocXoayBanhXe += 3 * delta * 360;
				addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));

				checkBanTrungBongBong();
				checkBanTrungBongBongEnemy();
				checkBanTraiCay();
				checkBanTrungEnemy();
				if (callSoundOfChongChong) {
					if (game.getSound()) {
						game.chongchong.play();
					}
					callSoundOfChongChong = false;
				}
				if (getCenterX(this) > 300 * game.scaleX) {
					setRotatePoint1();
				} else {
					setRotatePoint2();
				}
				if (VToShort != null) {
					setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
				}

			}
			// Below y 31 it stays hidden while timeCallChongChong counts up; past 3 s it is
			// stopped and placed at 730 * scaleX, 500 minus its height, with its sound allowed
			// again.
			if (getY() < 31) {
				setVisible(false);
				timeCallChongChong += delta;
				if (timeCallChongChong > 3) {
					lv.checkCallChongChongOneTime = false;
					setVisible(true);
					timeCallChongChong = 0;
					setPosition(730 * game.scaleX, 500 - getHeight());
					checkMove = false;
					callSoundOfChongChong = true;

				}
			} else {
				callChongChong();
			}

		}

	}

	public void callChongChong() {
		// Runs each frame at or above y 31 and acts on lv.chongChong; once its y is below
		// cungTen's y plus two thirds of cungTen's height, it is marked ready and, unless moving,
		// kept centered on cungTen's x and 35 above its y.
		if (lv.cungTen.getY() + lv.cungTen.getHeight() / 1.5f > lv.chongChong.getY()) {
			lv.checkDungChongChong = true;
			if (!lv.chongChong.checkMove) {
				lv.chongChong.setPosition(lv.cungTen.getX() - lv.chongChong.getWidth() / 2,
						lv.cungTen.getY() + 35);
			} else {
				// While it is moving the ready flag is cleared, so further taps change nothing.
				lv.checkDungChongChong = false;
			}
		}
	}

	public void setRotatePoint1() {
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(300 * game.scaleX, getCenterY(this));
		secondCopy = secondPos.cpy();
		// Direction to the target, scaled to length speed in units per second; e.g. from center x
		// 500 to 300, (-200, 0) times 400 / 200 gives (-400, 0), about 6.7 px per 1/60 s frame.
		VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
		distance = firstPos.dst(secondPos);

	}

	public void setRotatePoint2() {
		// xPosition still holds the previous target x (0 at first), so the first frame aims
		// straight down at y 0; later frames, while that x exceeds 150 * scaleX, aim at (x - 0.7,
		// y - 0.2), which scales to about (-385, -110).
		if (xPosition > 150 * game.scaleX) {
			yPosition = getCenterY(this) - 0.2f;
			xPosition = getCenterX(this) - 0.7f;
		} else {
			xPosition = getCenterX(this);
			yPosition = 0;

		}
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(xPosition, yPosition);
		secondCopy = secondPos.cpy();
		VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
		distance = firstPos.dst(secondPos);

	}

	/**
	 * check chong chong ban trung bong bong
	 */
	public void checkBanTrungBongBong() {
		// Only unflagged bubbles count; a hit flags the bubble, adds 50 points and removes it from
		// arrBongBongFly, and the break right after means at most one bubble scores per frame.
		for (BongBong bongBong : lv.arrBongBongFly) {
			if (bongBong != null && !bongBong.isBongBongBiBanTrung2) {
				if (OverlapTester.overLapBongBong(bongBong, this)) {
					bongBong.isBongBongBiBanTrung2 = true;
					game.gameScore += 50;
					game.ShowScore(bongBong.getX(), (bongBong.getY() + bongBong.getHeight()), 50);

					lv.arrBongBongFly.remove(bongBong);
					if (game.getSound()) {
						game.bongno.play();
					}
					break;
				}

			}

		}
	}

	public void checkBanTrungBongBongEnemy() {
		for (myEnemy enemy : lv.arrEnemyFly) {

			// Skips enemies in Roi or ChayDuoi and any at y 40 or lower, which also covers Die
			// since it begins below 31; a hit sets Roi so myEnemy.setRoi makes it fall, and the
			// same enemy cannot score twice.
			if (enemy.eState != myEnemy.State.Roi && enemy.eState != myEnemy.State.ChayDuoi) {
				if (enemy.getY() > 40) {
					if (OverlapTester.overlapBongBongEnemy(enemy, this)) {
						enemy.eState = myEnemy.State.Roi;
						lv.numLifeEnemy--;
						game.gameScore += 200;
						game.ShowScore(enemy.getX(), (enemy.getY() + enemy.getHeight()), 200);

						if (game.getSound()) {
							game.bongno.play();
						}
						break;
					}
				}
			}
		}
	}

	public void checkBanTrungEnemy() {
		// Same rules with OverlapTester.overLapEnemy, so between the two checks one frame can
		// knock down up to two enemies.
		for (myEnemy enemy : lv.arrEnemyFly) {
			if (enemy.eState != myEnemy.State.Roi && enemy.eState != myEnemy.State.ChayDuoi) {
				if (enemy.getY() > 40) {
					if (OverlapTester.overLapEnemy(enemy, this)) {
						enemy.eState = myEnemy.State.Roi;
						lv.numLifeEnemy--;
						game.gameScore += 200;
						game.ShowScore(enemy.getX(), (enemy.getY() + enemy.getHeight()), 200);

						if (game.getSound()) {
							game.bongno.play();
						}
						break;
					}
				}
			}
		}
	}

	public void checkBanTraiCay() {
		for (TraiCay tr : lv.arrTraiCay) {
			// isBanTrung keeps a fruit from scoring twice, since the fruit stays in arrTraiCay;
			// each hit adds 50 points.
			if (!tr.isBanTrung) {
				if (OverlapTester.overlapTraiCay(tr, this)) {
					tr.isBanTrung = true;
					game.gameScore += 50;
					game.ShowScore(tr.getX(), (tr.getY() + tr.getHeight()), 50);

					if (game.getSound()) {
						game.bongno.play();
					}
					break;
				}
			}

		}
	}

	public float getCenterX(Image img) {
		return img.getX() + img.getWidth() / 2;
	}

	public float getCenterY(Image img) {
		return img.getY() + img.getHeight() / 2;
	}

	/**
	 * Converts a center point into the bottom-left position that setPosition expects.
	 */
	public void setPositionCenter(float x, float y) {
		this.setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

}

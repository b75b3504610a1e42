/*
 * Drives a spinning wheel projectile that is parked on the bow until a tap on the level's touch
 * group launches it. While flying, each Play frame it spins, tests overlaps against flying
 * enemies, fruit and balloons, and re-aims at a waypoint: straight left to the x = 300·scaleX
 * line, then along the path chosen in setRotatePoint2. Once it drops below y = 31 it hides. After
 * 3 seconds it reappears at the top right, and callChongChong parks it on the bow again.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.Game7.myEnemy.State;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;

public class ChongChong extends Image {
	boolean checkMove;
	TextureRegion tr;
	GameScene game;
	Level7 lv;
	Vector2 VToShort;
	float xPosition, yPosition;
	Vector2 firstPos;// Vị trí của đối tượng
	Vector2 secondPos; // Vị trí đích
	Vector2 secondCopy; // Sao lưu vị trí đích
	float distance;
	float gocXoayBanhXe;
	float speed = 400;

	public ChongChong(GameScene game, Level7 lv) {
		this.game = game;
		this.lv = lv;
		tr = game.atlas_element.findRegion("chongchong");
		this.setOrigin(tr.getRegionWidth() / 2f, tr.getRegionHeight() / 2f);
		lv.groupTouch.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// A tap only launches the wheel while the level reports it is resting on the bow.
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
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(),
					tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(),
					getScaleY(), getRotation());
		}
	}

	boolean callSoundOfChongChong = true;
	float timeCallChongChong = 0;

	@Override
	public void act(float delta) {
		super.act(delta);
		setWidth(tr.getRegionWidth());
		setHeight(tr.getRegionHeight());
		if (game.gameState == GameState.Play) {
			if (checkMove) {
				checkBanTrungBongBongEnemy();
				checkBanTrungEnemy();
				checkBanTraiCay();
				checkBanTraiCayTha();
				checkBanTrungBongBong();
				// The angle grows by 3 turns per second (1080 degrees/s); the negative sign in
				// rotateTo spins it clockwise.
				gocXoayBanhXe += 3 * delta * 360;
				this.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
				// The flag is cleared after the first frame of a launch, so the sound plays once
				// per flight; it is set again at respawn.
				if(callSoundOfChongChong){if(game.getSound()) game.chongchong.play();callSoundOfChongChong = false;}
				// Right of the line the target sits on the same height at x = 300·scaleX, so the
				// distance used to normalise the velocity is never zero there.
				if (getCenterX(this) > 300 * game.scaleX) {
					// Toạo pooint 1
					setRotatePoint1();
				} else {
					// Tạo point 2
					setRotatePoint2();

				}
				if (VToShort != null) {
					setPositionCenter(
							getCenterX(this) + VToShort.x * delta,
							getCenterY(this) + VToShort.y * delta);
				}
			}
			// Counts hidden time only while below y = 31; every other frame in Play goes through
			// callChongChong instead.
			if(getY()<30+1){
				this.setVisible(false);
				timeCallChongChong = timeCallChongChong + delta;
				if(timeCallChongChong>3){
					lv.checkCallChongChongOneTime = false;
					this.setVisible(true);
					timeCallChongChong = 0;
					// Respawns at x = 730·scaleX with its top edge at y = 500, stopped and with
					// the launch sound re-armed.
					this.setPosition(730*game.scaleX,500-getHeight());
					checkMove = false;
					callSoundOfChongChong = true;
				}
			}
			else
			{
				callChongChong();
			}
		}
	}
	public void callChongChong(){
		// When the bow's upper part rises above the wheel, the level is marked as holding it, and
		// a wheel that is not flying is snapped above the bow, centred on the bow's left x. A
		// flying wheel clears the mark instead.
		if(lv.cungTen.getY()+lv.cungTen.getHeight()/1.5f>lv.chongChong.getY()){
			lv.checkDungChongChong = true;
			if(!lv.chongChong.checkMove){
				lv.chongChong.setPosition(lv.cungTen.getX()-(lv.chongChong.getWidth()/2),lv.cungTen.getY()+35);
			}
			else{lv.checkDungChongChong = false;}
		}
	}
	public void setRotatePoint1() {
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(300 * game.scaleX, getCenterY(this));
		// Sao lưu vị trí đích
		secondCopy = secondPos.cpy();
		// Vector vận tốc hướng về vị trí đích
		VToShort = secondCopy.cpy().sub(firstPos)
				.scl(speed / firstPos.dst(secondCopy)).cpy();
		// Khoảng cách tới vị trí đích
		distance = firstPos.dst(secondPos);
	}

	/**
	 * xPosition holds the previous target. While that is right of 150·scaleX, the new target is a
	 * tiny step (-0.7, -0.2) away, which at speed 400 gives a velocity of about (-385, -110) px/s.
	 * Otherwise the target is straight below on y = 0. The first call of a flight starts from the
	 * old value, so that frame heads down and then stores the current x.
	 */
	public void setRotatePoint2() {
		if (xPosition > 150 * game.scaleX) {
			yPosition = getCenterY(this) - 0.2f;
			xPosition = getCenterX(this) - 0.7f;
		} else {
			xPosition = getCenterX(this);
			yPosition = 0;
		}
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(xPosition, yPosition);
		// Sao lưu vị trí đích
		secondCopy = secondPos.cpy();
		// Vector vận tốc hướng về vị trí đích
		VToShort = secondCopy.cpy().sub(firstPos)
				.scl(speed / firstPos.dst(secondCopy)).cpy();
		// Khoảng cách tới vị trí đích
		distance = firstPos.dst(secondPos);
	}

	/**
	 * Skips null or already-popped balloons. The first overlap pops the balloon, adds 50 points,
	 * takes it out of the flying list and stops, so at most one balloon pops per frame.
	 */
	public void checkBanTrungBongBong() {
		for (BongBong bb : lv.arrBongBongFly) {
			if (bb == null || bb.isBongBongBiBanTrung2)
				continue;
			else if (OverlapTester.overLapBongBong(bb, this)) {
				bb.isBongBongBiBanTrung2 = true;
				game.gameScore = game.gameScore + 50;
				game.ShowScore(bb.getX(), bb.getY() + bb.getHeight(), 50);
				lv.arrBongBongFly.remove(bb);
				if(game.getSound()) game.bongno.play();
				break;
			}
		}
	}

	/**
	 * Only enemies above y = 40 that are neither falling nor running count. A hit sets them
	 * falling, lowers the level's enemy count and adds 200 points, stopping at the first hit.
	 */
	public void checkBanTrungBongBongEnemy() {
		for (myEnemy ee : lv.arrEnemyFly) {
			if (ee.eState == State.Roi || ee.eState == State.ChayDuoi)
				continue;
			else if (ee.getY() > 40)// Kiemtra enemy khi chưa bay lên
			{
				if (OverlapTester.overlapBongBongEnemy(ee, this)) {
					ee.eState = State.Roi;
					lv.numLifeEnemy--;
					game.gameScore = game.gameScore + 200;
					game.ShowScore(ee.getX(), ee.getY() + ee.getHeight(), 200);
					if(game.getSound()) game.bongno.play();
					break;
				}
			}
		}
	}

	/**
	 * Same rule as checkBanTrungBongBongEnemy but uses the overLapEnemy test, so either shape can
	 * score a hit.
	 */
	public void checkBanTrungEnemy() {
		for (myEnemy ee : lv.arrEnemyFly) {
			if (ee.eState == State.Roi || ee.eState == State.ChayDuoi)
				continue;
			else if (ee.getY() > 40)// Kiemtra enemy khi chưa bay lên
			{
				if (OverlapTester.overLapEnemy(ee, this)) {
					ee.eState = State.Roi;
					lv.numLifeEnemy--;
					game.gameScore = game.gameScore + 200;
					game.ShowScore(ee.getX(), ee.getY() + ee.getHeight(), 200);
					if(game.getSound()) game.bongno.play();
					break;
				}
			}
		}
	}

	// check kiem tra xem trái cây nào bắn rơi rồi
	public void checkBanTraiCay() {
		for (TraiCay tr : lv.arrTraiCay) {
			if (!tr.isBanTrung) {
				if (OverlapTester.overlapTraiCay(tr, this)) {
					tr.isBanTrung = true;
					// Tính điể nếu bắn rơi đc trái cây
					game.gameScore = game.gameScore + 50;
					game.ShowScore(tr.getX(), tr.getY() + tr.getHeight(), 50);
					if(game.getSound()) game.bongno.play();
					break;
				}
			}
		}
	}

	/**
	 * Same as checkBanTraiCay for the dropped fruit list, except no sound plays.
	 */
	public void checkBanTraiCayTha() {
		for (TraiCay tr : lv.arrTraiCayTha) {
			if (!tr.isBanTrung) {
				if (OverlapTester.overlapTraiCay(tr, this)) {
					tr.isBanTrung = true;
					// Tính điể nếu bắn rơi đc trái cây
					game.gameScore = game.gameScore + 50;
					game.ShowScore(tr.getX(), tr.getY() + tr.getHeight(), 50);
					break;
				}
			}
		}
	}

	/**
	 * Width and height come from the region that act sets each frame, so the centre follows the
	 * drawn image.
	 */
	public float getCenterX(Image img) {
		return img.getX() + img.getWidth() / 2;
	}

	public float getCenterY(Image img) {
		return img.getY() + img.getHeight() / 2;
	}

	public void setPositionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

}

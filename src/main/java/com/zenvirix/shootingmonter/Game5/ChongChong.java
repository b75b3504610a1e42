/*
 * A spinning pinwheel projectile that rests on lv.cungTen until the player taps groupTouch, then
 * flies and hits bubbles, enemies and fruit on the way. Each Play frame in flight it runs the five
 * hit checks and then steers with setRotatePoint1 or setRotatePoint2. Those methods store a
 * velocity in VToShort, which moves its centre by VToShort*delta. Once its y drops below 31 it
 * hides, and after 3 seconds it reappears at a fixed spot with checkMove cleared. While it is not
 * flying, callChongChong snaps it onto the bow and sets lv.checkDungChongChong, which the tap
 * listener needs before it launches.
 */
package com.zenvirix.shootingmonter.Game5;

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
	boolean checkMove;
	TextureRegion tr;
	float speed=400f;
	Vector2 firstPos, secondPos, secondCopy, VToShort;
	float distance, gocXoayBanhXe;
	float xPosition, yPosition;
	Level5 lv;
	GameScene game;
	boolean callSoundOfChongChong = true;
	float timeCallChongChong = 0;
	public ChongChong(GameScene game, Level5 lv) {
		this.game=game;
		this.lv=lv;
		tr = game.atlas_element.findRegion("chongchong");
		setOrigin(tr.getRegionWidth() / 2f, tr.getRegionHeight() / 2f);
		// A tap only launches the pinwheel after callChongChong has marked it as sitting on the
		// bow.
		lv.groupTouch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(lv.checkDungChongChong==true){
					checkMove=true;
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

	@Override
	public void act(float delta) {
		super.act(delta);
		setWidth(tr.getRegionWidth());
		setHeight(tr.getRegionHeight());
		
		if (game.gameState == GameScene.GameState.Play) {
			
			if (checkMove == true) {
				checkBanTrungBongBongEnemy();
				checkBanTrungEnemy();
				checkBanTraiCay();
				checkBanTraiCayTha();
				checkBanTrungBongBong();
				// Adding 3 * 360 degrees per second gives three turns per second, and the negative
				// target in rotateTo spins it clockwise.
				gocXoayBanhXe += 3 * delta * 360;
				addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
				// callSoundOfChongChong makes the sound play once per flight, and the respawn step
				// re-arms it.
				if (callSoundOfChongChong == true) {
					if (game.getSound() == true)
						game.chongchong.play();
					callSoundOfChongChong = false;
				}
				// Right of x 300*scaleX the pinwheel heads straight left to that line; otherwise
				// setRotatePoint2 picks a slanted or downward course.
				if (getCenterX(this) > 300 * game.scaleX) {
					setRotatePoint1();
				} else {
					setRotatePoint2();
				}
				if(VToShort!=null){
					setPositionCenter(getCenterX(this)+VToShort.x*delta, getCenterY(this)+VToShort.y*delta);
				}
			}
			// Below y 31 the pinwheel counts as landed, and timeCallChongChong only accumulates
			// while it is hidden.
			if (getY() < 31) {
				setVisible(false);
				timeCallChongChong += delta;
				if (timeCallChongChong > 3) {
					lv.checkCallChongChongOneTime = false;
					setVisible(true);
					timeCallChongChong = 0;
					setPosition(730*game.scaleX, 500 - getHeight());
					checkMove = false;
					callSoundOfChongChong = true;
				}
			} else {
				callChongChong();
			}
		}
	}

	/**
	 * This works on the level's chongChong rather than on this. When that actor's y is below
	 * cungTen's y plus two thirds of its height, the flag is set and, if it is not flying, it is
	 * centred on cungTen's x, 35 above its y. Once it is flying the flag is cleared, so further
	 * taps do nothing.
	 */
	public void callChongChong() {
		if ((lv.cungTen.getY() + lv.cungTen.getHeight() / 1.5f) > lv.chongChong.getY()) {
			lv.checkDungChongChong=true;
			if (lv.chongChong.checkMove == false) {
				lv.chongChong.setPosition(lv.cungTen.getX() -  lv.chongChong.getWidth() / 2,
						lv.cungTen.getY() + 35);
			}else{
				lv.checkDungChongChong= false;
			}
		}
	}

	/**
	 * VToShort is the unit direction to the target times speed, so the pinwheel moves 400 units
	 * per second. For example, centre x 500 with scaleX 1 and target x 300 gives (-200, 0), which
	 * is scaled by 400/200 to (-400, 0).
	 */
	public void setRotatePoint1() {
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(300*game.scaleX, getCenterY(this));
		secondCopy = secondPos.cpy();
		VToShort = secondCopy
				.cpy()
				.sub(firstPos)
				.scl(speed / firstPos.dst(secondCopy))
				.cpy();
		distance = firstPos.dst(secondPos);
	}

	/**
	 * xPosition holds the value from the previous call and starts at 0, so the first call aims
	 * straight down to y 0. While it stays above 150*scaleX, the target sits 0.7 left of and 0.2
	 * below the centre. At speed 400 that is roughly (-385, -110) units per second.
	 */
	public void setRotatePoint2() {
		if (xPosition > 150*game.scaleX) {
			yPosition = getCenterY(this) - 0.2f;
			xPosition = getCenterX(this) - 0.7f;
		} else {
			xPosition = getCenterX(this);
			yPosition = 0;
		}
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(xPosition, yPosition);
		secondCopy = secondPos.cpy();
		VToShort = secondCopy
				.cpy()
				.sub(firstPos)
				.scl(speed / firstPos.dst(secondCopy))
				.cpy();
		distance = firstPos.dst(secondPos);
	}

	/**
	 * At most one bubble pops per frame, for 50 points, and it is removed from arrBongBongFly; the
	 * break ends the loop right after that removal.
	 */
	public void checkBanTrungBongBong() {
		for (BongBong bb : lv.arrBongBongFly) {
			if (bb != null && bb.isBongBongBiBanTrung2 == false && OverlapTester.overLapBongBong(bb, this)) {
				bb.isBongBongBiBanTrung2 = true;
				game.gameScore += 50;
				game.ShowScore(bb.getX(), bb.getY() +  bb.getHeight(), 50);
				lv.arrBongBongFly.remove(bb);
				if(game.getSound()==true) game.bongno.play();
				break;
			}
		}
	}
	/**
	 * Enemies that are already falling (Roi), running off (ChayDuoi) or at y 40 or lower are
	 * skipped. A hit sets Roi, decrements numLifeEnemy and scores 200. checkBanTrungEnemy repeats
	 * this with overLapEnemy, so two enemies can fall in the same frame.
	 */
	public void checkBanTrungBongBongEnemy() {
		for (myEnemy enemy : lv.arrEnemyFly) {
			if (enemy.eState != myEnemy.State.Roi && enemy.eState!=myEnemy.State.ChayDuoi && enemy.getY() > 40 && OverlapTester.overlapBongBongEnemy(
					enemy, this) ) {
				enemy.eState=myEnemy.State.Roi;		
				lv.numLifeEnemy--;
				game.gameScore+=200;
				game.ShowScore(enemy.getX(), enemy.getY() +  enemy.getHeight(), 200);
				if(game.getSound()==true) game.bongno.play();
				break;
			}
		}
	}
	public void checkBanTrungEnemy() {
		for (myEnemy enemy : lv.arrEnemyFly) {
			if (enemy.eState != myEnemy.State.Roi && enemy.eState!=myEnemy.State.ChayDuoi && enemy.getY() > 40 && OverlapTester.overLapEnemy(
					enemy, this) ) {
				enemy.eState=myEnemy.State.Roi;		
				lv.numLifeEnemy--;
				game.gameScore+=200;
				game.ShowScore(enemy.getX(), enemy.getY() +  enemy.getHeight(), 200);
				if(game.getSound()==true) game.bongno.play();
				break;
			}
		}
	}
	/**
	 * A fruit hit scores 50 and sets isBanTrung; TraiCay itself shows the broken look and removes
	 * the fruit. At most one fruit per list is hit each frame.
	 */
	public void checkBanTraiCay() {
		for (TraiCay traiCay : lv.arrTraiCay) {
			if (traiCay.isBanTrung == false
					&& OverlapTester.overlapTraiCay(
							traiCay, this) ) {
				traiCay.isBanTrung = true;
				game.gameScore+=50;
				game.ShowScore(traiCay.getX(), traiCay.getY() +  traiCay.getHeight(), 50);
				if(game.getSound()==true) game.bongno.play();
				break;
			}
		}
	}
	public void checkBanTraiCayTha() {
		for (TraiCay traiCay : lv.arrTraiCayTha) {
			if (traiCay.isBanTrung == false
					&& OverlapTester.overlapTraiCay(
							traiCay, this) ) {
				traiCay.isBanTrung = true;
				game.gameScore+=50;
				game.ShowScore(traiCay.getX(), traiCay.getY() +  traiCay.getHeight(), 50);
				if(game.getSound()==true) game.bongno.play();
				break;
			}
		}
	}
	public float getCenterX(Image img){
		return img.getX()+img.getWidth()/2;
	}
	public float getCenterY(Image img){
		return img.getY()+img.getHeight()/2;
	}
	public void setPositionCenter(float x,float y){
		setPosition(x-getWidth()/2, y-getHeight()/2);
	}
}

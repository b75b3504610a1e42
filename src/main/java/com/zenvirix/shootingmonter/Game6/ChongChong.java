/*
 * Spinning projectile that rests on lv.cungTen until a click on lv.groupTouch launches it. While
 * moving it spins and plays its sound once per launch. Each tick it tests bubbles, enemies,
 * enemies in bubbles and fruit, and scores the first hit of each kind. Its velocity is rebuilt
 * every tick: right of 300*scaleX it heads straight left, otherwise it is steered down. Below y 31
 * it hides, and after 3 s it reappears at the top right, stopped, and
 * lv.checkCallChongChongOneTime is cleared.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class ChongChong extends Image{
GameScene game;float xPosition;
Level6 lv;
TextureRegion tr;
/**
 * Seconds spent hidden below the ground line; passing 3 triggers the respawn.
 */
float timeCallChongChong=0;
/**
 * One-shot flag so the sound plays only on the first moving tick of each launch; the respawn sets
 * it again.
 */
boolean callSoundOfChongChong=true;
//--- di chuyen chong chong
Vector2 firstPos ;
Vector2 secondPos;
Vector2 secondCopy;
Vector2 VToShort;
float distance;
float yPosition;
float gocXoayBanhXe;
/**
 * Speed in units per second: both steering methods scale VToShort to this length.
 */
float speed=400;
boolean checkMove;



public ChongChong(GameScene game,Level6 lv) {
	super();
	this.game = game;
	this.lv = lv;
	tr=game.atlas_element.findRegion("chongchong");
	this.setOrigin(tr.getRegionWidth()/2f, tr.getRegionHeight()/2f);
	// The listener sits on the level's touch group, not on this actor, so a click anywhere in that
	// group launches it, but only while callChongChong has marked it as docked.
	lv.groupTouch.addListener(new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (ChongChong.this.lv.checkDungChongChong) {
				checkMove=true;
			}
		}
	});
}
@Override
public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
	if (tr!=null) {
		batch.draw(tr, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 
				tr.getRegionWidth(), tr.getRegionHeight(), this.getScaleX(), 
				this.getScaleY(), this.getRotation());
	}
}
@Override
public void act(float delta) {
	super.act(delta);
	this.setWidth(tr.getRegionWidth());
	this.setHeight(tr.getRegionHeight());
	if (game.gameState==GameScene.GameState.Play) {
		if (checkMove) {
			checkBanTrungBongBong();
			checkBanTrungBongBongEnemy();
			checkBanTraiCay();
			checkBanTrungEnemy();
			// The angle grows by 1080 degrees per second (3*360*delta). The negative target in
			// rotateTo turns it clockwise.
			gocXoayBanhXe+=3*delta*360;//xoay 360 do
			addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
			if (callSoundOfChongChong) {
				if (game.getSound()) {
					game.chongchong.play();
				}
				callSoundOfChongChong=false;
			}
			
			//-------------------------------------di chuyen
			if (getCenterX(this)>300*game.scaleX) {
				setRotatePoint1();
			}else {
				setRotatePoint2();
			}
			// VToShort is in units per second, so multiplying by delta gives this frame's step.
			if (VToShort != null) {
				setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
			}
			
			

		}
		
		// Below 31 units the actor is hidden and callChongChong is skipped, so it is not snapped
		// back onto cungTen while waiting.
		if (this.getY()<31) {
			this.setVisible(false);
			timeCallChongChong+=delta;
			if (timeCallChongChong>3f) {
				lv.checkCallChongChongOneTime=false;
				this.setVisible(true);
				timeCallChongChong=0;
				// Respawn spot: x 730*scaleX, with the top edge at y 500.
				setPosition(730*game.scaleX,500-this.getHeight());
				checkMove=false;
				callSoundOfChongChong=true;
			}
		}else {
				callChongChong();
		}
	
	}
}
/**
 * Counts as docked when its bottom is below cungTen's y plus two thirds of cungTen's height. If
 * still, it is snapped so its horizontal centre is on cungTen's x, 35 units above cungTen's y. If
 * already moving, checkDungChongChong is cleared.
 */
public void callChongChong() {

	if ((lv.cungTen.getY()+lv.cungTen.getHeight()/1.5f)>lv.chongChong.getY()) {
		lv.checkDungChongChong=true;//can trong phep toan de param muitrua so voi cungten
		if (!lv.chongChong.checkMove) {
			lv.chongChong.setPosition(lv.cungTen.getX()-lv.chongChong.getWidth()/2, lv.cungTen.getY()+35);
		}else {
			lv.checkDungChongChong=false;
		}
	}
}
 /**
  * Example with scaleX 1 and centre (500,200): the target is (300,200), the difference is (-200,0)
  * and the distance 200. Scaling by 400/200 gives (-400,0), i.e. 400 units per second to the left.
  */
 public void setRotatePoint1() {
	 	firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(300*game.scaleX, getCenterY(this));
		secondCopy = secondPos.cpy();
		VToShort = secondCopy.cpy().sub(firstPos).scl(this.speed / firstPos.dst(secondCopy)).cpy();
		distance = firstPos.dst(secondPos);
	 }
 public void setRotatePoint2() {
	 // xPosition holds the previous target x. Above 150*scaleX the target is 0.7 left and 0.2
	 // below the centre, a mostly-left, slightly-down heading. Otherwise the target is straight
	 // below at y 0. Since xPosition starts at 0, the first call aims straight down.
	 if (xPosition>150*game.scaleX) {
		yPosition=getCenterY(this)-0.2f;
		 xPosition=getCenterX(this)-0.7f;
	}else {
		xPosition=getCenterX(this);
		yPosition=0;
	}
	
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(xPosition, yPosition);
		secondCopy = secondPos.cpy();
		VToShort = secondCopy.cpy().sub(firstPos).scl(this.speed / firstPos.dst(secondCopy)).cpy();
		distance = firstPos.dst(secondPos);
	 }
 /**
  * Only a bubble not already popping counts. A hit pops it, adds 50, drops it from arrBongBongFly
  * and stops the loop, so at most one bubble per tick.
  */
 public void checkBanTrungBongBong() {
	 for (BongBong bb:lv.arrBongBongFly) {
		 if (bb!=null&&!bb.isBongBongBiBanTrung2) {
			if (OverlapTester.overLapBongBong(bb, this)) {
				bb.isBongBongBiBanTrung2=true;
				game.gameScore+=50;
				game.ShowScore(bb.getX(), bb.getY()+bb.getHeight(), 50);
				lv.arrBongBongFly.remove(bb);
				if (game.getSound()) {
					game.bongno.play();
					}

				break;}
		}
	}
}
 public void checkBanTrungBongBongEnemy() {
	 // Enemies already in Roi or ChayDuoi, or at or below y 40, are skipped. A hit sets Roi,
	 // lowers lv.numLifeEnemy and adds 200.
	 for (myEnemy enemy:lv.arrEnemyFly) {
		 if (enemy.eState !=myEnemy.State.Roi&&enemy.eState!=myEnemy.State.ChayDuoi&&enemy.getY()>40) {
				if (OverlapTester.overlapBongBongEnemy(enemy, this)) {
					enemy.eState=myEnemy.State.Roi;
					lv.numLifeEnemy--;
					game.gameScore+=200;
					game.ShowScore(enemy.getX(), enemy.getY()+enemy.getHeight(), 200);
					if (game.getSound()) {
						game.bongno.play();
					}
					break;
			}
		}
	}
}
 /**
  * Runs after checkBanTrungBongBongEnemy, whose hit sets Roi, so the same enemy is not scored by
  * both checks in one tick.
  */
 public void checkBanTrungEnemy() {
	 for (myEnemy enemy:lv.arrEnemyFly) {
		 if (enemy.eState !=myEnemy.State.Roi&&enemy.eState!=myEnemy.State.ChayDuoi&&enemy.getY()>40) {
			 if (OverlapTester.overLapEnemy(enemy, this)) {
				 enemy.eState=myEnemy.State.Roi;
				 lv.numLifeEnemy--;
				 game.gameScore+=200;
				 game.ShowScore(enemy.getX(), enemy.getY()+enemy.getHeight(), 200);
				 if (game.getSound()) {
					 game.bongno.play();
				 }
				 break;
			 }
		 }
	}
	
}
 /**
  * Setting isBanTrung makes TraiCay switch to its broken frame and remove itself; the fruit stays
  * in arrTraiCay here.
  */
 public void checkBanTraiCay() {
	 for (TraiCay tr:lv.arrTraiCay) {
		 if (!tr.isBanTrung) {
			if (OverlapTester.overlapTraiCay(tr, this)) {
				tr.isBanTrung=true;
				game.gameScore+=50;
				game.ShowScore(tr.getX(), tr.getY()+tr.getHeight(), 50);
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
 * Converts a centre point to the bottom-left position that setPosition expects.
 */
public void setPositionCenter(float x, float y) {
		this.setPosition(x - this.getWidth() / 2, y - this.getHeight() / 2);
	}
}

/*
 * Fruit actor using a random region t1 to t5. In Play it either falls straight down or homes in on
 * lv.vitMe. Touching vitMe while unhit sets lv.isBiCan and removes it. Once a projectile sets
 * isBanTrung, its bounds become 25 by 25 and it shows "traicayvo", and a 0.1 s timer removes it.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class TraiCay extends Image {
GameScene game;
Level6 lv;
TextureRegion trTraiCay,trTraiCayVo;
String regionName;//t1 t2 t3 .....--> random
boolean isBanTrung;
float speed=200f;
Vector2 firstPos ;
Vector2 secondPos;
Vector2 secondCopy;
Vector2 VToShort;
float distance;
boolean isFinish=false;
boolean isTraiCayCuaMe;//true -> trai cay roi thang xuong
	public TraiCay(GameScene game, Level6 lv) {
		super();
		this.game = game;
		this.lv = lv;
		// random(1,5) includes both ends, so regionName is one of t1 to t5.
		int random=MathUtils.random(1, 5);
		regionName="t"+String.valueOf(random);
		trTraiCay=game.atlas_test.findRegion(regionName);
		trTraiCayVo=game.atlas_test.findRegion("traicayvo");
	}
	public TraiCay(GameScene game, Level6 lv,float x,float y) {
		super();
		this.game = game;
		this.lv = lv;
		int random=MathUtils.random(1, 5);
		regionName="t"+String.valueOf(random);
		trTraiCay=game.atlas_test.findRegion(regionName);
		this.setPosition(x, y);
		trTraiCayVo=game.atlas_test.findRegion("traicayvo");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (trTraiCay!=null) {
			batch.draw(trTraiCay, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), 
					trTraiCay.getRegionWidth(), trTraiCay.getRegionHeight(), this.getScaleX(), 
					this.getScaleY(), this.getRotation());
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (isBanTrung) {//tra ve bong squar 25 *25
			this.setWidth(25);
			this.setHeight(25);
		}else {
			this.setWidth(trTraiCay.getRegionWidth());
			this.setHeight(trTraiCay.getRegionHeight());
		}
		if (game.gameState==GameScene.GameState.Play) {
			if (isTraiCayCuaMe) {
				thaTraiCay(delta);
			}else {
				nemTraiCay(delta);
			}
			
			if (isBanTrung) {
			trTraiCay=trTraiCayVo;
			// A new task is scheduled on each Play tick while isBanTrung holds. The first one to
			// fire, 0.1 s later, removes the actor.
			Timer.schedule (new Timer.Task () { //0.1 s sau remove trai cay
	           @Override
	           public void run() {
	           	TraiCay.this.remove();
	           }
	       },0.1f);}
		}
		
	}
/**
 * The aim is renewed each tick until the measured distance to vitMe drops below 200. After that
 * isFinish freezes VToShort, so the fruit keeps flying along its last heading.
 */
public void nemTraiCay(float delta) {
	checkVaCham();
	if (!isFinish) {
	setRotatePoint();}
	if (VToShort != null) {
		setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
	}
	if (distance<200) {
		isFinish=true;
	}
}
public void thaTraiCay(float delta) {
	// Falls 3 units per frame, not scaled by delta, and is removed below y 31.
	this.setPosition(this.getX(), this.getY()-3);
	if (this.getY()<31) {
		remove();
	}
}
 public void setRotatePoint() {
	 // Speed is 250 while more than 20 enemies remain and 300 otherwise. Example: centre (100,400)
	 // and vitMe centre (400,0) give a difference of (300,-400) and a distance of 500. At speed
	 // 300 the scale is 0.6, so the velocity is (180,-240) per second.
	 if (lv.numLifeEnemy>20) {
		speed=250;
	}else {
		speed=300;
	}
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
		secondCopy = secondPos.cpy();
		VToShort = secondCopy.cpy().sub(firstPos).scl(this.speed / firstPos.dst(secondCopy)).cpy();
		distance = firstPos.dst(secondPos);
	 }

	 public float getCenterX(Image img) {
			return img.getX() + img.getWidth() / 2;
		}

	public float getCenterY(Image img) {
			return img.getY() + img.getHeight() / 2;
		}

	public void setPositionCenter(float x, float y) {
			this.setPosition(x - this.getWidth() / 2, y - this.getHeight() / 2);
		}
	 
	 /**
	  * Fruit already hit are ignored, so a broken fruit cannot set isBiCan.
	  */
	 public void checkVaCham() {
			if(!isBanTrung && OverlapTester.overlapNem(this, lv.vitMe)) {
				lv.isBiCan=true;
				remove();
			}
		}
}

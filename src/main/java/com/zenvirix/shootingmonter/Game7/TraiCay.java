/*
 * Fruit actor that shows one of five random regions, t1 to t5. In Play it either drops straight
 * down or homes on lv.vitMe, re-aiming each frame until within 200 px and then keeping its last
 * velocity. Touching vitMe before being hit sets lv.isBiCan and removes it. Once hit, it swaps to
 * the broken region, shrinks to 25×25 and is removed 0.1 s later.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;

public class TraiCay extends Image {
	TextureRegion trTraiCay,trTraiCayVo;
	GameScene game;
	boolean isTraiCayCuaMe;
	String regionName;
	boolean isBanTrung;
	Level7 lv;
	Vector2 VToShort;
	float distance;
	Vector2 firstPos;// Vị trí của đối tượng
	Vector2 secondPos; // Vị trí đích
	Vector2 secondCopy; // Sao lưu vị trí đích
	/**
	 * act overwrites this after the first Play frame's movement: 350 while fewer than 20 enemy
	 * lives remain, otherwise 250.
	 */
	float speed = 300;
	boolean isFinish = false;
	public TraiCay(GameScene game , Level7 lv) {
		this.game = game;
		this.lv = lv;
		int random = MathUtils.random(1, 5);
		regionName = "t"+String.valueOf(random);
		trTraiCay = game.atlas_test.findRegion(regionName);
		trTraiCayVo = game.atlas_test.findRegion("traicayvo");
	}
	
	public TraiCay(GameScene game , Level7 lv,float x ,float y) {
		this.game = game;
		this.lv = lv;
		int random = MathUtils.random(1, 5);
		regionName = "t"+String.valueOf(random);
		trTraiCay = game.atlas_test.findRegion(regionName);
		setPosition(x, y);
		trTraiCayVo = game.atlas_test.findRegion("traicayvo");
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(trTraiCay!=null){
			batch.draw(trTraiCay, 
					getX(),getY(),
					getOriginX(),getOriginY(),trTraiCay.getRegionWidth(),trTraiCay.getRegionHeight(),
					getScaleX(),getScaleY(),getRotation());
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isBanTrung){
			setWidth(25);
			setHeight(25);
		}
		else{
			setWidth(trTraiCay.getRegionWidth());
			setHeight(trTraiCay.getRegionHeight());
		}
		if(game.gameState == GameState.Play){
			if(isTraiCayCuaMe){
				thaTraiCay(delta);
			}
			else{
				nemTraiCay(delta);
			}
			if(isBanTrung)
				{
				trTraiCay = trTraiCayVo;
				// The delay lets the broken region show briefly before the fruit leaves the stage.
				Timer.schedule(new Task() {
					
					@Override
					public void run() {
						remove();
					}
				}, 0.1f);
				}
			 if(lv.numLifeEnemy<20){
				speed = 350;
			}
			else
			speed = 250;
		}
	}
	public void nemTraiCay(float delta){
		checkVaCham();
		if(!isFinish)
		setRotatePoint();
		if (VToShort != null) {
			setPositionCenter(
					getCenterX(this) + VToShort.x * delta,
					getCenterY(this) + VToShort.y * delta);
		}
		// From 200 px out, isFinish stops re-aiming, so the fruit keeps its last velocity.
		if(distance<200)
			isFinish = true;
	}
	public void thaTraiCay(float delta){
		setPosition(getX(), getY()-3);
		// Dropped fruit leaves the stage once below y = 31.
		if(getY()<30+1)
		{remove();
		}
	}
	public void setRotatePoint() {
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
		// Sao lưu vị trí đích
		secondCopy = secondPos.cpy();
		// Vector vận tốc hướng về vị trí đích
		VToShort = secondCopy.cpy().sub(firstPos)
				.scl(speed / firstPos.dst(secondCopy)).cpy();
		// Khoảng cách tới vị trí đích
		distance = firstPos.dst(secondPos);
}
	public float getCenterX(Image img) {
		return img.getX() + img.getWidth() / 2;
	}

	public float getCenterY(Image img) {
		return img.getY() + img.getHeight() / 2;
	}
	public void setPositionCenter(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}
	public void checkVaCham(){
		if(!isBanTrung && OverlapTester.overlapNem(this, lv.vitMe)){
			lv.isBiCan = true;
			remove();
		}
	}
}

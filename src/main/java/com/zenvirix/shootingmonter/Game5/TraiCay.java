/*
 * A fruit with one of five random regions. It either drops straight down, when isTraiCayCuaMe is
 * set, or is thrown at lv.vitMe and homes in until it is close. A thrown fruit that reaches vitMe
 * unbroken sets lv.isBiCan and disappears. A fruit flagged isBanTrung by an arrow or the pinwheel
 * shows the broken region and is removed 0.1 seconds later.
 */
package com.zenvirix.shootingmonter.Game5;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class TraiCay extends Image {
	TextureRegion trTraiCay,trTraiCayVo;
	GameScene game;
	Level5 lv;
	boolean isBanTrung,isTraiCayCuaMe,isFinish=false;
	Vector2 firstPos, secondPos, secondCopy, VToShort;
	float distance;
	float speed=300;
	String regionName;
	public TraiCay(GameScene game,Level5 lv){
		this.game=game;
		this.lv=lv;
		// random(1, 5) is inclusive at both ends, giving regions t1 to t5.
		int random=MathUtils.random(1, 5);
		regionName="t"+String.valueOf(random);
		trTraiCay=game.atlas_test.findRegion(regionName);
		trTraiCayVo=game.atlas_test.findRegion("traicayvo");
	}
	public TraiCay(GameScene game,Level5 lv,float x,float y){
		this.game=game;
		this.lv=lv;
		int random=MathUtils.random(1, 5);
		regionName="t"+String.valueOf(random);
		trTraiCay=game.atlas_test.findRegion(regionName);
		setPosition(x, y);
		trTraiCayVo=game.atlas_test.findRegion("traicayvo");
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(trTraiCay!=null){
			batch.draw(trTraiCay, getX(), getY(), getOriginX(), getOriginY(), 
					trTraiCay.getRegionWidth(),
					trTraiCay.getRegionHeight(), 
					getScaleX(), getScaleY(), getRotation());
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	
		if(isBanTrung==true){
			// A hit fruit uses a fixed 25 by 25 size instead of the size of its region.
			setWidth(25);setHeight(25);}
		else{
			setWidth(trTraiCay.getRegionWidth());
			setHeight(trTraiCay.getRegionHeight());
		}
		if(game.gameState==GameScene.GameState.Play){	
			if(isTraiCayCuaMe==true){
				thaTraiCay(delta);
			}else	
			nemTraiCay(delta);
				
			if(isBanTrung==true){
				trTraiCay=trTraiCayVo;
				Timer.schedule(new Timer.Task() {			
					@Override
					public void run() {
						TraiCay.this.remove();
					}
				}, 0.1f);
			}
			// The throw speeds up from 300 to 400 units per second once fewer than 20 enemy lives
			// remain.
			if(lv.numLifeEnemy<20) speed=400;
		}
	}
	public void nemTraiCay(float delta){
		checkVaCham();
		// The direction is re-aimed at vitMe's centre each frame until the fruit is within 200
		// units. After that, isFinish freezes the last direction, so the fruit keeps a straight
		// course.
		if(isFinish==false){
			setRotatePoint();
		}
		if(VToShort!=null){
			setPositionCenter(getCenterX(this)+VToShort.x*delta, getCenterY(this)+VToShort.y*delta);
		}
		if(distance<200){
			isFinish=true;
		}
	}
	public void thaTraiCay(float delta){
		// The fruit drops 3 units per act call and is removed below y 31, the same ground line the
		// pinwheel uses.
		setPosition(getX(), getY()-3);
		if(getY()<31){remove();}
	}
	/**
	 * The velocity is the direction to vitMe times speed. For example, a fruit 500 units away at
	 * speed 300 steps 300*delta along that line, and since 500 is not below 200, homing continues.
	 */
	public void setRotatePoint() {
		firstPos = new Vector2(getCenterX(this), getCenterY(this));
		secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
		secondCopy = secondPos.cpy();
		VToShort = secondCopy
				.cpy()
				.sub(firstPos)
				.scl(speed / firstPos.dst(secondCopy))
				.cpy();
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
		// A broken fruit is skipped, so a hit fruit still on its way cannot count against the
		// player.
		if(!isBanTrung && OverlapTester.overlapNem(this, lv.vitMe)){
			lv.isBiCan=true;
			remove();
		}
	}
}

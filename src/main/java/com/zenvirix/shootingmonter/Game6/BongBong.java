/*
 * Rising bubble actor. The constructor picks one of six kinds at random and loads its still region
 * and a three-frame pop animation from game.atlas_test. Each Play tick it moves up, and the first
 * hit plays a single squash-and-back scale. Once isBongBongBiBanTrung2 is set, either from outside
 * or by rising more than 10 units above lv.canhcay, the pop animation runs and the actor removes
 * itself when it ends.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BongBong extends Image {
int randomNumberOfBongBong;
GameScene game;
Level6 lv;
Boolean isBongBongBiBanTrung=false;//neu trung dan -> bong trung va cho bibantrung2 = true -> vo bong -> remove
boolean isBongBongBiBanTrung2=false;
TextureRegion tr;
TextureRegion tr2;
float time;
Animation<TextureRegion> aniBom;
boolean oneTimeScale;
String kindOfEnemy;
 String[] arrStringOfBongBong = new String[] { "X", "L", "C", "D", "T", "H" };
 String kindOfBongBong;
 
	public BongBong(GameScene game, Level6 lv) {
		super();
		this.game = game;
		this.lv = lv;
		// MathUtils.random(0,5) includes both ends, so the index covers all six entries of
		// arrStringOfBongBong.
		randomNumberOfBongBong=MathUtils.random(0,5);
		kindOfBongBong=arrStringOfBongBong[randomNumberOfBongBong];
		setKindOfBongBong(kindOfBongBong);
		tr2= game.atlas_test.findRegion("bb"+kindOfBongBong+"1");//load khung hinh bong dung yen trc khi nem chong vo
		
	}
	public void setKindOfBongBong(String kind) {
		tr=game.atlas_test.findRegion("bb"+kind+"1");
		// Regions are named "bb"+kind+n: n=1 is the still frame and 2 to 4 are the pop frames,
		// e.g. kind "L" loads bbL1 and bbL2, bbL3, bbL4.
		aniBom=getAniThoi("bb"+kind+"2", "bb"+kind+"3", "bb"+kind+"4");
	}
	public Animation getAniThoi(String frame1,String frame2,String frame3) {
		// Each frame lasts 0.1 s, so in the default non-looping mode the pop is finished after 0.3
		// s.
		return new Animation(0.1f, game.atlas_test.findRegion(frame1),game.atlas_test.findRegion(frame2),game.atlas_test.findRegion(frame3));
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		this.setOrigin(tr.getRegionWidth()/2f, tr.getRegionHeight()/2f);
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
			// Rises 1.5 units per frame, not scaled by delta, so the climb speed follows the frame
			// rate.
			this.setPosition(this.getX(), this.getY()+1.5f);
			checkBongVo();
			if (isBongBongBiBanTrung) {
				// oneTimeScale keeps the squash sequence from being added again on every later
				// tick.
				if (!oneTimeScale) {
					addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f)));
					oneTimeScale=true;
				}
				
			}else {
				tr=tr2;
			}
			
			if (isBongBongBiBanTrung2) {
				if (aniBom!=null) {
					time+=delta;
					tr=aniBom.getKeyFrame(time);
					if (aniBom.isAnimationFinished(time)) {
						this.remove();
						if (this.getY()<lv.canhcay.getY()+10) {
						}
					}
				}
		}
			
		}
		
	}
	/**
	 * Sets the pop flag once the bubble's bottom edge is more than 10 units above lv.canhcay's y;
	 * act then runs the pop animation.
	 */
	public void checkBongVo() {
		if (this.getY()>lv.canhcay.getY()+10) {
			isBongBongBiBanTrung2=true;
		}
	}
}

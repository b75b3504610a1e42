/*
 * Arrow actor that flies left 10*scaleX per Play tick, not scaled by delta, while isMove is set.
 * Each tick it checks bubbles, fruit and enemies in bubbles. A scoring hit, or the first hit on a
 * bubble, removes the arrow. It is also removed past the left edge or below y 31.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image{
GameScene game;
Level6 pl;
TextureRegion tr;
boolean isMove=true;
boolean move;
	public MuiTen(GameScene game, Level6 lv) {
		super();
		this.game = game;
		this.pl = lv;
		tr=game.atlas_element.findRegion("muiten");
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
		if (game.gameState==GameScene.GameState.Play) {
			if (isMove) {
				checkBanTrungBongBong();
				// hasParent skips the later checks once an earlier one removed the arrow, so one
				// arrow scores at most once.
				if (hasParent()) checkBanTraiCay();
				if (hasParent()) checkBanTrungBongBongEnemy();
			this.setPosition(this.getX()-10*game.scaleX, this.getY());}
			if (this.getX()<0) {//cham ria mep man hinh -> remove
				this.remove();
			}
			if (this.getY()<31) {
				remove();
			}
		}
	}
/**
 * Hits take two stages. The first overlap only marks the bubble hit (its squash effect) and uses
 * up the arrow with no points. Overlapping an already-hit bubble pops it, adds 50 and drops it
 * from arrBongBongFly.
 */
public void checkBanTrungBongBong() {
	 for (BongBong bb:pl.arrBongBongFly) {
		if (bb==null) {
			continue;
		}
		if (!bb.isBongBongBiBanTrung) {
			if (OverlapTester.overLapBongBong(bb, this)) {
				bb.isBongBongBiBanTrung=true;	
				this.remove();
				break;}
		}else {
			if (OverlapTester.overLapBongBong(bb, this)) {
				bb.isBongBongBiBanTrung2=true;
				game.gameScore+=50;
				game.ShowScore(bb.getX(), bb.getY()+bb.getHeight(), 50);
				pl.arrBongBongFly.remove(bb);
				if (game.getSound()) {
					game.bongno.play();
					}
				this.remove();
			break;}
		}
		
		
	}
}
/**
 * Same enemy filter as the spinning projectile's check, but an arrow hit is worth 100 instead of
 * 200.
 */
public void checkBanTrungBongBongEnemy() {
	 for (myEnemy ee:pl.arrEnemyFly) {
		if (ee.eState !=myEnemy.State.Roi&&ee.eState!=myEnemy.State.ChayDuoi&&ee.getY()>40) {
			if (OverlapTester.overlapBongBongEnemy(ee, this)) {
				ee.eState=myEnemy.State.Roi;
				pl.numLifeEnemy--;
				game.gameScore+=100;
				game.ShowScore(ee.getX(), ee.getY()+ee.getHeight(), 100);
				if (game.getSound()) {
					game.bongno.play();
					}
				this.remove();
				break;
			}
		}
	}
}
/**
 * Only unhit fruit count. A hit adds 50, and the fruit then swaps to its broken frame and removes
 * itself.
 */
public void checkBanTraiCay() {
	 for (TraiCay tr:pl.arrTraiCay) {
		 if (!tr.isBanTrung) {
			if (OverlapTester.overlapTraiCay(tr, this)) {
				tr.isBanTrung=true;
				game.gameScore+=50;
				game.ShowScore(tr.getX(), tr.getY()+tr.getHeight(), 50);
				if (game.getSound()) {
					game.bongno.play();
				}
				this.remove();
				break;
			}
		}
	}
}
}

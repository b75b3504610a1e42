/*
 * An arrow that, once isMove is set, slides left 10*scaleX per act call during Play and is removed
 * when its x goes below 0. Each frame it tests enemies, thrown fruit, dropped fruit and bubbles,
 * in that order. Any hit calls remove(), and the hasParent() guards then skip the later checks, so
 * one arrow scores at most one hit.
 */
package com.zenvirix.shootingmonter.Game5;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image {
	boolean isMove = false,move;
	TextureRegion tr;
	GameScene game;
	Level5 lv;

	public MuiTen(GameScene game,Level5 lv) {
		this.game=game;
		this.lv=lv;
		tr = game.atlas_element.findRegion("muiten");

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
		
		if (game.gameState == GameScene.GameState.Play) {
		
			if (isMove == true) {
				checkBanTrung();
				if (hasParent()) checkBanTraiCay();
				if (hasParent()) checkBanTraiCayTha();
				if (hasParent()) checkBanTrungBongBong();
				setPosition(getX() -10*game.scaleX, getY());
			}
			if(getX()<0) remove();
			
		}
	}
/**
 * A bubble takes two arrows. The first only sets isBongBongBiBanTrung, which triggers the bubble's
 * squash, and scores nothing. An arrow that overlaps a bubble already hit pops it for 50 points
 * and removes it from arrBongBongFly. The loop breaks right after that removal.
 */
public void checkBanTrungBongBong(){
	for(BongBong bb : lv.arrBongBongFly){
		if(bb==null) continue;
		if(bb.isBongBongBiBanTrung==false&&OverlapTester.overLapBongBong(bb, this)){
			bb.isBongBongBiBanTrung=true;
			remove();
			break;
		}else if(OverlapTester.overLapBongBong(bb, this)){
			bb.isBongBongBiBanTrung2=true;
			game.ShowScore(bb.getX(), bb.getY()+bb.getHeight(), 50);
			game.gameScore+=50;
			lv.arrBongBongFly.remove(bb);
			if(game.getSound()==true) game.bongno.play();
			remove();
			break;

			
		}
	}
}
/**
 * These are the same skip rules the pinwheel uses, but an arrow hit on an enemy scores 100 instead
 * of 200.
 */
public void checkBanTrung(){	
	for (myEnemy ee : lv.arrEnemyFly) {
		if (ee.eState !=myEnemy.State.Roi && ee.eState!=myEnemy.State.ChayDuoi && ee.getY()>40&& OverlapTester.overlapBongBongEnemy(ee, this)){
			ee.eState=myEnemy.State.Roi;
			lv.numLifeEnemy--;	
			game.gameScore+=100;
			game.ShowScore(ee.getX(), ee.getY() + ee.getHeight(), 100);
			if(game.getSound()==true) game.bongno.play();
			remove();
			break;
			}
		}
	}
	public void checkBanTraiCay(){
		for(TraiCay tr:lv.arrTraiCay){
			if(tr.isBanTrung==false&&OverlapTester.overlapTraiCay(tr, this)){
				tr.isBanTrung=true;
				game.gameScore+=50;
				game.ShowScore(tr.getX(), tr.getY()+tr.getHeight(), 50);
				if(game.getSound()==true) game.bongno.play();
				remove();
				break;
			}
		}
	}
	public void checkBanTraiCayTha(){
		for(TraiCay tr:lv.arrTraiCayTha){
			if(tr.isBanTrung==false&&OverlapTester.overlapTraiCay(tr, this)){
				tr.isBanTrung=true;
				game.gameScore+=50;
				game.ShowScore(tr.getX(), tr.getY()+tr.getHeight(), 50);
				if(game.getSound()==true) game.bongno.play();
				remove();
				break;
			}
		}
	}
	
}

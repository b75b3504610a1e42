/*
 * Moves an arrow. While isMove is set, each Play frame it travels left by 10·scaleX and checks
 * hits on enemies, then fruit, then balloons. Otherwise it sinks 6 px per frame. It removes itself
 * on a hit, past the left edge or below y = 30. A first hit on a special enemy marks that enemy
 * and turns the arrow into a falling one instead of destroying it.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Game7.myEnemy.State;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;

public class MuiTen extends Image {
	GameScene game;
	TextureRegion tr;
	Level7 pl;
	boolean move;
	boolean checkMuiTenRoi;
	boolean isMove = false;
	public MuiTen(GameScene game , Level7 pl) {
		this.game = game;
		this.pl = pl;
		tr = game.atlas_element.findRegion("muiten");
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(tr!=null){
			if(!checkMuiTenRoi){
			batch.draw(tr, 
					getX(),getY(),
					getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),
					getScaleX(),getScaleY(),getRotation());
			}
			else{
				// A fallen arrow is always drawn at 90 degrees, whatever its rotation.
				batch.draw(tr, 
						getX(),getY(),
						getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),
						getScaleX(),getScaleY(),90);
			}
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(game.gameState == GameState.Play){
			if(isMove){
				checkBanTrung();
				// Each check may remove the arrow, so the hasParent guards skip the remaining
				// checks once it has left the stage.
				if (hasParent()) checkBanTraiCay();
				if (hasParent()) checkBanTraiCayTha();
				if (hasParent()) checkBanTrungBongBong();
				setPosition(getX()-(10*game.scaleX), getY());
			}
			else{
				setPosition(getX(), getY()-6);
			}
			if(getX()<0||getY()<30){
				remove();
			}
		}
	}
	/**
	 * Balloons take two hits. The first marks the balloon and spends the arrow for 50 points. The
	 * second pops it, removes it from the flying list, plays the sound and scores another 50.
	 */
	public void checkBanTrungBongBong(){
		for(BongBong bb:pl.arrBongBongFly){
			if(bb == null)
				continue;
			if(!bb.isBongBongBiBanTrung){
				if(OverlapTester.overLapBongBong(bb, this))
				{
					bb.isBongBongBiBanTrung = true;
					game.gameScore = game.gameScore + 50;
					game.ShowScore(bb.getX(),bb.getY()+bb.getHeight(),50);
					remove();
					break;
				}
			}
			else{
				if(OverlapTester.overLapBongBong(bb, this))
				{
					bb.isBongBongBiBanTrung2 = true;
					game.gameScore = game.gameScore + 50;
					game.ShowScore(bb.getX(),bb.getY()+bb.getHeight(),50);
					pl.arrBongBongFly.remove(bb);
					if(game.getSound()) game.bongno.play();
					remove();
					break;
				}
			}
		}
	}
	public void checkBanTrung(){
			for(myEnemy ee:pl.arrEnemyFly){
			if(ee.eState == State.Roi||ee.eState == State.ChayDuoi)
				continue;
			else if(ee.getY()>40)//Kiemtra enemy khi chưa bay lên
			{
					// Ordinary enemies fall on the first overlap for 100 points.
					if(!ee.isBongDacBiet){
						if(OverlapTester.overlapBongBongEnemy(ee, this))
						{
							ee.eState = State.Roi;
							pl.numLifeEnemy--;
							game.gameScore = game.gameScore +100;
							game.ShowScore(ee.getX(),ee.getY()+ee.getHeight(),100);
							if(game.getSound()) game.bongno.play();
							remove();
							break;
						}
					}
					else if(ee.isBongDacBiet){
						// The first overlap on a special enemy only sets banTrung1 and drops the
						// arrow, with no score.
						if(OverlapTester.overlapBongBongEnemy(ee, this)&&!ee.banTrung1)
						{
							ee.banTrung1 = true;
							checkMuiTenRoi = true;
							isMove = false;
							break;
						}
						else if(OverlapTester.overlapBongBongEnemy(ee, this)&&!checkMuiTenRoi){
							if(ee.banTrung1){
								ee.eState = State.Roi;
								pl.numLifeEnemy--;
								game.gameScore = game.gameScore + 100;
								game.ShowScore(ee.getX(),ee.getY()+ee.getHeight(),100);
								if(game.getSound()) game.bongno.play();
								remove();
								break;
							}
						}
					}
			}
		}
	}
	public void checkBanTraiCay(){
		for(TraiCay traiCay:pl.arrTraiCay){
			if(!traiCay.isBanTrung){
				if(OverlapTester.overlapTraiCay(traiCay, this))
				{
					traiCay.isBanTrung = true;
					game.gameScore = game.gameScore + 50;
					game.ShowScore(traiCay.getX(),traiCay.getY()+traiCay.getHeight(),50);
					if(game.getSound()) game.bongno.play();
					remove();
					break;
				}
			}
		}
	}
	public void checkBanTraiCayTha(){
		for(TraiCay traiCay:pl.arrTraiCayTha){
			if(!traiCay.isBanTrung){
				if(OverlapTester.overlapTraiCay(traiCay, this))
				{
					traiCay.isBanTrung = true;
					game.gameScore = game.gameScore + 50;
					game.ShowScore(traiCay.getX(),traiCay.getY()+traiCay.getHeight(),50);
					if(game.getSound()) game.bongno.play();
					remove();
					break;
				}
			}
		}
	}
}

/*
 * Draws one texture region as a sprite that can play a one-shot burst animation. Setting isBom
 * starts aniBom, which advances only while the game is in Play. When the animation finishes, time
 * and isBom are reset and the sprite shows the rest region tr1 again.
 */
package com.zenvirix.shootingmonter.Game5;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BomBongBong extends Image {
	Boolean isBom=false;
	TextureRegion tr,tr1;
	Animation<TextureRegion> aniBom;
	GameScene game;
	Level5 lv;
	float time;
	public BomBongBong(GameScene game, Level5 lv,TextureRegion tr,Animation aniBom){
		this.game=game;
		this.lv=lv;
		this.tr=tr;
		// tr1 keeps the rest frame, because tr is overwritten with animation frames while the
		// burst plays.
		this.tr1=tr;
		this.aniBom=aniBom;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(tr!=null){
			batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(),
					tr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(tr!=null){
			setWidth(tr.getRegionWidth());
			setHeight(tr.getRegionHeight());
		}
		if(game.gameState==GameScene.GameState.Play){
			if(isBom){
				if(aniBom!=null){
					time+=delta;
					tr=aniBom.getKeyFrame(time);
				if(aniBom.isAnimationFinished(time)){
					// Resetting time lets the next isBom trigger replay the animation from its
					// first frame.
					time=0;
					isBom=false;
				}
				}
				
			}else{
				tr=tr1;
			}
		}
	}
}

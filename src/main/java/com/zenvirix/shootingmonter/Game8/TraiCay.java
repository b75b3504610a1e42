/*
 * A fruit that either drops straight down (isTraiCayCuaMe) or homes in on lv.vitMe. The homing
 * speed is 250 while lv.numLifeEnemy is above 20 and 350 otherwise. The homing path is re-aimed
 * every play frame until the remaining distance falls under 200, and after that the fruit keeps
 * its last velocity. Touching vitMe while not shot sets lv.isBiCan and removes the fruit. Once
 * MuiTen or ChongChong sets isBanTrung, the fruit shrinks to 25 by 25, switches to the broken
 * region and is removed 0.1 s later.
 */
package com.zenvirix.shootingmonter.Game8;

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
    Level8 lv;
    String traiCayName;
    TextureRegion trTraiCay,trTraiCayVo;
    boolean isBanTrung,isTraiCayCuaMe;
    float speed=200;
    Vector2 firstPos,secondPos,VToShort,secondCopy;
    boolean isFinish =false;
    float distance;
    public TraiCay(GameScene game, Level8 lv) {
        this.game=game;
        this.lv=lv;
        // MathUtils.random(1,5) includes both ends, so the region name is one of t1 to t5.
        int random= MathUtils.random(1,5);
        traiCayName="t"+String.valueOf(random);
        this.trTraiCay=game.atlas_test.findRegion(traiCayName);
        trTraiCayVo=game.atlas_test.findRegion("traicayvo");
    }

    /**
     * Same setup as the other constructor, with a starting position given.
     */
    public TraiCay(GameScene game, Level8 lv, float x, float y) {
        setPosition(x,y);
        this.game=game;
        this.lv=lv;
        int random= MathUtils.random(1,5);
        traiCayName="t"+String.valueOf(random);
        this.trTraiCay=game.atlas_test.findRegion(traiCayName);
        trTraiCayVo=game.atlas_test.findRegion("traicayvo");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(trTraiCay!=null){
            batch.draw(trTraiCay,getX(),getY(),getOriginX(),getOriginY(),trTraiCay.getRegionWidth(),trTraiCay.getRegionHeight(),
                    getScaleX(),getScaleY(),getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A shot fruit gets a fixed 25 by 25 size, so centring and overlap use that size instead
        // of the region's.
        if(isBanTrung){
            setWidth(25);
            setHeight(25);
        }else {
            setWidth(trTraiCay.getRegionWidth());
            setHeight(trTraiCay.getRegionHeight());
        }
        if(game.gameState==GameScene.GameState.Play){
            if(isTraiCayCuaMe){
                thaTraiCay(delta);
            }else {
                nemTraiCay(delta);
            }
            if(isBanTrung){
                trTraiCay=trTraiCayVo;
                // A new task is scheduled on every play frame until the first one removes the
                // actor. After removal the stage no longer calls act, so scheduling stops.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        remove();
                    }
                }, 0.1f);
            }
        }
    }

    public void nemTraiCay(float delta) {
        checkVaCham();
        // isFinish only ever turns true, so once the fruit is close it stops re-aiming and flies
        // on in a straight line.
        if(!isFinish) {
            setRotatePoint();
        }
        if (VToShort != null) {
            setPositionCenter(getCenterX(this)+VToShort.x*delta, getCenterY(this)+VToShort.y*delta);
        }
        // distance comes from the last setRotatePoint call, measured before this frame's move.
        if(distance<200){
            isFinish =true;
        }
    }

    public void thaTraiCay(float delta) {
        setPosition(getX(),getY()-3);
        // The fruit is removed when it reaches the same floor height of 31 used by ChongChong.
        if(getY()<31){
            remove();
        }
    }
    public void setRotatePoint( ) {
        if(lv.numLifeEnemy>20){
            speed=250;
        }else {
            speed=350;
        }
        firstPos = new Vector2(getCenterX(this) , getCenterY(this) );
        secondPos = new Vector2(getCenterX(lv.vitMe),getCenterY(lv.vitMe));
        secondCopy = secondPos.cpy();
        // For example, centre (600,300), target (300,700) and speed 250 give a difference of
        // (-300,400) and a distance of 500. The scale is then 250/500 = 0.5, so the velocity is
        // (-150,200) per second.
        VToShort = secondCopy.cpy().sub(firstPos).scl((speed) / firstPos.dst(secondCopy)).cpy();
        distance=firstPos.dst(secondPos);
    }
    public float getCenterX(Image img) {
        return img.getX() + img.getWidth() / 2;
    }
    public float getCenterY(Image img) {
        return img.getY() + img.getHeight() / 2;
    }
    public void setPositionCenter(float xCenter, float yCenter) {
        this.setPosition(xCenter - (this.getWidth() / 2), yCenter - (this.getHeight() / 2));
    }
    public void checkVaCham() {
        // A fruit that has already been shot cannot hit vitMe.
        if(!isBanTrung && OverlapTester.overlapNem(this,lv.vitMe)){
            lv.isBiCan=true;
            remove();
        }
    }
}

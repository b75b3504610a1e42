/*
 * A fruit with a random region t1 to t5 that either falls (isTraiCayCuaMe set) or homes in on
 * lv.vitMe. Thrown fruit re-aims at vitMe's centre every Play frame until it is within 200 units,
 * then keeps its last velocity. Touching vitMe while unhit sets lv.isBiCan and removes it. Once an
 * arrow or spinner sets isBanTrung, it shrinks to 25 by 25, shows the broken region and is removed
 * 0.1 s later.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class TraiCay extends Image{
    GameScene game;
    TextureRegion trTraiCay,trTraiCayVo;
    String regionName;
    float speed = 300;
    Vector2 firstPos,secondPos,secondCopy,VToShort;
    float distance;
    boolean isFinish;
    Level4 lv;
    boolean isBanTrung,isTraiCayCuaMe;
    public TraiCay(GameScene game, Level4 p) {
        isFinish = false;
        this.game=game;
        this.lv=p;
        // random(1, 5) is inclusive, so regions t1 through t5 are all possible.
        int random= MathUtils.random(1,5);
        regionName="t"+String.valueOf(random);
        trTraiCay=this.game.atlas_test.findRegion(regionName);
        trTraiCayVo=this.game.atlas_test.findRegion("traicayvo");
    }
    public TraiCay(GameScene game, Level4 p,float x,float y){
        this.game=game;
        this.lv=p;
        int random= MathUtils.random(1,5);
        regionName="t"+String.valueOf(random);
        trTraiCay=this.game.atlas_test.findRegion(regionName);
        setPosition(x,y);
        trTraiCayVo=this.game.atlas_test.findRegion("traicayvo");
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
        if(trTraiCay!=null)
            batch.draw(trTraiCay,getX(),getY(),this.getOriginX(),this.getOriginY(),
                    trTraiCay.getRegionWidth(),trTraiCay.getRegionHeight(),
                    this.getScaleX(),this.getScaleY(),this.getRotation());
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
        if(game.gameState==GameScene.GameState.Play){
            if(isTraiCayCuaMe){
                thaTraiCay(delta);
            }
            else{
                nemTraiCay(delta);
            }

            if(isBanTrung){
                trTraiCay=trTraiCayVo;
                // A task is scheduled on every Play frame until the first one fires; remove() on
                // an actor with no parent does nothing, so the extra tasks have no effect.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        TraiCay.this.remove();
                    }
                }, 0.1f);
            }
        }
    }

    public void nemTraiCay(float delta){
        checkVaCham();
        // Fewer than 20 enemy lives left raises the homing speed from 300 to 400.
        if(lv.numLifeEnemy<20){
            speed = 400;
        }
        if(!isFinish)
            setRotatePoint();

        if(VToShort!=null){
            setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
        }
        // isFinish is set from the last aim's distance and never cleared, so from 200 units in,
        // the fruit flies straight along its last velocity.
        if(distance < 200){
            isFinish = true;
        }
    }
    public void thaTraiCay(float delta){
        // Falls 3 units per frame; y < 31 is the floor.
        setPosition(getX(),getY()-3);
        if(getY()<31)
            remove();
    }

    public void setRotatePoint(){
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
        secondCopy = secondPos.cpy();
        // The velocity has length speed: from (100, 100) to (400, 500) the offset (300, 400) is
        // 500 long, scaled by 300/500 to (180, 240).
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);
    }

    public float getCenterX(Image img){
        return img.getX()+img.getWidth()/2;
    }

    public float getCenterY(Image img){
        return img.getY()+img.getHeight()/2;
    }

    public void setPositionCenter(float x,float y){
        setPosition(x-getWidth()/2,y-getHeight()/2);
    }

    public void checkVaCham(){
        if(!isBanTrung && OverlapTester.overlapNem(this,lv.vitMe)){
            lv.isBiCan=true;
            remove();
        }
    }
}

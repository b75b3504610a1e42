/*
 * A spinning projectile that rides on lv.cungTen until a tap on lv.groupTouch launches it. It then
 * spins and travels at 400 units per second, first left toward x = 300*scaleX and then downward,
 * hitting bubbles, flying enemies and fruits along the way. When its Y drops below 31, it hides
 * and waits more than 3 seconds. It then reappears at a reset position with its launch state
 * cleared. While it is above that floor, callChongChong runs every play frame and keeps
 * lv.checkDungChongChong current, and the click listener reads that flag to decide whether a tap
 * launches it.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class ChongChong extends Image {
    GameScene game;
    Level8 lv;
    TextureRegion tr;
    Vector2 firstPos,secondPos,VToShort,secondCopy;
    float gocXoayBanhXe, xPosition, yPosition,distance;
    boolean checkMove;
    boolean callSoundOfChongChong=true;
    public ChongChong(GameScene g, Level8 level8) {
        game=g;
        lv=level8;
        tr=game.atlas_element.findRegion("chongchong");
        setOrigin(tr.getRegionWidth()/2f,tr.getRegionHeight()/2f);
        // The listener is on the level's touch group, so a tap anywhere in that group can launch
        // the projectile, not only a tap on this actor.
        lv.groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (lv.checkDungChongChong) {
                    checkMove=true;
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(tr!=null){
            batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),
                    getScaleX(),getScaleY(),getRotation());
        }
    }
    float timeCallChongChong=0;
    float speed=400;
    @Override
    public void act(float delta) {
        super.act(delta);
        setWidth(tr.getRegionWidth());
        setHeight(tr.getRegionHeight());
        if(game.gameState==GameScene.GameState.Play) {
            if(checkMove){
                checkBanTrungBongBong();
                checkBanTrungBongBongEnemy();
                checkBanTraiCay();
                checkBanTrungEnemy();
                // The angle grows by 1080 degrees per second, which is three turns. The rotateTo
                // action eases toward its negative over 0.3 s, so the spin is clockwise.
                gocXoayBanhXe+=360*3*delta;
                this.addAction(Actions.rotateTo(-gocXoayBanhXe,0.3f));
                // The flag is set back at respawn, so the sound plays once per launch.
                if(callSoundOfChongChong){
                    if(game.getSound())game.chongchong.play();
                    callSoundOfChongChong=false;
                }
                // To the right of x = 300*scaleX, the target sits at that x at the same height, so
                // the motion is straight left. At or left of that line, setRotatePoint2 bends the
                // path downward.
                if(getCenterX(this) >300*game.scaleX){
                    setRotatePoint1();
                }else {
                    setRotatePoint2();
                }
                // VToShort is in units per second, so multiplying by delta gives this frame's
                // step.
                if(VToShort!=null){
                    setPositionCenter(getCenterX(this) +VToShort.x*delta, getCenterY(this) +VToShort.y*delta);
                }
            }
            // Below y 31 the actor is hidden and the timer accumulates. Once the timer passes 3
            // seconds, the actor respawns with its left edge at 730*scaleX and its top at y 500.
            if(getY()<31) {
                this.setVisible(false);
                timeCallChongChong+=delta;
                if(timeCallChongChong>3){
                    lv.checkCallChongChongOneTime=false;
                    this.setVisible(true);
                    timeCallChongChong=0;
                    setPosition(game.scaleX*730, 500-getHeight());
                    checkMove=false;
                    callSoundOfChongChong=true;
                }
            }else {
                callChongChong();
            }
        }
    }

    public void callChongChong() {
        // This works on lv.chongChong, not on this. While that actor is below two thirds of
        // lv.cungTen's height, the flag is set. A waiting projectile is snapped 35 units above
        // lv.cungTen, horizontally centred on its X. A flying one clears the flag again, so taps
        // do nothing during flight.
        if(lv.cungTen.getY()+lv.cungTen.getHeight()/1.5f>lv.chongChong.getY()){
            lv.checkDungChongChong=true;
            if(!lv.chongChong.checkMove){
                lv.chongChong.setPosition(lv.cungTen.getX()-lv.chongChong.getWidth()/2,lv.cungTen.getY()+35);
            }else {
                lv.checkDungChongChong=false;
            }
        }
    }

    public void setRotatePoint1() {
        firstPos = new Vector2(getCenterX(this) , getCenterY(this) );
        secondPos = new Vector2(300*game.scaleX,getCenterY(this));
        secondCopy = secondPos.cpy();
        // The difference to the target is scaled to length speed. For example, centre (500,300)
        // and target (300,300) give a difference of (-200,0) and a distance of 200. The scale is
        // then 400/200 = 2, so the velocity is (-400,0).
        VToShort = secondCopy.cpy().sub(firstPos).scl((speed) / firstPos.dst(secondCopy)).cpy();
        distance=firstPos.dst(secondPos);
    }
    public void setRotatePoint2() {
        // xPosition starts at 0, so the first call aims straight down to y 0 and records the
        // current centre X. While that recorded X is above 150*scaleX, later calls aim 0.7 left
        // and 0.2 down from the centre, which scales to about (-384.6,-109.9). Once the recorded X
        // is at or below 150*scaleX, the projectile falls straight down.
        if(xPosition>150*game.scaleX){
            yPosition=getCenterY(this)-0.2f;
            xPosition=getCenterX(this)-0.7f;
        }else {
            xPosition=getCenterX(this);
            yPosition=0;
        }
        firstPos = new Vector2(getCenterX(this) , getCenterY(this) );
        secondPos = new Vector2(xPosition,yPosition);
        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl((speed) / firstPos.dst(secondCopy)).cpy();
        distance=firstPos.dst(secondPos);
    }


    public void checkBanTrungBongBong() {
        // Bubbles that are null or already popping are skipped. Unlike MuiTen, a single touch pops
        // a bubble even if it was never hit before, for 50 points. The break stops the loop right
        // after the bubble is taken out of lv.arrBongBongFly, so at most one bubble pops per
        // frame.
        for (BongBong bb : lv.arrBongBongFly) {
            if(bb==null)continue;
            if (bb.isBongBongBiBanTrung2) {
            } else {
                if (OverlapTester.overLapBongBong(bb, this)) {
                    bb.isBongBongBiBanTrung2=true;
                    game.gameScore+=50;
                    game.ShowScore(bb.getX(),bb.getY()+bb.getHeight(),50);
                    lv.arrBongBongFly.remove(bb);
                    if(game.getSound())game.bongno.play();
                    break;
                }
            }
        }
    }
    /**
     * Enemies already in state Roi or ChayDuoi, and enemies at or below y 40, are skipped. A hit
     * sets Roi, lowers lv.numLifeEnemy and adds 200 points. Because Roi is set here,
     * checkBanTrungEnemy in the same frame skips that enemy.
     */
    public void checkBanTrungBongBongEnemy() {
        for (myEnemy enemy : lv.arrEnemyFly) {
            if (enemy.eState== myEnemy.State.Roi||enemy.eState== myEnemy.State.ChayDuoi) {
            } else {
                if(enemy.getY()>40&&OverlapTester.overlapBongBongEnemy(enemy, this)) {
                    enemy.eState= myEnemy.State.Roi;
                    lv.numLifeEnemy--;
                    game.gameScore+=200;
                    game.ShowScore(enemy.getX(),enemy.getY()+enemy.getHeight(),200);
                    if(game.getSound())game.bongno.play();
                    break;

                }
            }
        }
    }
    /**
     * Applies the same rule as checkBanTrungBongBongEnemy with the overLapEnemy test, so an enemy
     * touching either shape is knocked down once.
     */
    public void checkBanTrungEnemy() {
        for (myEnemy enemy : lv.arrEnemyFly) {
            if (enemy.eState== myEnemy.State.Roi||enemy.eState== myEnemy.State.ChayDuoi) {
            } else {
                if(enemy.getY()>40&&OverlapTester.overLapEnemy(enemy, this)) {
                    enemy.eState= myEnemy.State.Roi;
                    lv.numLifeEnemy--;
                    game.gameScore+=200;
                    game.ShowScore(enemy.getX(),enemy.getY()+enemy.getHeight(),200);
                    if(game.getSound())game.bongno.play();
                    break;
                }
            }
        }
    }
    /**
     * The first fruit not yet shot that overlaps is marked shot for 50 points. TraiCay then
     * handles its broken look and its removal.
     */
    public void checkBanTraiCay() {
        for (TraiCay traiCay : lv.arrTraiCay) {
            if (traiCay.isBanTrung) {
            } else {
                if(OverlapTester.overlapTraiCay(traiCay, this)) {
                    traiCay.isBanTrung=true;
                    game.gameScore+=50;
                    game.ShowScore(traiCay.getX(),traiCay.getY()+traiCay.getHeight(),50);
                    if(game.getSound())game.bongno.play();
                    break;
                }
            }
        }
    }
    /**
     * Centres use the actor's width and height, which act resets to the region size every frame.
     */
    public float getCenterX(Image img) {
        return img.getX() + img.getWidth() / 2;
    }
    public float getCenterY(Image img) {
        return img.getY() + img.getHeight() / 2;
    }
    public void setPositionCenter(float xCenter, float yCenter) {
        this.setPosition(xCenter - (this.getWidth() / 2), yCenter - (this.getHeight() / 2));
    }
}

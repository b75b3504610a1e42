/*
 * A spinner that rests on the bow (lv.cungTen) and launches when lv.groupTouch is clicked while
 * lv.checkDungChongChong is set. Each moving frame it spins, tests hits against bubbles, enemies
 * and both fruit lists, and steers at 400 units per second: left to x = 300*scaleX, then down-left
 * to about x = 150*scaleX, then straight down. Below y = 31 it hides; after 3 s it reappears at
 * the top right, stopped, and clears lv.checkCallChongChongOneTime. Above that height,
 * callChongChong re-docks it on the bow while it is still.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class ChongChong extends Image{
    Vector2 firstPos,secondPos,secondCopy,VToShort;
    Level4 lv;
    GameScene game;
    TextureRegion tr;
    boolean checkMove,callSoundOfChongChong = true;
    float distance,speed = 400,gocXoayBanhXe;
    float xPosition,yPosition,timeCallChongChong = 0;
    public ChongChong(GameScene game,final Level4 lv) {
        this.game=game;
        this.lv=lv;
        tr=this.game.atlas_element.findRegion("chongchong");
        setOrigin(tr.getRegionWidth()/2f,tr.getRegionHeight()/2f);
        this.lv.groupTouch.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // callChongChong sets lv.checkDungChongChong when docking and clears it when it
                // sees the spinner already moving, so clicks arm a docked spinner.
                if(ChongChong.this.lv.checkDungChongChong){
                    checkMove=true;
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
        if(tr!=null)
            batch.draw(tr, getX(), getY(), this.getOriginX(), this.getOriginY(),
                    tr.getRegionWidth(), tr.getRegionHeight(), this.getScaleX(),
                    this.getScaleY(), this.getRotation());
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        setWidth(tr.getRegionWidth());
        setHeight(tr.getRegionHeight());
        if(game.gameState==GameScene.GameState.Play){
            if(checkMove)
            {
                // 360*3 degrees per second is three turns a second; at delta 0.02 the angle grows
                // by 21.6. Each frame adds a 0.3 s rotateTo toward the negated total, so it turns
                // clockwise.
                gocXoayBanhXe+=360*3*delta;
                addAction(Actions.rotateTo(-gocXoayBanhXe,0.3f));
                checkBanTrungBongBong();
                checkBanTrungBongBongEnemy();
                checkBanTraiCay();
                checkBanTrungEnemy();
                checkBanTraiCayTha();
                if(callSoundOfChongChong)
                {
                    if(game.getSound())
                        game.chongchong.play();
                    callSoundOfChongChong=false;
                }
                // Right of x = 300*scaleX it heads left at its own height; from there
                // setRotatePoint2 takes over.
                if(getCenterX(this) > 300*game.scaleX){
                    setRotatePoint1();
                }
                else setRotatePoint2();
                if(VToShort!=null){
                    setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
                }
            }
            // Below y = 31 the spinner is hidden and timeCallChongChong counts up; past 3 s it is
            // put back at (730*scaleX, 500 minus its height) with checkMove and the sound flag
            // reset for the next launch.
            if(getY()<31)
            {
                setVisible(false);
                timeCallChongChong+=delta;
                if(timeCallChongChong>3)
                {
                    lv.checkCallChongChongOneTime=false;

                    setVisible(true);
                    timeCallChongChong=0;
                    setPosition(730*game.scaleX,500-getHeight());
                    checkMove=false;
                    callSoundOfChongChong=true;
                }
            }
            else{
                callChongChong();
            }
        }
    }


    /**
     * Docks the level's spinner when bow y plus bow height/1.5 exceeds the spinner's y. A still
     * spinner snaps 35 units above the bow's bottom with its centre on the bow's left edge; a
     * moving one clears lv.checkDungChongChong instead.
     */
    public void callChongChong(){
        if(lv.cungTen.getY()+lv.cungTen.getHeight()/1.5f
                >lv.chongChong.getY()){
            lv.checkDungChongChong=true;
            if(!lv.chongChong.checkMove){
                lv.chongChong.setPosition(lv.cungTen.getX()-lv.chongChong.getWidth()/2,lv.cungTen
                        .getY()+35);
            }
            else lv.checkDungChongChong=false;
        }
    }


    /**
     * Aims at (300*scaleX, own centre y); the caller uses this only while the centre is right of
     * that x, so the distance is never zero.
     */
    public void setRotatePoint1() {
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(300*game.scaleX, getCenterY(this));
        secondCopy = secondPos.cpy();
        // Scaling the offset by speed over its length gives a 400-unit velocity: from (500, 200)
        // to (300, 200) the offset (-200, 0) scaled by 2 is (-400, 0).
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);

    }
    /**
     * xPosition carries over between frames. The first call after crossing aims straight down and
     * stores the centre x; while that stored x exceeds 150*scaleX, each call aims 0.7 left and 0.2
     * down, a shallow slope, and at or below it the target becomes (centre x, 0), straight down.
     */
    public void setRotatePoint2(){
        if(xPosition > 150*game.scaleX){
            yPosition = getCenterY(this) - 0.2f;
            xPosition = getCenterX(this) - 0.7f;
        }
        else{
            xPosition = getCenterX(this);
            yPosition = 0;
        }
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(xPosition, yPosition);
        secondCopy = secondPos.cpy();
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

    /**
     * One bubble per frame: the break ends the loop right after the list removal, so iteration
     * does not go on over the changed list.
     */
    public void checkBanTrungBongBong(){
        for(BongBong bb:lv.arrBongBongFly){
            if(bb!=null){
                if(!bb.isBongBongBiBanTrung2){
                    if(OverlapTester.overLapBongBong(bb,this)){
                        // Sets only isBongBongBiBanTrung2, which gives the bubble its
                        // shrink-and-bounce, not the burst animation.
                        bb.isBongBongBiBanTrung2=true;
                        game.gameScore+=50;
                        game.ShowScore(bb.getX(),bb.getY()+bb.getHeight(),50);
                        lv.arrBongBongFly.remove(bb);
                        if(game.getSound())
                            game.bongno.play();
                        break;
                    }
                }
            }
        }
    }

    public void checkBanTrungBongBongEnemy(){
        for(myEnemy ee: lv.arrEnemyFly){
            // Enemies already falling (Roi) or in ChayDuoi are skipped, and only those above y =
            // 40 are tested, so each enemy is counted once.
            if(ee.eState== myEnemy.State.Roi||ee.eState== myEnemy.State.ChayDuoi) continue;
            else{
                if (ee.getY() > 40) {
                    if(OverlapTester.overlapBongBongEnemy(ee,this)){
                        ee.eState= myEnemy.State.Roi;
                        lv.numLifeEnemy--;
                        game.gameScore+=200;
                        game.ShowScore(ee.getX(),ee.getY()+ee.getHeight(),200);
                        if(game.getSound())
                            game.bongno.play();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same as checkBanTrungBongBongEnemy but with OverlapTester.overLapEnemy; since that method
     * runs first and sets Roi, an enemy is not scored twice in one frame.
     */
    public void checkBanTrungEnemy(){
        for(myEnemy ee: lv.arrEnemyFly){
            if(ee.eState== myEnemy.State.Roi||ee.eState== myEnemy.State.ChayDuoi) continue;
            else{
                if (ee.getY() > 40) {
                    if(OverlapTester.overLapEnemy(ee,this)){
                        ee.eState= myEnemy.State.Roi;
                        lv.numLifeEnemy--;
                        game.gameScore+=200;
                        game.ShowScore(ee.getX(),ee.getY()+ee.getHeight(),200);
                        if(game.getSound())
                            game.bongno.play();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A hit fruit only gets isBanTrung; TraiCay then shows its broken region and removes itself
     * 0.1 s later.
     */
    public void checkBanTraiCay(){
        for(TraiCay tr:lv.arrTraiCay){
            if(!tr.isBanTrung){
                if(OverlapTester.overlapTraiCay(tr,this)){
                    tr.isBanTrung=true;
                    game.gameScore+=50;
                    game.ShowScore(tr.getX(),tr.getY()+tr.getHeight(),50);
                    if(game.getSound())
                        game.bongno.play();
                    break;
                }
            }
        }
    }
    public void checkBanTraiCayTha(){
        for(TraiCay tr:lv.arrTraiCayTha){
            if(!tr.isBanTrung){
                if(OverlapTester.overlapTraiCay(tr,this)){
                    tr.isBanTrung=true;
                    game.gameScore+=50;
                    game.ShowScore(tr.getX(),tr.getY()+tr.getHeight(),50);
                    if(game.getSound())
                        game.bongno.play();
                    break;
                }
            }
        }
    }
}

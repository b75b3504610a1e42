/*
 * An Image actor for a Level4 enemy whose behaviour is a state machine held in eState and advanced
 * by act on every frame during Play. The constructor randomly picks an enemy letter and a bubble
 * letter, then builds atlas region names and animations from them. A non-isCaoMe enemy runs
 * setChayTren, setThoi, setBay, setChayDuoi, setRoi and setNem in that fixed order each frame.
 * Each of these acts only in its own state, and some move the enemy on: ChayTren to Thoi to Bay to
 * ChayDuoi, and Roi, once eState is set to it, to Die. An isCaoMe enemy instead patrols sideways
 * toward random x1 targets and drops TraiCay. Both kinds share state with Level4 through its
 * groups, lists and counters.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class myEnemy extends Image{
    GameScene game;
    Level4 lv1;
    /**
     * Index 0 to 2 into arrStringOfEnemy. setKindOfEnemy maps the same index to the animation sets
     * 0 X, 1 L and 2 C, so the array order must match.
     */
    int randomNumberOfEnemy;
    String[] arrStringOfEnemy={"X","L","C"};
    String[] arrStringOfBongBong={"X","L","C","D","T","H"};
    int randomNumberOfBongBong;
    public State eState=State.ChayTren;
    boolean isCheckedMoveDa=false;
    /**
     * Pixels per frame, 1 to 3 inclusive. It is not scaled by delta, so walking speed depends on
     * frame rate.
     */
    int tocdoMove;
    boolean checkAddFly=true;
    boolean checkAddMoveDa=true;
    /**
     * Units per second for the isCaoMe patrol velocity.
     */
    float speed=100;
    /**
     * Always 1 or -1. It is also applied as scaleX to mirror the sprite.
     */
    int direction=1;
    /**
     * Makes sure the Sao and the sound on death happen only once.
     */
    boolean callSao=true;
    Animation<TextureRegion> aniDiChuyen,aniBay,aniThoi,aniBongVo,aniLeo;
    /**
     * aniTime1 times the body animations and aniTime2 times the bubble animations. Each state
     * resets the one it does not use.
     */
    float aniTime1,aniTime2;
    public enum State
    {
        ChayTren,
        ChayDuoi,
        Thoi,
        Bay,
        Nem,
        Roi,
        Die,
        Leo,
        Can,
        Can1,
        DungLai,
    }
    float randomPositionThoi;
    TextureRegion trBong,trEnemy,trBong1,trThoi,trRoi,trDie,trCan;
    float tocdoBay;
    String kindOfEnemy,kindOfBongBong;
    Boolean isCaoMe;
    Vector2 secondPos;
    float x1;
    Vector2 firstPos;
    float distance;
    boolean caoMeNem;
    Vector2 secondCopy;
    Vector2 VToShort;
    public myEnemy(GameScene g, Level4 lv, Boolean caoMe) {
        tocdoMove=MathUtils.random(1,3);
        game=g;
        lv1=lv;
        randomNumberOfEnemy= MathUtils.random(0,2);
        randomNumberOfBongBong= MathUtils.random(0,5);
        kindOfEnemy=arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong=arrStringOfBongBong[randomNumberOfBongBong];
        // For isCaoMe, aniDiChuyen is replaced just below by a looping four-frame animation, while
        // aniBay and aniLeo keep this kind's sets.
        setKindOfEnemy(randomNumberOfEnemy);
        setKindOfBongBong(kindOfBongBong);


        // The first patrol target x, between 200 and 550 scaled by game.scaleX.
        x1= MathUtils.random(200*game.scaleX,550*game.scaleX);
        isCaoMe=caoMe ;
        if(isCaoMe)
        {
            setPosition(0,560);
            aniDiChuyen=getAniDiChuyen("monsterMe1","monsterMe2","monsterMe3","monsterMe4");
            aniDiChuyen.setPlayMode(Animation.PlayMode.LOOP);

        }
        else {
            // Ground enemies start at y 31, the exact value setThoi requires.
            setPosition(0,31);
            setKindOfEnemy(randomNumberOfEnemy);
        }
        // The x a ground enemy must pass before it switches to Thoi.
        randomPositionThoi= MathUtils.random(200*game.scaleX,550*game.scaleX);
        // Names are built by concatenation; for example, kind "L" gives "eLThoi" and "eLShoot".
        trThoi=game.atlas_test.findRegion("e"+kindOfEnemy+"Thoi");
        trBong1=game.atlas_test.findRegion("bb"+kindOfBongBong+"1");
        trRoi=game.atlas_test.findRegion("e"+kindOfEnemy+"Shoot");
        trDie=game.atlas_test.findRegion("e"+kindOfEnemy+"Die");
        trCan=game.atlas_test.findRegion("e"+kindOfEnemy+"Can");

        tocdoBay=1.5f;
    }
    public Animation getAniDiChuyen(String t1, String t2, String t3, String t4)
    {
        return new Animation(0.1f,
                game.atlas_test.findRegion(t1),
                game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3),
                game.atlas_test.findRegion(t4));
    }
    public void setKindOfBongBong(String t)
    {
        // For bubble "D" these are "bD1".."bD3" and "bbD2".."bbD4". "bbD1" is loaded separately as
        // trBong1 for flying.
        aniThoi=getAniThoi("b"+t+"1","b"+t+"2","b"+t+"3");
        aniBongVo=getAniThoi("bb"+t+"2","bb"+t+"3","bb"+t+"4");
    }
    public Animation getAniThoi(String t1, String t2, String t3)
    {
        return new Animation(0.1f,
                game.atlas_test.findRegion(t1),
                game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3));
    }
    public void setKindOfEnemy(int randomNumber)
    {
        // Only values 0 to 2 assign anything. Any other value leaves the animations unchanged.
        if(randomNumber==0)
        {
            aniDiChuyen=game.aniDiChuyenX;
            aniBay=game.aniBayX;
            aniLeo=game.aniLeoX;

        }
        if(randomNumber==1)
        {
            aniDiChuyen=game.aniDiChuyenL;
            aniBay=game.aniBayL;
            aniLeo=game.aniLeoL;
        }
        if(randomNumber==2)
        {
            aniDiChuyen=game.aniDiChuyenC;
            aniBay=game.aniBayC;
            aniLeo=game.aniLeoC;
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(trEnemy!=null)
        {
            if(eState==State.Can1)
                batch.draw(trEnemy, getX()-30, getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth()+10, trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            else
            batch.draw(trEnemy, getX(), getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth(), trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
        if(trBong!=null)
        {
            // The bubble position is offset from trEnemy, so trEnemy must be set whenever trBong
            // is.
            if(eState==State.Thoi)
                batch.draw(trBong, 20+(getX()+trEnemy.getRegionWidth()/2.0f), getY()+trEnemy.getRegionWidth()/2.0f-10, getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            if(eState==State.Bay || eState==State.Roi)
                batch.draw(trBong, 8 + getX(), 3 + (getY() + trEnemy.getRegionWidth()), getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }

    }
    public void setChayTren(float delta)
    {
        if(eState==State.ChayTren)
        {
            if(aniDiChuyen!=null)
            {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
         // Moves right by tocdoMove per frame; the y value is untouched, so it stays at 31.
         setPosition(this.getX()+ tocdoMove,this.getY());
        }
    }

    public void setCaoMeChayTren(float delta)
    {
        if(eState==State.ChayTren)
        {
            if(aniDiChuyen!=null)
            {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            // Recomputes the velocity toward x1 every frame before moving.
            setRotatePoint();
            if(VToShort!=null)
                setPositionCenter(getCenterX(this)+VToShort.x*delta,getCenterY(this)+VToShort.y*delta);
        }
        // caoMeNem is true only on the frame the direction flips. Then t == 1 drops one fruit, t
        // == 2 drops two fruits 0.8 s apart, and t from 3 to 5 drops none.
        if(caoMeNem) {
            int t= MathUtils.random(1,5);
            if(t==1)
            callCaoMeThaTraiCay();
        if(t==2)
        {
            callCaoMeThaTraiCay();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    callCaoMeThaTraiCay();
                }
            },0.8f);
        }
        }
    }
    public void callCaoMeThaTraiCay()
    {
        // The fruit starts at this enemy's bottom-left corner and goes into both lv1.groupMonster
        // and lv1.arrTraiCayTha.
        TraiCay tr=new TraiCay(game,lv1,this.getX(),this.getY());
        lv1.groupMonster.addActor(tr);
        tr.isTraiCayCuaMe=true;
        lv1.arrTraiCayTha.add(tr);
    }
    /**
     * Called every tick: rebuilds the velocity toward x1 at speed units per second. Once within 10
     * units it flips direction, picks a new x1 on that side, enables a drop and mirrors the
     * sprite.
     */
    public void setRotatePoint()
    {
        // Reset each frame so caoMeNem is true only on the frame of a flip.
        caoMeNem=false;
        firstPos=new Vector2(getCenterX(this),getCenterY(this));
        secondPos=new Vector2(x1,getCenterY(this));
        secondCopy=secondPos.cpy();
        // The offset to the target is scaled to length speed. For example, a centre x of 300 and
        // x1 of 400 give (100,0) scaled by 100/100, so 100 units per second to the right.
        VToShort=secondCopy.cpy().sub(firstPos).scl(speed/firstPos.dst(secondCopy)).cpy();
        distance=firstPos.dst(secondPos);
        if(distance<10)
        {
          direction=-direction;
            if(direction==-1)
                x1= MathUtils.random(200*game.scaleX,getCenterX(this));
            if(direction==1)
                x1= MathUtils.random(getCenterX(this),550*game.scaleX);
            caoMeNem=true;
            // A centred origin makes the scaleX flip mirror the sprite in place.
            setOrigin(this.getWidth()/2,this.getHeight()/2);
            this.setScaleX(direction);
        }
    }
    public float getCenterX(Image img)
    {
        return img.getX()+img.getWidth()/2;
    }
    public float getCenterY(Image img)
    {
        return img.getY()+img.getHeight()/2;
    }
    public void setPositionCenter(float x, float y)
    {
        setPosition(x-getWidth()/2,y-getHeight()/2);
    }
    public void setChayDuoi(float delta)
    {
        // A Bay enemy that rises above lv1.cucDa switches to ChayDuoi.
        if(this.getY()>lv1.cucDa.getY() && eState==State.Bay)
            eState=State.ChayDuoi;
        if(eState==State.ChayDuoi)
        {
          aniTime2=0;
            if(aniDiChuyen!=null)
            {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
                trBong=null;
                if(checkAddMoveDa)
                {
                    // Done once: the origin stays at 0, so scaleX -1 mirrors around the left edge.
                    // Shifting right by the width keeps the sprite over the same spot.
                    checkAddMoveDa=false;
                    this.setScaleX(-1);
                    setPosition(getX()+getWidth(),getY());
                }
            // Moves left 1.5 per frame with y pinned to lv1.cucDa.
            setPosition(this.getX()-1.5f, lv1.cucDa.getY());
        }
    }
    public void setThoi(float delta)
    {
        // This is an exact float comparison, so it holds only for enemies still at their starting
        // y of 31.
        if(this.getX()>randomPositionThoi&&this.getY()==31 && eState==State.ChayTren)
        {
            eState=State.Thoi;
        }
        if(eState==State.Thoi)
        {
            aniTime1 = 0;
            trEnemy = trThoi;
            if(aniThoi!=null)
            {
                aniTime2 += delta;
                trBong = aniThoi.getKeyFrame(aniTime2);
                // Three frames at 0.1 s each finish after 0.3 s, and then the enemy starts to fly.
                if(aniThoi.isAnimationFinished(aniTime2))
                {
                    eState=State.Bay;
                }
            }
        }
    }
    public void setBay(float delta)
    {
        if(eState==State.Bay)
        {
            // While lv1.numLifeEnemy is below 20, each flying enemy resets lv1.timeCallEnemy1 to
            // 1.5 every frame. Both branches rise 1.5 per frame.
            if(lv1.numLifeEnemy<20) {
                lv1.timeCallEnemy1 = 1.5f;
                setPosition(getX(), getY() + tocdoBay);
            }
            else {
                setPosition(getX(), getY() + tocdoBay);
            }
            aniTime2 = 0;
            // For the 0.5 s after a throw, the body keeps the trThoi frame set by setNem.
            if(aniBay!=null && !isChangeTrNem)
            {
                aniTime1 += delta;
                trEnemy = aniBay.getKeyFrame(aniTime1);
                trBong = trBong1;
            }
            // checkAddFly ensures the enemy is added to lv1.arrEnemyFly only once.
            if(checkAddFly)
            {
                lv1.arrEnemyFly.add(this);
                    checkAddFly = false;
            }
        }
    }


    float x2;
    public void setRoi(float delta)
    {
        if(eState==State.Roi)
        {
                trEnemy=game.atlas_test.findRegion("e"+kindOfEnemy+"Shoot");
                // Falls 3.5 per frame. The pop animation lasts 0.3 s at 0.1 s per frame, and then
                // the bubble is hidden.
                setPosition(this.getX(),this.getY()-3.5f);

                aniTime2+=delta;
                trBong=aniBongVo.getKeyFrame(aniTime2);
                if(aniBongVo.isAnimationFinished(aniTime2))
                {
                    trBong=null;
                }
        }
        if(eState==State.Roi && this.getY()<31)
        {
            eState=State.Die;
        }
        if(eState==State.Die)
        {
            trEnemy=game.atlas_test.findRegion("e"+kindOfEnemy+"Die");
            if(callSao)
            {
                Sao sao = new Sao(game.aniSao);

                sao.setPosition((this.getX() + 7) -sao.getWidth() / 2, (this.getY()+20) -sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao =false;
                if(game.getSound())
                   game.roixuongdat.play();
            }

            // A new 0.5 s task is scheduled on every frame spent in Die. The first task to run
            // removes the actor.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    myEnemy.this.remove();
                }
            },0.5f);


        }
    }
    boolean isChangeTrNem;
boolean isNem;
    int number;
    boolean callSoundNem=true;
    public void setNem(float delta)
    {

        // The height threshold is drawn again each frame between 300 and 450. isNem limits each
        // enemy to a single throw decision.
        if(eState==State.Bay && this.getY()>MathUtils.random(300,450) && !isNem)
        {
            int t=MathUtils.random(1,10);
            // t runs from 1 to 10 and a throw needs t > number. That is 6 in 10 when numLifeEnemy
            // is above 30, and 9 in 10 otherwise.
            if(lv1.numLifeEnemy>30)
                number=4;
            else number=1;
            isNem=true;
            if(t>number) {
                if(callSoundNem) {
                    if(game.getSound())
                        game.nemChai.play();
                    callSoundNem=false;
                }

                TraiCay tr1 = new TraiCay(game, lv1);
                // The fruit starts at the enemy's right edge, half-way up.
                tr1.setPosition(this.getX()+this.getWidth(), this.getY() + this.getHeight()/2);
                isChangeTrNem=true;
                if(isChangeTrNem)
                    trEnemy=trThoi;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        isChangeTrNem=false;
                    }},0.5f);
                lv1.arrTraiCay.add(tr1);
                lv1.groupMonster.addActor(tr1);
            }
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // The size follows the region chosen on the previous frame, which keeps the bounds and the
        // centre maths close to what draw renders.
        if(trEnemy!=null)
        {
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }
        if(game.gameState== GameScene.GameState.Play) {
            if (isCaoMe) {
                setCaoMeChayTren(delta);
            } else {
                setChayTren(delta);
                setThoi(delta);
                setBay(delta);
                setChayDuoi(delta);
                setRoi(delta);
                setNem(delta);
            }
        }
    }
}

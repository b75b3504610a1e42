/*
 * Runs one randomly styled enemy through a state machine for level 8: it runs along the ground,
 * blows a bubble, floats up, and then either walks along the rock or falls and dies. The
 * constructor picks one of three enemy looks and one of seven bubble looks, and resolves their
 * atlas regions by name. During play, act calls six state steps in a fixed order each frame, so
 * one step can switch the state and the next step acts on it in the same frame. Flying and
 * rock-walking enemies register themselves once in the level's lists, and throws add fruit to the
 * level's fruit list and monster group.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class myEnemy  extends Image {
    String []arrStringOfEnemy={"X","L","C"};
    String[]arrStringOfBongBong={"X","L","C","D","T","H","DB"};
    public State eState=State.ChayTren;
    boolean isCheckedMoveDa=false;
    /**
     * Ground speed of 1 to 3 units, added once per act call and independent of delta.
     */
    int tocdoMove= MathUtils.random(1,3);
    public enum State{
        ChayTren,ChayDuoi,Thoi,Bay,Nem,Roi,Die,Leo,Can,Can1,DungLai
    }
    boolean checkAddFly=true;
    boolean checkAddMoveDa=true;
    //// biến liên quan đến sprite
    Animation<TextureRegion> aniDiChuyen,aniBay,aniThoi,aniLeo,aniBongVo;
    float aniTime1,aniTime2;
    boolean callSao=true,callSoundNem=true;
    GameScene game;
    Level8 lv1;
    int randomNumberOfEnemy,randomNumberOfBongBong,index=0;
    String kindOfEnemy,kindOfBongBong;
    float randomPositionThoi;
    TextureRegion trEnemy,trThoi,trBong,trBong1,trRoi,trDie,trCan;
    public myEnemy(GameScene g, Level8 lv) {
        game=g;
        lv1=lv;
        // MathUtils.random(int,int) includes both ends, so 0..2 covers every enemy letter and 0..6
        // every bubble name; bubble index 6, "DB", marks the special bubble below.
        randomNumberOfEnemy=MathUtils.random(0,2);
        randomNumberOfBongBong=MathUtils.random(0,6);
        kindOfEnemy=arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong=arrStringOfBongBong[randomNumberOfBongBong];
        setKindOfEnemy(randomNumberOfEnemy);
        setKindOfBongBong(kindOfBongBong);
        setPosition(0,31);
        // Ground x at which blowing starts, between 200 and 550 scaled by game.scaleX; for
        // example, scaleX 2 gives 400 to 1100.
        randomPositionThoi=MathUtils.random(200*game.scaleX,550*game.scaleX);
        // Region names are built from the letter; for example, L gives eLThoi, eLShoot, eLDie and
        // eLCan.
        trThoi=game.atlas_test.findRegion("e"+kindOfEnemy+"Thoi");
        trBong1=game.atlas_test.findRegion("bb"+kindOfBongBong+"1");
        trRoi=game.atlas_test.findRegion("e"+kindOfEnemy+"Shoot");
        trDie=game.atlas_test.findRegion("e"+kindOfEnemy+"Die");
        trCan=game.atlas_test.findRegion("e"+kindOfEnemy+"Can");
        if (randomNumberOfBongBong==6){
            isBongDacBiet=true;
        }
    }
    public void setKindOfBongBong(String t){
        aniThoi=getAniThoi("b"+t+"1","b"+t+"2","b"+t+"3");
        aniBongVo=getAniThoi("bb"+t+"2","bb"+t+"3","bb"+t+"4");
    }
    public Animation getAniThoi(String t1,String t2,String t3){
        return new Animation(0.1f,game.atlas_test.findRegion(t1),game.atlas_test.findRegion(t2),game.atlas_test.findRegion(t3));
    }
    /**
     * Shares the scene's prebuilt animations for the chosen look; any other number leaves them
     * null, and the steps check for null before using them.
     */
    public void setKindOfEnemy(int randomNumber){
        if (randomNumber==0){
            aniDiChuyen=game.aniDiChuyenX;
            aniBay=game.aniBayX;
            aniLeo=game.aniLeoX;
        }
        if (randomNumber==1){
            aniDiChuyen=game.aniDiChuyenL;
            aniBay=game.aniBayL;
            aniLeo=game.aniLeoL;
        }
        if (randomNumber==2){
            aniDiChuyen=game.aniDiChuyenC;
            aniBay=game.aniBayC;
            aniLeo=game.aniLeoC;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (trEnemy!=null){
            // Can1 draws the frame 30 units to the left and 10 units wider than its region.
            if (eState== State.Can1){
                batch.draw(trEnemy,getX()-30,getY(),getOriginX(),getOriginY(),
                        trEnemy.getRegionWidth()+10,trEnemy.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }else {
                batch.draw(trEnemy,getX(),getY(),getOriginX(),getOriginY(),
                        trEnemy.getRegionWidth(),trEnemy.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }
        }
        // While blowing, the bubble sits to the right, at half the frame width plus 20; while
        // flying or falling, it sits above, 8 units right and the frame width plus 3 up.
        if (trBong!=null){
            if (eState==State.Thoi){
                batch.draw(trBong,20+(getX()+trEnemy.getRegionWidth()/2f),getY()+trEnemy.getRegionWidth()/2f-10,getOriginX(),getOriginY(),
                        trBong.getRegionWidth(),trBong.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }
            if (eState==State.Bay||eState==State.Roi){
                batch.draw(trBong,8+getX(),getY()+trEnemy.getRegionWidth()+3,getOriginX(),getOriginY(),
                        trBong.getRegionWidth(),trBong.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }
        }
    }
    public void setChayTren(float delta){
        if (eState==State.ChayTren){
            if (aniDiChuyen!=null){
                aniTime1+=delta;
                trEnemy=aniDiChuyen.getKeyFrame(aniTime1);
            }
            setPosition(getX()+tocdoMove,getY());
        }
    }
    public void setChayDuoi(float delta){
        // Leaves flight once above the rock's y. On entry the enemy is added to arrEnemyMoveDa
        // once, snapped to x 0 at the rock's height, and the bubble is dropped.
        if (getY()>lv1.cucDa.getY()&&eState==State.Bay){
            eState=State.ChayDuoi;
        }
        if (eState==State.ChayDuoi){
            aniTime2=0;
            if (aniDiChuyen!=null){
                aniTime1+=delta;
                trEnemy=aniDiChuyen.getKeyFrame(aniTime1);
            }
            trBong=null;
            if (checkAddMoveDa){
                lv1.arrEnemyMoveDa.add(this);
                checkAddMoveDa=false;
                setPosition(0,lv1.cucDa.getY());
            }
        }
    }
    public void setThoi(float delta){
        // Blowing starts only on the ground row, y exactly 31 as set in the constructor, and only
        // after x passes randomPositionThoi.
        if (getX()>randomPositionThoi&&getY()==31&&eState==State.ChayTren){
            eState=State.Thoi;
        }
        if (eState==State.Thoi){
            aniTime1=0;
            trEnemy=trThoi;
            if (aniThoi!=null){
                aniTime2+=delta;
                trBong=aniThoi.getKeyFrame(aniTime2);
                // Three frames of 0.1 s finish once aniTime2 reaches 0.3 s, which hands over to
                // Bay; Bay then zeroes aniTime2 again.
                if (aniThoi.isAnimationFinished(aniTime2)){
                    eState=State.Bay;
                }
            }
        }
    }
    public void setBay(float delta){
        if (eState==State.Bay) {
            aniTime2=0;
            if (aniBay!=null) {
                // While a throw pose is held, the flight frame and bubble are not updated, so
                // trThoi stays shown for 0.5 s.
                if (!isChangeTrNem){
                    aniTime1 += delta;
                    trEnemy = aniBay.getKeyFrame(aniTime1);
                    trBong=trBong1;
                }
            }
                // Climb speed per call is 1.5 while the level's enemy life count is above 20, and
                // 2 otherwise.
                if (lv1.numLifeEnemy>20){
                    setPosition(getX(),getY()+1.5f);
                }else{
                    setPosition(getX(), getY() + 2);
                }
            if (checkAddFly){
                lv1.arrEnemyFly.add(this);
                checkAddFly=false;
            }
            }

    }
    public void setRoi(float delta){
        if (eState==State.Roi){
            trEnemy=trRoi;
            // Falls 3.5 units per call while the three-frame pop animation plays; once it
            // finishes, the bubble is hidden.
            setPosition(getX(),getY()-3.5f);
            aniTime2+=delta;
            trBong=aniBongVo.getKeyFrame(aniTime2);
            if(aniBongVo.isAnimationFinished(aniTime2)){
                trBong=null;
            }
        }
        if(eState==State.Roi&&getY()<31){
            eState=State.Die;
        }
        if (eState==State.Die){
            trEnemy=trDie;
            // callSao limits the star effect and landing sound to one per enemy; removal from the
            // parent follows 0.5 s later.
            if (callSao){
                Sao sao=new Sao(game.aniSao);
                sao.setPosition(getX()+7-sao.getWidth()/2,getY()+20-sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao=false;
                if (game.getSound()){
                    game.roixuongdat.play();
                }
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    myEnemy.this.remove();
                }
            },0.5f);
        }
    }
    public void setNem(float delta){
        // The height threshold is re-rolled each frame between 300 and 450, and isNem is set
        // before the throw roll, so each enemy rolls once. For example, with more than 20 enemy
        // lives t2 is 6, so only t of 7 to 10 throws, 4 in 10; otherwise t of 4 to 10 throws, 7 in
        // 10.
        if (eState == State.Bay && getY() > MathUtils.random(300, 450)&&!isNem) {
            int t=MathUtils.random(1,10);
            int t2;
            if (lv1.numLifeEnemy>20){
                 t2=6;
            }
            else{
                t2=3;
            }
            isNem=true;
                if (t>t2){
                    if (callSoundNem) {
                        if (game.getSound()) {
                            game.nemChai.play();
                        }
                        callSoundNem=false;
                    }

                    TraiCay tr = new TraiCay(game, lv1);
                    // The fruit starts at the enemy's right edge, half its height up.
                    tr.setPosition(getX() + getWidth(), getY()+getHeight()/2);
                    isChangeTrNem = true;
                    if (isChangeTrNem){
                        trEnemy=trThoi;
                    }
                    // Clears the throw pose after 0.5 s so setBay resumes the flight animation.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            isChangeTrNem=false;
                        }
                    },0.5f);
                    lv1.arrTraiCay.add(tr);
                    lv1.groupMonster.addActor(tr);

            }

        }
    }
    boolean isChangeTrNem,isNem,isBongDacBiet,banTrung1;

    ////BongDacBiet
    boolean oneTimeScale;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (game.gameState== GameScene.GameState.Play) {
            setChayTren(delta);
            setThoi(delta);
            setBay(delta);
            setChayDuoi(delta);
            setRoi(delta);
            setNem(delta);

        }
        // Resizing happens after the steps, so setNem, called earlier in act, uses the previous
        // frame's size.
        if (trEnemy!=null){
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }

    }
}

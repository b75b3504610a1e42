/*
 * Moves one monster through a state machine. It runs along the top at y 560, inflates a balloon at
 * a random x and floats down. It then either runs along the bottom and climbs the level's ladder
 * to hang in a slot, or, once put into Roi, falls while its balloon pops and dies on landing. act
 * calls one step method per state in a fixed order, so a switch made by an earlier step is handled
 * by later steps in the same frame. A caoMe monster skips all this and paces left and right along
 * the top, dropping fruit at each turn.
 */
package com.zenvirix.shootingmonter.Game7;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class myEnemy extends Image {
    GameScene game;
    Level7 lv1;
    TextureRegion trEnemy, trBong, trThoi, trBong1, trDie, trCan;
    TextureRegion trRoi;
    /**
     * Indexed by the random numbers 0 to 2 and 0 to 6 below; the chosen letters are concatenated
     * into atlas region names.
     */
    String[] arrStringOfEnemy = {"X", "L", "C"};
    String[] arrStringOfBongBong = {"X", "L", "C", "D", "T", "H","DB"};
    int randomNumberOfEnemy, randomNumberOfBongBong;
    String kindOfEnemy, kindOfBongBong;
    Animation<TextureRegion> aniDiChuyen, aniThoi, aniBongVo, aniBay,aniLeo;
    float randomPositionThoi, x1, x2;
    public State eState;
    float aniTime1, aniTime2;
    boolean oneTime = false;
    /**
     * Top-row speed in pixels per frame, from 1 to 3, so it does not scale with delta.
     */
    int tocdoMove;
    boolean checkAddFly = true;
    float speed = 100;
    int direction = 1;
    float time;
    /**
     * Keeps the landing star and sound to a single time per monster.
     */
    boolean callSao = true;
    // check call random thanh trei cay neu truoc con monster 
    boolean isNem, isChangeTrNem, callSoundNem = true;
    int index = 0;

    //enemy cao me
    boolean isCaoMe, caoMeNem;
    /**
     * Steering state for the caoMe pacing: current centre, target point and a velocity vector
     * whose length is speed.
     */
    Vector2 firstPos, secondPos, secondCopy, VToShort;
    float distance;
    boolean callCan;

    boolean isBongDacBiet, banTrung1;

    public myEnemy(GameScene g, Level7 lv, Boolean caoMe) {
        game = g;
        lv1 = lv;
        eState = State.ChayTren;
        tocdoMove = MathUtils.random(1, 3);
        //random tung bong bong va enemy
        randomNumberOfEnemy = MathUtils.random(0, 2);
        randomNumberOfBongBong = MathUtils.random(0, 6);

        kindOfEnemy = arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];
        setKindOfBongBong(kindOfBongBong);

        //set tren day cau le ko bi mat vi pos
        setPosition(0, 560);
        // x past which a top runner stops to inflate; with scaleX 1 this lies between 200 and 550.
        randomPositionThoi = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);
        // First pacing target for a caoMe monster, drawn from the same range.
        x1 = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);

        isCaoMe = caoMe;
        if (isCaoMe) {
            aniDiChuyen = getAniDiChuyen("monsterMe1", "monsterMe2", "monsterMe3", "monsterMe4");
            aniDiChuyen.setPlayMode(Animation.PlayMode.LOOP);
        } else {
            // Other monsters share the game's prebuilt animations for their kind.
            setKindOfEnemy(randomNumberOfEnemy);
        }
        // Names are built from the kind letter; kind L gives eLThoi, eLShoot, eLDie and eLCan. A
        // caoMe monster also uses kindOfEnemy here.
        trThoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Thoi");
        trBong1 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
        trRoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
        trDie = game.atlas_test.findRegion("e" + kindOfEnemy + "Die");
        trCan = game.atlas_test.findRegion("e" + kindOfEnemy + "Can");
        // Index 6 is the DB entry of the balloon list.
        if(randomNumberOfBongBong == 6 ) isBongDacBiet = true;
    }

    public Animation getAniDiChuyen(String s1, String s2, String s3, String s4) {
        return new Animation(0.1f, game.atlas_test.findRegion(s1), game.atlas_test.findRegion(s2), game.atlas_test.findRegion(s3), game.atlas_test.findRegion(s4));
    }

    public void setKindOfBongBong(String name) {
        // Inflation plays b<name>1 to 3 and popping plays bb<name>2 to 4; bb<name>1 is the full
        // balloon shown in flight.
        aniThoi = getAniThoi("b" + name + "1", "b" + name + "2", "b" + name + "3");
        aniBongVo = getAniThoi("bb" + name + "2", "bb" + name + "3", "bb" + name + "4");
    }

    public Animation getAniThoi(String t1, String t2, String t3) {
        return new Animation(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2), game.atlas_test.findRegion(t3));
    }

    public void setKindOfEnemy(int randomNumber) {
        // An argument outside 0 to 2 leaves all three animations null, and the step methods skip
        // null animations.
        if (randomNumber == 0) {
            aniDiChuyen = game.aniDiChuyenX;
            aniBay = game.aniBayX;
            aniLeo = game.aniLeoX;
        }
        if (randomNumber == 1) {
            aniDiChuyen = game.aniDiChuyenL;
            aniBay = game.aniBayL;
            aniLeo = game.aniLeoL;
        }
        if (randomNumber == 2) {
            aniDiChuyen = game.aniDiChuyenC;
            aniBay = game.aniBayC;
            aniLeo = game.aniLeoC;
        }
    }

    /**
     * ChayTren is handled by setChayTren or setCaoMeChayTren, Thoi by setThoi, Bay by setBay,
     * ChayDuoi by setChayDuoi, Leo by setLeo, Can and Can1 by setCan, and Roi and Die by setRoi.
     */
    public enum State {
        ChayTren, ChayDuoi, Thoi, Bay, Nem, Roi, Die, Leo, Can,Can1
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (trEnemy != null) {
            // The Can1 region is drawn 30 px further left and 10 px wider.
            if (eState == State.Can1) {
                batch.draw(trEnemy, getX() - 30, getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth() + 10, trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(trEnemy, getX(), getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth(), trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
        if (trBong != null) {
            // While inflating, the balloon sits beside the monster; with a 40 px wide region it is
            // drawn at getX() + 40 and getY() + 10.
            if (eState == State.Thoi)
                batch.draw(trBong, 20 +  (getX() + trEnemy.getRegionWidth() / 2f), getY() + trEnemy.getRegionWidth() / 2f - 10, getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            // In flight and in the fall, the balloon sits on top: 8 px right and 3 px above a
            // height equal to the region width.
            if (eState == State.Bay || eState == State.Roi)
            batch.draw(trBong, 8 + getX(), 3 + (getY() + trEnemy.getRegionWidth()), getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    public void setChayTren(float delta) {
        if (eState == State.ChayTren) {
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            // Moves right by tocdoMove every frame, with no limit; act removes the monster once it
            // passes width_new.
            setPosition(getX() + tocdoMove, getY());
        }
    }

    //set enemy cao me chay trong
    public void setCaoMeChayTren(float delta) {
        if (eState == State.ChayTren) {
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            // The velocity is recomputed every frame, so the monster always heads at the current
            // target.
            setRotatePoint();

            if(VToShort!=null)
            setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
        }

        //set caome ha traii cay
        if (caoMeNem) {
            int t = MathUtils.random(1, 5);
            if (t == 1 ) {
               callCaoMeThaTraiCay();
            }
            if (t == 2 ) {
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
    public void callCaoMeThaTraiCay(){
        // The fruit starts at the monster's corner and is flagged and listed in arrTraiCayTha,
        // apart from thrown fruit in arrTraiCay.
        TraiCay tr = new TraiCay(game, lv1, getX(), getY());
        lv1.groupMonster.addActor(tr);
        tr.isTraiCayCuaMe = true;
        lv1.arrTraiCayTha.add(tr);
    }
    public void setRotatePoint() {
        caoMeNem = false;
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(x1, getCenterY(this));
        secondCopy = secondPos.cpy();
        //VtoShort giong doan1 vector di chuyen
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);

        // Within 10 px of the target, the monster turns and picks a new target on the side it now
        // heads: left between 200 * scaleX and its centre, right between its centre and 550 *
        // scaleX.
        if (distance < 10) {
            direction = -direction;
            if(direction==-1){
                x1 = MathUtils.random(200 * game.scaleX, getCenterX(this));
            }
            if(direction == 1){
                x1 = MathUtils.random(getCenterX(this), 550 * game.scaleX);
            }
            caoMeNem = true;
            // Flipping scaleX around the centre origin mirrors the sprite without shifting it.
            setOrigin(getWidth() / 2, getHeight() / 2);
            setScaleX(direction);
        }
    }

    public float getCenterX(Image img) {
        return img.getX() + img.getWidth() / 2;
    }

    public float getCenterY(Image img) {
        return img.getY() + img.getHeight() / 2;
    }

    public void setPositionCenter(float x, float y) {
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }

    public void setChayDuoi(float delta) {
        // A flying monster that sinks below y 31 has landed and starts running along the bottom.
        if (getY() < 31 && eState == State.Bay) eState = State.ChayDuoi;
        if (eState == State.ChayDuoi) {
            // aniTime2 drives the balloon and climb frames, and aniTime1 drives the run, fly and
            // hang frames. Each state zeroes the timer it does not use, so the next state starts
            // at frame 0.
            aniTime2 = 0;
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            // No balloon is drawn on the ground.
            trBong = null;
            setPosition(getX() + 2, getY());
        }
    }

    public void setThoi(float delta) {
        // The exact y == 560 test lets only monsters still on the top row start inflating, since y
        // changes only in other states.
        if (getX() > randomPositionThoi && getY() == 560) eState = State.Thoi;
        if (eState == State.Thoi) {
            aniTime1 = 0;
            trEnemy = trThoi;
            if (aniThoi != null) {
                aniTime2 += delta;
                trBong = aniThoi.getKeyFrame(aniTime2);
                // Three frames at 0.1 s each, so the monster starts flying 0.3 s after inflating
                // begins.
                if (aniThoi.isAnimationFinished(aniTime2)) {
                    eState = State.Bay;
                }
            }
        }
    }

    public void setBay(float delta) {
        if (eState == State.Bay) {
            aniTime2 = 0;
            if (aniBay != null) {
                // While the throw pose is active, the flight animation is not advanced, so trThoi,
                // set by setNem, stays visible for 0.5 s.
                if (isChangeTrNem) {
                } else {
                    aniTime1 += delta;
                    trEnemy = aniBay.getKeyFrame(aniTime1);
                    trBong = trBong1;
                }
            }

            // Descends 2 px per frame while numLifeEnemy is above 20, and 2.5 px otherwise.
            if(lv1.numLifeEnemy >20){
                setPosition(getX(), getY() - 2);
            }
            else {setPosition(getX(), getY() - 2.5f); }

            // Registers in arrEnemyFly only on the first frame of flight.
            if (checkAddFly) {
                checkAddFly = false;
                lv1.arrEnemyFly.add(this);
            }
        }
    }

    public void setRoi(float delta) {
        if (eState == State.Roi) {
            // Falls at 3.5 px per frame in the shoot pose; the pop animation runs from aniTime2,
            // which flight left at 0, and the balloon disappears after 0.3 s.
            trEnemy = trRoi;
            setPosition(getX(), getY() - 3.5f);
            aniTime2 += delta;
            trBong = aniBongVo.getKeyFrame(aniTime2);
            if (aniBongVo.isAnimationFinished(aniTime2)) {
                trBong = null;
            }
        }
        //set diem die enemy
        if (eState == State.Roi && getY() < 31) eState = State.Die;

        if (eState == State.Die) {
            trEnemy = trDie;
            if (callSao) {
                Sao sao = new Sao(game.aniSao);
                sao.setPosition(getX() + 7 - sao.getWidth() / 2, getY() + 20 - sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao = false;
                if (game.getSound()) game.roixuongdat.play();
            }
            // The actor is removed from its parent 0.5 s after dying.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    remove();
                }
            }, 0.5f);
        }
    }

    public void setLeo(float delta) {
        if (eState == State.Leo) {
            aniTime1 = 0;
            if (aniLeo != null) {
                aniTime2 += delta;
                trEnemy = aniLeo.getKeyFrame(aniTime2);
                // Climbs 1 px per frame until checkLeoThang switches it to Can.
                setPosition(getX(), getY() + 1);
            }
        }
    }

    public void setCan(float delta) {
        // While callCan is true, the monster shows trCan as Can1 and a timer clears callCan after
        // 0.3 s. After that it returns to Can and loops the climb frames from aniTime1.
        if (eState == State.Can || eState == State.Can1 ){
            time += delta;
            if(callCan){
                eState = State.Can1;
                trEnemy = trCan;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        callCan = false;
                    }
                }, 0.3f);
                aniTime1 = 0;
            }else{
                eState = State.Can;
                aniTime1 += delta;
                trEnemy = aniLeo.getKeyFrame(aniTime1);
            }
        }
    }

    public void setNem(float delta) {
        // The height threshold is drawn again each frame between 300 and 450, and isNem allows
        // only one throw roll per monster.
        if (eState == State.Bay && getY() < MathUtils.random(300, 450) && !isNem) {
            int t = MathUtils.random(1, 10);
            isNem = true;

            int t2;
            // With t2 at 6, only t from 7 to 10 throws, a 40% chance; with t2 at 3, the chance
            // rises to 70%.
            if (lv1.numLifeEnemy > 20 ){
                t2 = 6;
            }
            else  t2 = 3;

            if (t > t2) {
                // The throw sound plays at most once per monster.
                if(callSoundNem){
                    if(game.getSound()) game.nemChai.play();
                    callSoundNem = false;
                }
                TraiCay tr1 = new TraiCay(game, lv1);
                // The fruit starts at the monster's right edge, at half its height.
                tr1.setPosition(getX() + getWidth(), getY() + getHeight() / 2);
                isChangeTrNem = true;
                if (isChangeTrNem) {
                    trEnemy = trThoi;
                }
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        isChangeTrNem = false;
                    }
                }, 0.5f);
                lv1.arrTraiCay.add(tr1);
                lv1.groupMonster.addActor(tr1);
            }
        }
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Size follows the region from the previous frame.
        if (trEnemy != null) {
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }

        if (game.gameState == GameScene.GameState.Play) {
            if (isCaoMe) {
                setCaoMeChayTren(delta);
            }else {
                setChayTren(delta);
                setThoi(delta);
                setBay(delta);
                setChayDuoi(delta);
                setLeo(delta);
                setCan(delta);
                setRoi(delta);
                setNem(delta);
                // Runs after the step methods, so a state set here takes effect from the next
                // frame.
                checkLeoThang();

                if (getX() > game.width_new) remove();
            }
        }
    }

    //check enemy leo thang
    public void checkLeoThang() {
        // Monsters join numberLeo only while it holds fewer than 4, and each one joins once. index
        // is the monster's 1-based slot: the third to join gets 3.
        if (lv1.numberLeo.size() < 4 && eState == State.ChayDuoi && !oneTime) {
            oneTime = true;
            lv1.numberLeo.add(this);
            index = lv1.numberLeo.size();
        }

        // On the ground, reaching 5 px short of the ladder's x starts the climb.
        if (getX() > lv1.thangTrong.getX() - 5 && getY() < 31 && index <= 4 && oneTime)
            eState = State.Leo;
        // The monster climbs until it is above its slot height, arrPositionOfEnemyLeo[index - 1],
        // so slot 1 uses element 0. It then hangs and is added to numberLeo1.
        if (eState == State.Leo && getY() > lv1.arrPositionOfEnemyLeo[index - 1]) {
            eState = State.Can;
            lv1.numberLeo1.add(this);
        }
    }
}

/*
 * Drives one scene2d enemy actor through a per-frame state machine: act calls the state methods in
 * a fixed order while the scene is in Play, and each method acts only when eState matches, so a
 * switch made by an earlier method can take effect in the same frame. An ordinary enemy walks
 * right along y 560, inflates a bubble, floats down while possibly throwing a TraiCay, walks along
 * the ground, queues for the ladder, climbs and then holds at a slot. The caoMe variant only paces
 * back and forth and drops fruit. Lists and counters on Level3 are shared with the level.
 */
package com.zenvirix.shootingmonter.Game3;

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

    /**
     * eState starts at ChayTren; no method here switches to Roi, and Can1 is set only by setCan
     * while callCan is true.
     */
    public enum State {
        ChayTren, ChayDuoi, Thoi, Bay, Nem, Roi, Die, Leo, Can, Can1
    }

    /**
     * Indexes 0, 1 and 2 pick the letter that names this enemy's atlas regions, matching the
     * branches of setKindOfEnemy; the bubble array adds three more letters, so any of six bubble
     * kinds can pair with any enemy.
     */
    String[] arrStringOfEnemy = new String[]{"X", "L", "C"};
    String[] arrStringOfBongBong = new String[]{"X", "L", "C", "D", "T", "H"};
    int randomNumberOfEnemy;
    int randomNumberOfBongBong;
    String kindOfEnemy;
    String kindOfBongBong;

    public State eState = State.ChayTren;
    boolean oneTime = false;
    /**
     * Horizontal step in pixels per frame during ChayTren, fixed between 1 and 3 for this enemy;
     * it is not scaled by delta.
     */
    int tocdoMove = MathUtils.random(1, 3);
    boolean checkAddFly = true;

    GameScene game;
    Level3 lv1;
    TextureRegion trEnemy, trThoi, trBong, trBong1, trRoi, trDie, trCan;
    Animation<TextureRegion> aniDiChuyen, aniThoi, aniBay, aniLeo, aniBongVo;

    float randomPositionThoi;
    float aniTime1, aniTime2;
    float time;

    /**
     * Target center x for the caoMe pacing; setRotatePoint redraws it on the side the enemy turns
     * toward.
     */
    float x1;

    float speed = 100;
    float distance;
    Vector2 firstPos, secondPos, secondCopy;
    Vector2 VToShort;
    boolean isCaoMe;
    /**
     * Facing of the caoMe variant, +1 or -1, flipped on each arrival and applied as scaleX to
     * mirror the sprite.
     */
    int direction = 1;
    boolean callSao = true;
    boolean callCan;
    boolean callSoundNem = true;
    boolean caoMeNem;
    boolean isNem;
    boolean isChangeTrNem;
    float x2;
    /**
     * 1-based slot in lv1.numberLeo, or 0 while not queued; it selects the climb height in
     * lv1.arrPositionOfEnemyLeo.
     */
    int index = 0;


    /**
     * Every atlas name below is built from the two random draws. For example, enemy 1 and bubble 3
     * give kinds L and D, so the body regions are eLThoi, eLShoot, eLDie and eLCan, and the still
     * bubble is bbD1.
     */
    public myEnemy(GameScene g, final Level3 lv, Boolean caoMe) {
        this.game = g;
        this.lv1 = lv;

        randomNumberOfEnemy = MathUtils.random(0, 2);
        randomNumberOfBongBong = MathUtils.random(0, 5);
        kindOfEnemy = arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];

        setKindOfBongBong(kindOfBongBong);
        setPosition(0, 560);
        randomPositionThoi = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);

        x1 = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);

        this.isCaoMe = caoMe;
        // The caoMe branch builds its own looping walk and leaves aniBay and aniLeo null, which is
        // why the state methods null-check them.
        if (isCaoMe) {
            aniDiChuyen = getAniDiChuyen("monsterMe1", "monsterMe2", "monsterMe3", "monsterMe4");
            aniDiChuyen.setPlayMode(Animation.PlayMode.LOOP);
        } else {
            setKindOfEnemy(randomNumberOfEnemy);
        }

        trThoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Thoi");
        trBong1 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
        trRoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
        trDie = game.atlas_test.findRegion("e" + kindOfEnemy + "Die");
        trCan = game.atlas_test.findRegion("e" + kindOfEnemy + "Can");

    }


    public Animation getAniDiChuyen(String t1, String t2, String t3, String t4) {
        return new Animation<>(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3), game.atlas_test.findRegion(t4));
    }

    /**
     * With t D, inflating uses bD1 to bD3 and bursting uses bbD2 to bbD4.
     */
    public void setKindOfBongBong(String t) {
        aniThoi = getAniThoi(
                "b" + t + "1",
                "b" + t + "2",
                "b" + t + "3"
        );
        aniBongVo = getAniThoi(
                "bb" + t + "2",
                "bb" + t + "3",
                "bb" + t + "4"
        );

    }

    /**
     * Three frames at 0.1 s in NORMAL mode, so isAnimationFinished turns true once state time
     * reaches 0.3 s; setThoi and setRoi rely on this to end inflation and hide the burst.
     */
    public Animation getAniThoi(String t1, String t2, String t3) {
        return new Animation<>(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3));
    }

    /**
     * Shares the animation objects held by GameScene; a value outside 0 to 2 leaves all three
     * fields unset.
     */
    public void setKindOfEnemy(int randomNumber) {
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

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The body is drawn at trEnemy's own region size; in Can1 it is shifted 30 px left and
        // widened by 10.
        if (trEnemy != null) {
            if (eState == State.Can1)
                batch.draw(trEnemy, getX() - 30, getY(), getOriginX(),
                        getOriginY(), trEnemy.getRegionWidth() + 10, trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

            else
                batch.draw(trEnemy, getX(), getY(), getOriginX(),
                        getOriginY(), trEnemy.getRegionWidth(), trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
        // The bubble is offset using trEnemy's width, beside the body while inflating and above it
        // while floating or falling; in other states it is not drawn.
        if (trBong != null) {
            if (eState == State.Thoi) {
                batch.draw(trBong, 20 + (getX() + trEnemy.getRegionWidth() / 2f), getY() + trEnemy.getRegionWidth() / 2f - 10, getOriginX(),
                        getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

            }
            if (eState == State.Bay || eState == State.Roi) {
                batch.draw(trBong, 8 + getX(), 3 + (getY() + trEnemy.getRegionWidth()), getOriginX(),
                        getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

    }

    public void setChayTren(float delta) {
        if (eState == State.ChayTren) {
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            setPosition(getX() + tocdoMove, getY());
        }
    }


    /**
     * Movement is horizontal only, because setRotatePoint aims at x1 on the current center y.
     */
    public void setCaoMeChayTren(float delta) {
        //monsterMe
        if (eState == State.ChayTren) {
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            setRotatePoint();

            if (VToShort != null)
                setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
        }

        // caoMeNem is true only on the frame the target was reached, so drops are rolled once per
        // turn: 1 drops one fruit, 2 drops one now and one 0.8 s later, and 3 to 5 drop nothing.
        if (caoMeNem) {
            int t = MathUtils.random(1, 5);
            if (t == 1) {
                callCaoMeThaTraiCay();
            }
            //thả 2 quả
            if (t == 2) {
                callCaoMeThaTraiCay();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        callCaoMeThaTraiCay();
                    }
                }, 0.8f);
            }
        }
    }

    //thả TraiCay của con Me
    public void callCaoMeThaTraiCay() {
        // The fruit starts at the enemy's lower-left corner and is tracked in arrTraiCayTha, apart
        // from the thrown fruit in arrTraiCay.
        TraiCay tr = new TraiCay(game, lv1, getX(), getY());
        lv1.groupMonster.addActor(tr);
        tr.isTraiCayCuaMe = true;
        lv1.arrTraiCayTha.add(tr);
    }


    /**
     * Recomputes the velocity every frame as the vector to the target, scaled by speed over its
     * length. Example: center x 300 and x1 450 give (150,0)·100/150 = (100,0), so a 0.016 s frame
     * moves 1.6 px.
     */
    public void setRotatePoint() {
        caoMeNem = false;
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(x1, getCenterY(this));
        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);
        // target reached: turn around, pick a new target on the other side and drop fruit
        if (distance < 10) {
            direction = -direction;
            // The new target lies between the range edge and the current center on the new side,
            // and the origin is centered so scaleX mirrors in place.
            if (direction == -1)
                x1 = MathUtils.random(200 * game.scaleX, getCenterX(this));
            if (direction == 1)
                x1 = MathUtils.random(getCenterX(this), 550 * game.scaleX);
            caoMeNem = true;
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

    /**
     * A Bay enemy below y 31 lands here, loses its bubble and walks right 2 px per frame until
     * checkLeoThang or the right edge stops it.
     */
    public void setChayDuoi(float delta) {
        if (getY() < 31 && eState == State.Bay)
            eState = State.ChayDuoi;
        if (eState == State.ChayDuoi) {
            aniTime2 = 0;
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            trBong = null;
            setPosition(getX() + 2, getY());
        }
    }

    /**
     * The exact comparison with 560, the spawn height, means only an enemy still on the top row
     * starts inflating.
     */
    public void setThoi(float delta) {
        if (getX() > randomPositionThoi && getY() == 560)
            eState = State.Thoi;

        // The body holds trThoi while the bubble plays. After the last frame the state moves to
        // Bay, and setBay handles it later in the same act call.
        if (eState == State.Thoi) {
            aniTime1 = 0;
            trEnemy = trThoi;
            if (aniThoi != null) {
                aniTime2 += delta;
                trBong = aniThoi.getKeyFrame(aniTime2);
                if (aniThoi.isAnimationFinished(aniTime2)) {
                    eState = State.Bay;
                }
            }
        }
    }

    /**
     * Descent is 1.5 px per frame while lv1.numLifeEnemy is above 20, otherwise 2.2. While
     * isChangeTrNem is true the frame update is skipped, so the throwing pose stays.
     */
    public void setBay(float delta) {
        if (eState == State.Bay) {
            aniTime2 = 0;
            if (aniBay != null) {
                if (!isChangeTrNem) {
                    aniTime1 += delta;
                    trEnemy = aniBay.getKeyFrame(aniTime1);
                    trBong = trBong1;
                }
            }

            if (lv1.numLifeEnemy > 20) {
                setPosition(getX(), getY() - 1.5f);
            } else
                setPosition(getX(), getY() - 2.2f);
            if (checkAddFly) {
                checkAddFly = false;
                lv1.arrEnemyFly.add(this);
            }
        }
    }

    /**
     * The enemy falls 3.5 px per frame while the burst plays once, then the bubble is hidden.
     * Below y 31 the state becomes Die.
     */
    public void setRoi(float delta) {
        if (eState == State.Roi) {
            trEnemy = trRoi;
            setPosition(getX(), getY() - 3.5f);
            //ani bong vo
            aniTime2 += delta;
            trBong = aniBongVo.getKeyFrame(aniTime2);
            if (aniBongVo.isAnimationFinished(aniTime2)) {
                trBong = null;
            }
        }
        if (eState == State.Roi && getY() < 31)
            eState = State.Die;


        // Die shows trDie, adds one Sao star and plays the landing sound once, then removes the
        // actor after 0.5 s.
        if (eState == State.Die) {
            trEnemy = trDie;
            if (callSao) {
                Sao sao = new Sao(game.aniSao);
                sao.setPosition(getX() + 7 - sao.getWidth() / 2, getY() + 20 - sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao = false;
                if (game.getSound())
                    game.roixuongdat.play();
            }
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
                setPosition(getX(), getY() + 1);
            }
        }

    }

    /**
     * While callCan is true, trCan is held as Can1 and a 0.3 s timer clears the flag. After that
     * the state returns to Can and cycles the climb frames on aniTime1.
     */
    public void setCan(float delta) {
        if (eState == State.Can || eState == State.Can1) {
            time += delta;
            if (callCan) {
                eState = State.Can1;
                trEnemy = trCan;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        callCan = false;
                    }
                }, 0.3f);
                aniTime1 = 0;
            } else {
                eState = State.Can;
                aniTime1 += delta;
                trEnemy = aniLeo.getKeyFrame(aniTime1);
            }
        }
    }

    /**
     * There is one throw decision per enemy: the first Bay frame below a threshold drawn from 300
     * to 450 sets isNem whether or not it throws. Rolls from 1 to 10 above t2 throw, which is 2 in
     * 10 with lv1.numLifeEnemy above 20 and 5 in 10 otherwise.
     */
    public void setNem(float delta) {
        if (eState == State.Bay) {
            if ((getY() < MathUtils.random(300, 450)) && !isNem) {
                int t = MathUtils.random(1, 10);
                isNem = true;
                int t2;
                if (lv1.numLifeEnemy > 20)
                    t2 = 8;
                else
                    t2 = 5;
                if (t > t2) {
                    if (callSoundNem) {
                        if (game.getSound())
                            game.nemChai.play();
                        callSoundNem = false;
                    }
                    // The fruit starts at the right edge, mid-height.
                    TraiCay tr1 = new TraiCay(game, lv1);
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
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Actor size follows the current region, so the center getters and the throw position use
        // the visible frame.
        if (trEnemy != null) {
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }
        // All movement stops unless the scene is in Play; timeCallEnemy1 is set from the life count
        // each frame.
        if (game.gameState == GameScene.GameState.Play) {
            if (lv1.numLifeEnemy > 20)
                lv1.timeCallEnemy1 = 2f;
            else
                lv1.timeCallEnemy1 = 1.5f;
            if (isCaoMe)
                setCaoMeChayTren(delta);
            else {
                // The order matters. setThoi can switch to Bay before setBay runs, and setBay's
                // descent can land the enemy in setChayDuoi that same frame. checkLeoThang runs
                // last, so its Leo and Can switches act next frame.
                setChayTren(delta);
                setThoi(delta);
                setBay(delta);
                setChayDuoi(delta);
                setLeo(delta);
                setCan(delta);
                setRoi(delta);
                setNem(delta);
                checkLeoThang();
                if (getX() > game.width_new)
                    remove();
            }

        }
    }

    /**
     * Up to four enemies join lv1.numberLeo during ChayDuoi, and index becomes the new list size.
     * A queued enemy past lv1.thangTrong.x minus 5 and below y 31 climbs. With index 2 it stops
     * above lv1.arrPositionOfEnemyLeo[1], becoming Can and joining lv1.numberLeo1.
     */
    public void checkLeoThang() {
        if (lv1.numberLeo.size() < 4 && eState == State.ChayDuoi && !oneTime) {
            oneTime = true;
            lv1.numberLeo.add(this);
            index = lv1.numberLeo.size();
        }
        if (getX() > lv1.thangTrong.getX() - 5 && getY() < 31 && index <= 4 && oneTime) {
            eState = State.Leo;

        }
        if (eState == State.Leo) {
            if (getY() > lv1.arrPositionOfEnemyLeo[index - 1]) {
                eState = State.Can;
                lv1.numberLeo1.add(this);
            }
        }

    }


}

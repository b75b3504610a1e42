/*
 * Moves one enemy through a state machine that act advances on every frame while the game is in
 * Play. An ordinary enemy walks right along y 560 and stops at a random x to inflate a bubble. It
 * then floats down with the bubble and may throw a TraiCay on the way, and on landing it walks
 * right on the ground. Up to four ground walkers climb the ladder to their slot height and then
 * hang there. An enemy in Roi falls with a popping bubble, lands, and is removed. The caoMe
 * variant only paces left and right between random targets, sometimes dropping a TraiCay at each
 * turn. Level5's lists and groups are shared with the level to track flying, climbing and thrown
 * objects.
 */
package com.zenvirix.shootingmonter.Game5;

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
    public State eState = State.ChayTren;
    boolean caoMeNem;
    GameScene game;
    Level5 lv1;
    String kindOfEnemy, kindOfBongBong;
    float randomPositionThoi;
    TextureRegion trEnemy;
    TextureRegion trBong, trBong1;
    TextureRegion trThoi, trRoi, trDie, trCan;
    Animation<TextureRegion> aniDiChuyen, aniBay, aniLeo, aniThoi, aniBongVo;
    float aniTime1, aniTime2;
    Vector2 VToShort, firstPos, secondPos, secondCopy;
    float x1, x2, distance;
    boolean isChangeTrNem, isCaoMe;
    float time;
    boolean callCan;
    boolean oneTime = false;
    /**
     * tocdoMove is a whole number of pixels from 1 to 3, applied once per act call while walking
     * on top.
     */
    int tocdoMove = MathUtils.random(1, 3);
    boolean checkAddFly = true;
    /**
     * speed is in units per second; it scales the caoMe velocity, which is then multiplied by
     * delta.
     */
    float speed = 100;
    int randomNumberOfEnemy, randomNumberOfBongBong;
    String[] arrStringOfEnemy = {"X", "L", "C"};
    String[] arrStringOfBongBong = {"X", "L", "C", "D", "T", "H"};
    /**
     * direction is always 1 or -1 and is also used as scaleX, so the sprite faces the way it
     * moves.
     */
    int direction = 1;
    boolean callSao = true;
    boolean isNem, callSoundNem = true;
    int index = 0;

    public enum State {
        ChayTren, ChayDuoi, Thoi, Bay, Nem, Roi, Die, Leo, Can, Can1
    }

    public myEnemy(GameScene g, Level5 lv, Boolean caoMe) {
        game = g;
        this.lv1 = lv;
        // Both random bounds are inclusive, so an enemy can roll 1 and 4, which gives kindOfEnemy
        // "L" and kindOfBongBong "T".
        randomNumberOfEnemy = MathUtils.random(0, 2);
        randomNumberOfBongBong = MathUtils.random(0, 5);
        kindOfEnemy = arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];

        setKindOfBongBong(kindOfBongBong);

        setPosition(0, 560);
        // randomPositionThoi is the x at which the walker stops to inflate, between 200 and 550
        // times game.scaleX.
        randomPositionThoi = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);

        x1 = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);

        isCaoMe = caoMe;
        // A caoMe enemy gets its own looping walk animation, leaving aniBay and aniLeo null, while
        // the region names below still use the random kind letter.
        if (isCaoMe) {
            aniDiChuyen = getAniDiChuyen("monsterMe1", "monsterMe2", "monsterMe3", "monsterMe4");
            aniDiChuyen.setPlayMode(Animation.PlayMode.LOOP);

        } else {
            setKindOfEnemy(randomNumberOfEnemy);
        }
        trThoi = g.atlas_test.findRegion("e" + kindOfEnemy + "Thoi");
        trBong1 = g.atlas_test.findRegion("bb" + kindOfBongBong + "1");
        trRoi = g.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
        trDie = g.atlas_test.findRegion("e" + kindOfEnemy + "Die");
        trCan = g.atlas_test.findRegion("e" + kindOfEnemy + "Can");
    }

    public Animation getAniDiChuyen(String t1, String t2, String t3, String t4) {
        return new Animation(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2), game.atlas_test.findRegion(t3), game.atlas_test.findRegion(t4));
    }

    public void setKindOfBongBong(String kindBong) {
        // For kind "D" the inflate frames are "bD1" to "bD3" and the pop frames are "bbD2" to
        // "bbD4", while trBong1 ("bbD1") is the full bubble shown while flying.
        aniThoi = getAniThoi("b" + kindBong + "1", "b" + kindBong + "2", "b" + kindBong + "3");
        aniBongVo = getAniThoi("bb" + kindBong + "2", "bb" + kindBong + "3", "bb" + kindBong + "4");
    }

    public Animation getAniThoi(String t1, String t2, String t3) {
        return new Animation(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2), game.atlas_test.findRegion(t3));
    }

    public void setKindOfEnemy(int randomNumber) {
        // The three animation sets come from game and are shared by enemies; each enemy keeps its
        // own aniTime1 and aniTime2, so one shared Animation can show different frames.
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
        if (trEnemy != null) {
            // In Can1 the sprite is drawn 30 left and 10 wider than its region.
            if (eState == State.Can1) {
                batch.draw(trEnemy, getX() - 30, getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth() + 10, trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            } else
                batch.draw(trEnemy, getX(), getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth(), trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
        if (trBong != null) {
            // The bubble is placed from trEnemy's width: in Thoi at x + w/2 + 20 and y + w/2 - 10,
            // and in Bay or Roi at x + 8 and y + w + 3, above the enemy.
            if (eState == State.Thoi) {
                batch.draw(trBong, 20 + (getX() + trEnemy.getRegionWidth() / 2f), getY() + trEnemy.getRegionWidth() / 2f - 10, getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
            if (eState == State.Bay || eState == State.Roi) {
                batch.draw(trBong, 8 + getX(), 3 + (getY() + trEnemy.getRegionWidth()), getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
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

    public void setCaoMeChayTren(float delta) {
        if (eState == State.ChayTren) {
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            // The velocity toward x1 is recomputed on every call, so a new target takes effect on
            // the next frame.
            setRotatePoint();
            if (VToShort != null) {
                setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
            }
        }
        if (caoMeNem) {
            // caoMeNem is true only on the frame of a turn. A roll of 1 drops one TraiCay, and a
            // roll of 2 drops one now and one 0.8 s later, so 2 turns in 5 drop fruit.
            int t = MathUtils.random(1, 5);
            if (t == 1)
                callCaoMeThaTraiCay();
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

    public void callCaoMeThaTraiCay() {
        TraiCay tr = new TraiCay(game, lv1, getX(), getY());
        lv1.groupMonster.addActor(tr);
        // Dropped fruit is flagged isTraiCayCuaMe and kept in arrTraiCayTha, apart from the thrown
        // fruit in arrTraiCay.
        tr.isTraiCayCuaMe = true;
        lv1.arrTraiCayTha.add(tr);
    }

    public void setRotatePoint() {
        caoMeNem = false;
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(x1, getCenterY(this));
        secondCopy = secondPos.cpy();
        // The velocity is the offset to the target scaled to length speed. For a center x of 300
        // and x1 of 400 the offset is (100, 0), and 100/100 gives a velocity of (100, 0).
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);
        // Within 10 units of the target the enemy turns. If direction becomes -1, the new x1 is
        // drawn from 200*scaleX up to the current center, and the origin is centered so setScaleX
        // mirrors in place.
        if (distance < 10) {
            direction = -direction;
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

    public void setChayDuoi(float delta) {
        // Below y 31 counts as ground, where a flying enemy becomes a walker that moves right 2 px
        // per call and loses its bubble.
        if (getY() < 31 && eState == State.Bay) {
            eState = State.ChayDuoi;
        }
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

    public void setThoi(float delta) {
        // The exact comparison with 560 holds only while the enemy is still on its starting row,
        // so a grounded walker never re-enters Thoi.
        if (getX() > randomPositionThoi && getY() == 560) {
            eState = State.Thoi;
        }
        if (eState == State.Thoi) {
            // Resetting aniTime1 makes the flying animation start at its first frame. The three
            // 0.1 s bubble frames end after 0.3 s, and the state then moves to Bay.
            aniTime1 = 0;
            trEnemy = trThoi;
            if (aniThoi != null) {
                aniTime2 += delta;
                trBong = aniThoi.getKeyFrame(aniTime2);
                if (aniThoi.isAnimationFinished(aniTime2)) eState = State.Bay;
            }
        }
    }

    public void setBay(float delta) {
        if (eState == State.Bay) {

            aniTime2 = 0;
            // While isChangeTrNem is set, the throwing pose set by setNem stays for 0.5 s instead
            // of the flying frame.
            if (aniBay != null && !isChangeTrNem) {
                aniTime1 += delta;
                trEnemy = aniBay.getKeyFrame(aniTime1);
                trBong = trBong1;
            }
            // Descent is 2 px per call, or 2.2 once lv1.numLifeEnemy is 20 or less; checkAddFly
            // then adds the enemy to arrEnemyFly only once.
            if (lv1.numLifeEnemy > 20)
                setPosition(getX(), getY() - 2);
            else setPosition(getX(), getY() - 2.2f);

            if (checkAddFly) {
                checkAddFly = false;
                lv1.arrEnemyFly.add(this);
            }
        }

    }

    public void setRoi(float delta) {
        if (eState == State.Roi) {
            trEnemy = trRoi;
            // An enemy in Roi falls 3.5 px per call and shows the bubble-pop animation, and the
            // bubble is hidden once that animation ends after 0.3 s.
            setPosition(getX(), getY() - 3.5f);
            aniTime2 += delta;
            trBong = aniBongVo.getKeyFrame(aniTime2);
            if (aniBongVo.isAnimationFinished(aniTime2)) {
                trBong = null;
            }
        }
        if (eState == State.Roi) {
            if (getY() < 31) {
                eState = State.Die;
            }
        }
        if (eState == State.Die) {
            trEnemy = trDie;
            // callSao limits the Sao actor and the landing sound to once per enemy.
            if (callSao) {
                Sao sao = new Sao(game.aniSao);
                sao.setPosition(getX() + 7 - sao.getWidth() / 2, getY() + 20 - sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao = false;
                if (game.getSound()) {
                    game.roixuongdat.play();
                }
            }
            // A new 0.5 s removal task is scheduled on each call while in Die, and the first one
            // to run takes the actor off the stage.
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
            // Climbing moves 1 px per call and runs aniLeo on aniTime2, which setBay and
            // setChayDuoi leave at 0.
            if (aniLeo != null) {
                aniTime2 += delta;
                trEnemy = aniLeo.getKeyFrame(aniTime2);
                setPosition(getX(), getY() + 1);
            }
        }
    }

    public void setCan(float delta) {
        if (eState == State.Can || eState == State.Can1) {
            time += delta;
            // While callCan is set, the enemy shows trCan as Can1 and schedules callCan to clear
            // after 0.3 s. It then returns to Can and replays aniLeo from aniTime1 = 0.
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

    public void setNem(float delta) {
        // isNem makes this a single roll per enemy, taken the first time it is flying below a
        // height re-rolled from 300 to 450. With t from 1 to 10, a threshold of 6 throws on 7 to
        // 10 (4 in 10), and 3 throws on 4 to 10 (7 in 10).
        if (eState == State.Bay && getY() < MathUtils.random(300, 450) && !isNem) {
            int t = MathUtils.random(1, 10);
            isNem = true;
            int t2 = 0;
            if (lv1.numLifeEnemy > 20)
                t2 = 6;
            else t2 = 3;
            if (t > t2) {
                if (callSoundNem) {
                    if (game.getSound()) game.nemChai.play();
                    callSoundNem = false;
                }
                TraiCay tr = new TraiCay(game, lv1);
                // The fruit starts at the enemy's right edge, halfway up.
                tr.setPosition(getX() + getWidth(), getY() + getHeight() / 2);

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

                lv1.arrTraiCay.add(tr);
                lv1.groupMonster.addActor(tr);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (trEnemy != null) {
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            // A caoMe enemy runs only its pacing logic, so the other states never apply to it.
            if (isCaoMe) {
                setCaoMeChayTren(delta);
            } else {
                // The handlers run in a fixed order and each checks eState, so a change made by
                // one is acted on by the next in the same frame. For example, Thoi finishing lets
                // setBay move the enemy at once.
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

                // Each act call by any enemy resets the level's spawn intervals to 2 and 1.5 once
                // lv1.numLifeEnemy is below 20.
                if (lv1.numLifeEnemy < 20) {
                    lv1.timeCallBongBong1 = 2;
                    lv1.timeCallEnemy1 = 1.5f;
                }
            }
        }
    }

    public void checkLeoThang() {
        // At most four ground walkers join numberLeo, and oneTime stops re-adding. index is the
        // 1-based position at joining, so the third to join has index 3.
        if (lv1.numberLeo.size() < 4 && eState == State.ChayDuoi && !oneTime) {
            oneTime = true;
            lv1.numberLeo.add(this);
            index = lv1.numberLeo.size();
        }

        // A member starts climbing once it has walked past 5 left of the ladder's x while still on
        // the ground.
        if (getX() > lv1.thangTrong.getX() - 5 && getY() < 31 && index <= 4 && oneTime) {
            eState = State.Leo;
        }

        if (eState == State.Leo) {
            // arrPositionOfEnemyLeo[index - 1] is the slot height. Passing it ends the climb,
            // switches to Can and adds the enemy to numberLeo1.
            if (getY() > lv1.arrPositionOfEnemyLeo[index - 1]) {
                eState = State.Can;
                lv1.numberLeo1.add(this);
            }
        }
    }
}

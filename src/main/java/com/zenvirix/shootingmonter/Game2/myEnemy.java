/*
 * An enemy that walks in along the ground, blows up a balloon, floats upward, may throw one fruit,
 * then walks back left on the rock row, or falls and dies if an arrow pops its balloon. act runs
 * the six state handlers in a fixed order every Play frame; each acts only in its own State, so a
 * change made by one handler takes effect in a later handler of the same frame. Body, balloon
 * colour, speed and blowing spot are randomised once in the constructor.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class myEnemy extends Image {
    GameScene game;
    Level2 lv1;
    TextureRegion trEnemy, trBong, trThoi, trBong1, trRoi, trDie, trCan;
    /**
     * aniTime1 times the body animation and aniTime2 the balloon animation; Thoi, Bay and ChayDuoi
     * each zero the one they do not advance.
     */
    float aniTime1, aniTime2;
    public enum State {
        ChayTren, ChayDuoi, Thoi, Bay, Nem, Roi, Die, Leo,Can,Can1,DungLai
    }

    Animation<TextureRegion> aniDiChuyen, aniThoi, aniBongVo, aniBay, aniLeo;
    public State eState;
    float randomPositionThoi;
    String[] arrStringOfEnemy = {"X", "L", "C"};
    String[] arrStringOfBongBong = {"X", "L", "C", "D", "T", "H"};
    int randomNumberOfEnemy;
    int randomNumberOfBongBong;
    String kindOfEnemy;
    String kindOfBongBong;
    boolean isNem,isChangeTrNem;
    boolean isCheckedMoveDa = false;
    boolean oneTime = false;
    /**
     * Walking speed in units per frame, 1 to 3, fixed for each enemy.
     */
    int tocdoMove = MathUtils.random(1, 3);
    boolean checkAddFly = true;
    boolean checkAddMoveDa = true;
    boolean callSao = true;
    boolean callCan;
    boolean callSoundNem=true;
    int index = 0;
    float time;

    public myEnemy(GameScene g, Level2 lv) {
        eState = State.ChayTren;
        game = g;
        lv1 = lv;
        // The enemy index picks both the shared GameScene animations and the letter used in this
        // enemy's region names, so body animations and still frames stay of one kind.
        randomNumberOfEnemy = MathUtils.random(0, 2);
        randomNumberOfBongBong = MathUtils.random(0, 5);
        kindOfEnemy = arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];
        setKindOfEnemy(randomNumberOfEnemy);
        setKindOfBongBong(kindOfBongBong);
        setPosition(0, 31);
        // The x past which the enemy stops to blow, between 200 and 550 scaled units.
        randomPositionThoi = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);
        trThoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Thoi");
        trBong1 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
        trRoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
        trDie = game.atlas_test.findRegion("e" + kindOfEnemy + "Die");
        trCan = game.atlas_test.findRegion("e" + kindOfEnemy + "Can");
    }

    public void setKindOfBongBong(String t) {
        // Blowing uses regions b plus the letter and 1 to 3; popping uses bb plus the letter and 2
        // to 4, with bb plus the letter and 1 kept in trBong1 as the full balloon.
        aniThoi = getAniThoi("b" + t + "1", "b" + t + "2", "b" + t + "3");
        aniBongVo = getAniThoi("bb" + t + "2", "bb" + t + "3", "bb" + t + "4");
    }

    public Animation getAniThoi(String t1, String t2, String t3) {
        return new Animation(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3));
    }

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
        if (trEnemy != null)
            if (eState ==  State.Can1) {
                batch.draw(trEnemy, getX() - 30, getY(), getOriginX(), getOriginY(),
                        trEnemy.getRegionWidth() + 10, trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            } else
                batch.draw(trEnemy, getX(), getY(), getOriginX(), getOriginY(),
                        trEnemy.getRegionWidth(), trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

        if (trBong != null) {
            // During Thoi the balloon sits to the right of the body; during Bay and Roi it is
            // drawn over the head, offset from y by the body's region width.
            if (eState == State.Thoi) {
                batch.draw(trBong, 20 + (getX() + trEnemy.getRegionWidth() / 2f), getY() + trEnemy.getRegionWidth() / 2f - 10,
                        getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
            if (eState == State.Bay || eState == State.Roi) {
                batch.draw(trBong, 8 + getX(), 3 + (getY() + trEnemy.getRegionWidth()),
                        getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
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

    public void setChayDuoi(float delta) {
        // Rising above cucDa ends the climb; the check runs after setBay, so the switch happens in
        // the same frame the enemy climbs past it.
        if (getY() > lv1.cucDa.getY()) {
            if (eState == State.Bay)
                eState = State.ChayDuoi;
        }

        if (eState == State.ChayDuoi) {
            aniTime2 = 0;
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            trBong = null;
            // Runs once: scaleX -1 mirrors the body to face left, and x is moved right by its
            // width to offset the mirroring.
            if (checkAddMoveDa) {
                checkAddMoveDa = false;
                setScaleX(-1);
                setPosition(getX() + getWidth(), getY());
            }
            // Walks left 1.5 units per frame with y pinned to cucDa; act removes it once x drops
            // below -10.
            setPosition(getX() - 1.5f, lv1.cucDa.getY());
        }
    }

    public void setThoi(float delta) {
        if (getX() > randomPositionThoi &&
                getY() == 31f) {
            if (eState == State.ChayTren) {
                eState = State.Thoi;
            }
        }

        if (eState == State.Thoi) {
            aniTime1 = 0;
            trEnemy = trThoi;
            if (aniThoi != null) {
                aniTime2 += delta;
                trBong = aniThoi.getKeyFrame(aniTime2);

                // Three 0.1 s frames, so blowing lasts about 0.3 s before the enemy switches to
                // Bay.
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
                // While isChangeTrNem is set after a throw, the body frame stays at trThoi for 0.5
                // s.
                if (!isChangeTrNem) {
                    aniTime1 += delta;
                    trEnemy = aniBay.getKeyFrame(aniTime1);
                    trBong = trBong1;
                }
            }
            // More than 20 remaining lives means a slower climb of 1.5 instead of 2 units per
            // frame.
            if (lv1.numLifeEnemy > 20)
                setPosition(getX(), getY() + 1.5f);
            else
                setPosition(getX(), getY() + 2);
            // checkAddFly keeps the enemy from being added to arrEnemyFly more than once; that
            // list is what arrows test against.
            if (checkAddFly) {
                lv1.arrEnemyFly.add(this);
                checkAddFly = false;
            }
        }
    }

    public void setRoi(float delta) {
        if (eState == State.Roi) {
            trEnemy = trRoi;
            // Falls 2.5 units per frame while the popping animation plays; trBong is cleared once
            // that finishes.
            setPosition(getX(), getY() - 2.5f);
            aniTime2 += delta;
            trBong = aniBongVo.getKeyFrame(aniTime2);
            if (aniBongVo.isAnimationFinished(aniTime2))
                trBong = null;
        }
        if (eState == State.Roi) {
            if (getY() < 31)
                eState = State.Die;
        }
        if (eState == State.Die) {
            trEnemy = trDie;
            // callSao limits the star effect and landing sound to the first Die frame; removal is
            // scheduled 0.5 s ahead.
            if (callSao) {
                Sao sao = new Sao(game.aniSao);
                sao.setPosition(getX() + 7 - sao.getWidth() / 2, getY() + 20 - sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao = false;
                if (game.getSound()) {
                    game.roixuongdat.play();
                }
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    remove();
                }
            }, 0.5f);
        }
    }

    public void setNem(float delta) {
        // The height threshold is a new random 300 to 450 each frame, and isNem allows only one
        // throw decision per enemy.
        if (eState == State.Bay && getY() > MathUtils.random(300, 450))
            if (!isNem) {
                int t = MathUtils.random(1, 10);
                isNem = true;
                int t2;
                // t runs 1 to 10, so a throw happens with chance 4 in 10 while more than 20 lives
                // remain and 7 in 10 otherwise.
                if (lv1.numLifeEnemy > 20)
                    t2 = 6;
                else
                    t2 = 3;
                if (t > t2) {
                    if(callSoundNem) {
                        if (game.getSound()) {
                            game.nemChai.play();
                        }
                        callSoundNem=false;
                    }
                    TraiCay tr = new TraiCay(game, lv1);
                    // The fruit starts at the enemy's right edge, half its height up, and its own
                    // act then homes it toward vitMe.
                    tr.setPosition(getX() + getWidth(), getY() + getHeight() / 2);
                    isChangeTrNem = true;
                    if (isChangeTrNem)
                        trEnemy = trThoi;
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
            // Size follows the current body frame, which setChayDuoi's width shift and the fruit's
            // start point depend on.
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }
        if (game.gameState == GameScene.GameState.Play) {
            setChayTren(delta);
            setThoi(delta);
            setBay(delta);
            setChayDuoi(delta);
            setRoi(delta);
            setNem(delta);

            if (getX() < -10.0f)
                remove();
        }
    }
}

/*
 * An enemy actor that runs through a chain of states, with one handler per state called from act
 * on each frame while the game is in Play. At construction it picks one of three enemy letters,
 * which selects shared move, fly and climb animations from GameScene plus named regions in
 * atlas_test. It also picks one of six letters, which selects its bubble animations. The usual
 * path is ChayTren along y 31 up to a random x, then Thoi while aniThoi plays, then Bay rising and
 * possibly throwing a TraiCay, then ChayDuoi once it is above lv1.cucDa. When Roi is set, it falls
 * until y is below 31, becomes Die, spawns a Sao and removes itself. The actor shares state with
 * lv1 through arrEnemyFly, arrEnemyMoveDa, arrTraiCay and groupMonster.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class myEnemy extends Image {
    /**
     * Indexed by random(0, 2), whose bounds are inclusive, so every slot can be chosen.
     */
    String[] arrStringOfEnemy = new String[]{"X", "L", "C"};
    /**
     * Indexed by random(0, 5), covering all six entries.
     */
    String[] arrStringOfBongBong = new String[]{"X", "L", "C", "D","T","H"};
    public State eState = State.ChayTren;
    TextureRegion trEnemy, trBong;
    Animation<TextureRegion> aniDiChuyen, aniThoi, aniBongVo, aniBay, aniLeo;
    /**
     * aniTime1 times the body animations and aniTime2 times the bubble animations; each state
     * resets the one it does not use.
     */
    float aniTime1, aniTime2;
    /**
     * isNem allows only one throw roll per enemy; isChangeTrNem holds the throw frame for 0.5 s.
     */
    boolean isNem,isChangeTrNem;
    boolean isCheckedMoveDa = false;
    /**
     * Pixels added per frame, from 1 to 3 inclusive, and not scaled by delta.
     */
    int tocdoMove = MathUtils.random(1, 3);
    GameScene game;
    Level6 lv1;
    int randomNumberOfEnemy, randomNumberOfBongBong;
    String kindOfEnemy, kindOfBongBong;
    /**
     * One-shot flags, so list registration, the Sao and the sounds each happen once per enemy.
     */
    boolean checkAddFly = true;
    boolean checkAddMoveDa = true;
    boolean callSao = true;
    boolean callSoundNem = true;
    int index=0;

    public enum State {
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
        DungLai
    }

    float randomPositionThoi;
    TextureRegion trThoi, trBong1, trRoi, trDie, trCan;

    public myEnemy(GameScene g, Level6 lv) {
        //khoi tao gameScene va level
        game = g;
        lv1 = lv;
        //lua chon ngau nhien su xuat hien
        //bongbong
        randomNumberOfEnemy = MathUtils.random(0, 2);
        randomNumberOfBongBong = MathUtils.random(0, 5);

        kindOfEnemy = arrStringOfEnemy[randomNumberOfEnemy];
        kindOfBongBong = arrStringOfBongBong[randomNumberOfBongBong];

        setKindOfEnemy(randomNumberOfEnemy);
        setKindOfBongBong(kindOfBongBong);

        setPosition(0, 31); //set vị trí ban đầu cho quái
        //Tạo các texture avf animation
        randomPositionThoi = MathUtils.random(200 * game.scaleX, 550 * game.scaleX);
        // Region names join a prefix, the kind letter and a suffix, for example "eX" plus "Thoi".
        trThoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Thoi");
        trBong1 = game.atlas_test.findRegion("bb" + kindOfBongBong + "1");
        trRoi = game.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
        trDie = game.atlas_test.findRegion("e" + kindOfEnemy + "Die");
        trCan = game.atlas_test.findRegion("e" + kindOfEnemy + "Can");

    }

    //This method builds the blowing and bursting bubble animations
    public void setKindOfBongBong(String t) {
        // The burst uses "bb" frames 2 to 4, so it carries on from trBong1, which is frame 1 of
        // the same set.
        aniThoi = getAniThoi("b" + t + "1", "b" + t + "2", "b" + t + "3");
        aniBongVo = getAniThoi("bb" + t + "2", "bb" + t + "3", "bb" + t + "4");
    }

    //This method builds a three-frame animation from the given regions
    public Animation getAniThoi(String t1, String t2, String t3) {
        // Three frames of 0.1 s; isAnimationFinished becomes true once the time passes 0.3 s.
        return new Animation(0.1f, game.atlas_test.findRegion(t1), game.atlas_test.findRegion(t2), game.atlas_test.findRegion(t3));
    }

    //This method picks the move, fly and climb animations for the enemy kind
    public void setKindOfEnemy(int randomNumber) {
        // Any value outside 0 to 2 leaves the three animations null, and the handlers check for
        // null before using them.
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
            // Can1 draws the body 30 px to the left and 10 px wider.
            if (eState == State.Can1) {
                batch.draw(trEnemy, getX() - 30, getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth() + 10, trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(trEnemy, getX(), getY(), getOriginX(), getOriginY(), trEnemy.getRegionWidth(), trEnemy.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
        if (trBong != null) {
            // In Thoi the bubble sits beside the body; its offsets are taken from trEnemy's width.
            if (eState == State.Thoi) {
                batch.draw(trBong, getX() + trEnemy.getRegionWidth() / 2f + 20, getY() + trEnemy.getRegionWidth() / 2f - 10
                        , getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation()
                );
            }
            // While flying or falling, the bubble is drawn above the body, 8 px in and 3 px above
            // the body width.
            if (eState == State.Bay || eState == State.Roi) {
                batch.draw(trBong, getX() + 8, getY() + trEnemy.getRegionWidth() + 3
                        , getOriginX(), getOriginY(), trBong.getRegionWidth(), trBong.getRegionHeight(), getScaleX(), getScaleY(), getRotation()
                );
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
        // Leaving Bay happens here, as soon as the enemy rises past the top of cucDa.
        if (getY() > lv1.cucDa.getY() && eState == State.Bay) {

            eState = State.ChayDuoi;
        }
        if (eState == State.ChayDuoi) {
            aniTime2 = 0;
            if (aniDiChuyen != null) {
                aniTime1 += delta;
                trEnemy = aniDiChuyen.getKeyFrame(aniTime1);
            }
            trBong = null;
            // Only on the first ChayDuoi frame: the enemy joins arrEnemyMoveDa and snaps to x 0 at
            // cucDa's height.
            if (checkAddMoveDa) {
                lv1.arrEnemyMoveDa.add(this);
                checkAddMoveDa = false;
                setPosition(0, lv1.cucDa.getY());
            }

        }

    }

    public void setThoi(float delta) {
        // The exact match on 31 holds because ChayTren only ever changes x after the constructor
        // sets y to 31.
        if (getX() > randomPositionThoi && getY() == 31 && eState == State.ChayTren) {
            eState = State.Thoi;
        }
        if (eState == State.Thoi) {
            aniTime1 = 0;
            trEnemy = trThoi;
            if (aniThoi != null) {

                aniTime2 += delta;
                trBong = aniThoi.getKeyFrame(aniTime2);

                // setBay is called later in the same act, so the enemy starts rising on the frame
                // the bubble finishes.
                if (aniThoi.isAnimationFinished(aniTime2)) {
                    eState = State.Bay;
                }
            }
        }
    }

    public void setBay(float delta) {
        if (eState == State.Bay) {
            aniTime2 = 0;
            // While a throw frame is held, the fly animation does not overwrite it.
            if (aniBay != null && !isChangeTrNem) {
                aniTime1 += delta;
                trEnemy = aniBay.getKeyFrame(aniTime1);
                trBong = trBong1;
            }
            // The enemy rises 1.7 px per frame while numLifeEnemy is above 20, and 2.2 px
            // otherwise.
            if (lv1.numLifeEnemy > 20) {
                setPosition(getX(), getY() + 1.7f);
            } else {
                setPosition(getX(), getY() + 2.2f);
            }

            if (checkAddFly) {
                lv1.arrEnemyFly.add(this);
                checkAddFly = false;
            }

        }
    }

    public void setRoi(float delta) {
        if (eState == State.Roi) {
            trEnemy = game.atlas_test.findRegion("e" + kindOfEnemy + "Shoot");
            setPosition(getX(), getY() - 3.5f);
            aniTime2 += delta;
            // aniTime2 was reset to 0 on every Bay frame, so the burst starts at its first frame;
            // after 0.3 s the bubble is hidden.
            trBong = aniBongVo.getKeyFrame(aniTime2);
            if (aniBongVo.isAnimationFinished(aniTime2)) {
                trBong = null;
            }
        }
        // Landing below the ground line of 31 ends the fall.
        if (eState == State.Roi && getY() < 31) {
            eState = State.Die;

        }
        if (eState == State.Die) {
            trEnemy = game.atlas_test.findRegion("e" + kindOfEnemy + "Die");
            if (callSao) {
                Sao sao = new Sao(game.aniSao);
                // Centres the Sao 7 px right of the actor's x, with its top 20 px above the
                // actor's y.
                sao.setPosition(getX() + 7 - sao.getWidth() / 2, getY() + 20 - sao.getHeight());
                lv1.groupMonster.addActor(sao);
                callSao = false;
                if (game.getSound())
                    game.roixuongdat.play();
            }

            // A task is scheduled on every act while in Die; the first one to run removes the
            // actor, and the stage then stops calling act.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    remove();
                }
            }, 0.5f);

        }
    }
    public void setNem(float delta) {
        // The height threshold is redrawn from 300 to 450 each frame, but isNem makes the throw
        // roll below happen only once.
        if (eState == State.Bay && getY() > MathUtils.random(300, 450) && !isNem) {
            int t = MathUtils.random(1, 10);
            int t2;
            if (lv1.numLifeEnemy > 20) {
                t2 = 5;
            } else {
                t2 = 2;
            }
            isNem = true;
            // Example: with numLifeEnemy above 20, t2 is 5 and only t from 6 to 10 throws (50%);
            // otherwise t from 3 to 10 throws (80%).
            if (t > t2) {
                if (callSoundNem) {
                    if (game.getSound())
                        game.nemChai.play();
                    callSoundNem = false;
                }
                TraiCay tr = new TraiCay(game, lv1);
                // Width and height here come from the previous act, because act updates the size
                // after the handlers run.
                tr.setPosition(getX() + getWidth(), getY() + getHeight() / 2);
                isChangeTrNem = true;
                if (isChangeTrNem) {
                    trEnemy = trThoi;
                }
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        isChangeTrNem=false;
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
        if (game.gameState == GameScene.GameState.Play) {
            // The order matters: a state change made by one handler is seen by the handlers after
            // it in the same frame.
            setChayTren(delta);
            setThoi(delta);
            setBay(delta);
            setChayDuoi(delta);
            setRoi(delta);
            setNem(delta);
        }
        if (trEnemy != null) {
            setWidth(trEnemy.getRegionWidth());
            setHeight(trEnemy.getRegionHeight());
        }
    }
}

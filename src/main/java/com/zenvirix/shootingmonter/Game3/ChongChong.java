/*
 * Runs the propeller projectile: it rides the bow until a tap launches it, then flies, spins and
 * knocks down whatever it touches. Each Play frame while launched, act runs four hit tests against
 * the level's enemy and fruit lists. It then recomputes the velocity VToShort, using
 * setRotatePoint1 while the centre is right of x = 500*scaleX and setRotatePoint2 after that, and
 * moves by it times delta. Below y 31 the propeller is hidden and respawned after 5 seconds. While
 * it is above that line, callChongChong keeps it docked on the bow. Launch and docking depend on
 * Level3's checkDungChongChong flag and on checkMove, which this class sets.
 */
package com.zenvirix.shootingmonter.Game3;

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
    Level3 lv;
    TextureRegion region;
    /**
     * VToShort is the velocity in pixels per second for the current frame; firstPos and secondPos
     * are the centre and target it was built from, and distance is the gap between them.
     */
    Vector2 firstPos, secondPos, secondCopy, VToShort;
    float distance;
    boolean checkMove;
    

    /**
     * Stays true until the launch sound has played once for the current flight, and is set back to
     * true on respawn.
     */
    boolean callSoundOfChongChong = true;
    float timeCallChongChong = 0;
    float speed = 400;
    /**
     * Accumulated spin in degrees, growing by 1080 for each second of flight.
     */
    float gocXoayBanhXe;

    public ChongChong(final GameScene game, final Level3 lv) {
        this.game = game;
        this.lv = lv;
        region = game.atlas_element.findRegion("chongchong");
        setOrigin(region.getRegionWidth() / 2f, region.getRegionHeight() / 2f);

        // A tap anywhere on the level's touch group launches only while the level marks the
        // propeller as resting on the bow.
        lv.groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (lv.checkDungChongChong == true) {
                    checkMove = true;
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (region != null) {
            batch.draw(region, getX(), getY(),
                    getOriginX(), getOriginY(),
                    region.getRegionWidth(), region.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The size is refreshed from the region every frame because the centre helpers and overlap
        // tests read getWidth and getHeight, and nothing else in this class sets them.
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        if (game.gameState == GameScene.GameState.Play) {
            if (checkMove) {
                checkBanTrungBongBongEnemy();
                checkBanTrungEnemy();
                checkBanTraiCay();
                checkBanTraiCayTha();
                gocXoayBanhXe += delta * 3 * 360;
                // A new 0.3 s rotateTo to the negated angle is queued every frame, so the sprite
                // keeps turning clockwise toward an ever-growing target.
                this.addAction(Actions.rotateTo(-gocXoayBanhXe, .3f));
                if (callSoundOfChongChong) {
                    if (game.getSound()) {
                        game.chongchong.play();
                    }
                    callSoundOfChongChong = false;
                }
                // At x = 500*scaleX exactly, the else branch is taken, so setRotatePoint1 never
                // aims at its own centre.
                if (getCenterX(this) > 500 * game.scaleX) {
                    setRotatePoint1();
                } else {
                    setRotatePoint2();
                }
                if (VToShort!=null) {
                    this.setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
                }
            }
            // The ground test runs whether or not the propeller was launched; after 5 s hidden it
            // respawns unlaunched at (730*scaleX, 500 - height) and clears the level's
            // checkCallChongChongOneTime.
            if (getY() < 31) {
                setVisible(false);
                timeCallChongChong += delta;
                if (timeCallChongChong > 5) {
                    lv.checkCallChongChongOneTime = false;
                    setVisible(true);
                    timeCallChongChong = 0;
                    ChongChong.this.setPosition(730 * game.scaleX, 500 - getHeight());
                    checkMove = false;
                    callSoundOfChongChong = true;

                }
            } else {
                callChongChong();
            }
        }

    }

    /**
     * Docks the propeller on the bow while the bow's upper part (y + height/1.5) is above the
     * propeller's y, placing it at the bow x minus half its width and 35 above the bow y; once
     * launched, the dock flag is cleared instead.
     */
    public void callChongChong() {
        if (lv.cungTen.getY() + lv.cungTen.getHeight() / 1.5f > this.lv.chongChong.getY()) {
            lv.checkDungChongChong = true;

            if (lv.chongChong.checkMove == false) {
                lv.chongChong.setPosition(lv.cungTen.getX() - lv.chongChong.getWidth() / 2,
                        lv.cungTen.getY() + 35);
            } else {
                lv.checkDungChongChong = false;
            }

        }
    }

    float xPosition, yPosition;

    /**
     * Aims level toward the 500*scaleX line at 400 px/s; for example, with the centre at x 700 and
     * scaleX 1 the offset (-200, 0) is scaled by 400/200 to a velocity of (-400, 0).
     */
    public void setRotatePoint1() {
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(500 * game.scaleX, getCenterY(this));
        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);
    }

    /**
     * xPosition still holds the previous call's value (0 on the first call), so the first step
     * aims straight down at y 0; after that, while the last centre was past 300*scaleX, the target
     * offset (-0.7, -0.2) becomes about (-385, -110) px/s.
     */
    public void setRotatePoint2() {
        if (xPosition > 300 * game.scaleX) {
            yPosition = getCenterY(this) - .2f;
            xPosition = getCenterX(this) - .7f;
        } else {
            xPosition = getCenterX(this);
            yPosition = 0;
        }
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(xPosition, yPosition);
        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / firstPos.dst(secondCopy)).cpy();
        distance = firstPos.dst(secondPos);
    }

    public float getCenterX(Image img) {
        return img.getX() + img.getWidth() / 2;
    }

    public float getCenterY(Image img) {
        return img.getY() + img.getHeight() / 2;
    }

    public void setPositionCenter(float x, float y) {
        this.setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }

    /**
     * Stops at the first hit, so at most one enemy per call falls; enemies already falling or
     * fleeing (Roi, ChayDuoi) or at y 40 or lower are ignored, and each hit scores 200.
     */
    public void checkBanTrungBongBongEnemy() {
        for (myEnemy enemyFly : lv.arrEnemyFly) {
            if (enemyFly.eState != myEnemy.State.Roi && enemyFly.eState != myEnemy.State.ChayDuoi) {
                if (enemyFly.getY() > 40) {
                    if (OverlapTester.overlapBongBongEnemy(enemyFly, this)) {
                        enemyFly.eState = myEnemy.State.Roi;
                        lv.numLifeEnemy -= 1;
                        game.gameScore += 200;
                        game.ShowScore(enemyFly.getX(), enemyFly.getY() + enemyFly.getHeight(), 200);
                        if (game.getSound()) {
                            game.bongno.play();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same rule with the other overlap test; an enemy set to Roi by checkBanTrungBongBongEnemy
     * this frame is skipped here.
     */
    public void checkBanTrungEnemy() {
        for (myEnemy enemyFly : lv.arrEnemyFly) {
            if (enemyFly.eState != myEnemy.State.Roi && enemyFly.eState != myEnemy.State.ChayDuoi) {
                if (enemyFly.getY() > 40) {
                    if (OverlapTester.overLapEnemy(enemyFly, this)) {
                        enemyFly.eState = myEnemy.State.Roi;
                        lv.numLifeEnemy -= 1;
                        game.gameScore += 200;
                        game.ShowScore(enemyFly.getX(), enemyFly.getY() + enemyFly.getHeight(), 200);
                        if (game.getSound()) {
                            game.bongno.play();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only unhit fruit count; the first overlap marks it hit, scores 50 and ends the loop, and the
     * propeller keeps flying.
     */
    public void checkBanTraiCay() {
        for (TraiCay trc : lv.arrTraiCay) {
            if (!trc.isBanTrung) {
                if (OverlapTester.overlapTraiCay(trc, this)) {
                    trc.isBanTrung = true;
                    game.gameScore += 50;
                    game.ShowScore(trc.getX(), trc.getY() + trc.getHeight(), 50);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    break;
                }
            }
        }
    }
    /**
     * Same as checkBanTraiCay for the level's dropped-fruit list.
     */
    public void checkBanTraiCayTha() {
        for (TraiCay trc : lv.arrTraiCayTha) {
            if (!trc.isBanTrung) {
                if (OverlapTester.overlapTraiCay(trc, this)) {
                    trc.isBanTrung = true;
                    game.gameScore += 50;
                    game.ShowScore(trc.getX(), trc.getY() + trc.getHeight(), 50);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    break;
                }
            }
        }
    }

}

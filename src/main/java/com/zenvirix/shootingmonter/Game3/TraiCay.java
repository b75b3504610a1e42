/*
 * Makes a fruit that either drops straight down or is thrown at the duck, and that the player can
 * shoot. A thrown fruit re-aims at vitMe's centre each frame until it is within 200 px, then keeps
 * its last velocity. Touching the duck sets the level's isBiCan and removes the fruit. When an
 * arrow or propeller sets isBanTrung, the fruit shrinks, takes the broken texture and is removed
 * 0.1 s later.
 */
package com.zenvirix.shootingmonter.Game3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class TraiCay extends Image {

    GameScene game;
    Level3 lv;
    TextureRegion trTraiCay;
    String regionName;
    /**
     * isTraiCayCuaMe picks the straight drop instead of the thrown path; isBanTrung is set by the
     * arrow and propeller hit tests.
     */
    boolean isBanTrung, isTraiCayCuaMe;
    Vector2 firstPos, secondPos, secondCopy, VToShort;
    float speed = 250;
    float distance;
    boolean isFinish = false;
    TextureRegion trTraiCayVo;

    public TraiCay(GameScene game, Level3 lv) {
        this.game = game;
        this.lv = lv;
        // MathUtils.random(1, 5) includes both ends, so the texture is one of t1 to t5.
        int random = MathUtils.random(1, 5);
        regionName = "t" + String.valueOf(random);
        trTraiCay = game.atlas_test.findRegion(regionName);
        trTraiCayVo = game.atlas_test.findRegion("traicayvo");

    }

    public TraiCay(GameScene game, Level3 lv, float x, float y) {
        this.game = game;
        this.lv = lv;
        int random = MathUtils.random(1, 5);
        regionName = "t" + String.valueOf(random);
        trTraiCay = game.atlas_test.findRegion(regionName);
        setPosition(x, y);
        trTraiCayVo = game.atlas_test.findRegion("traicayvo");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (trTraiCay != null) {
            batch.draw(trTraiCay, this.getX(), this.getY(),
                    this.getOriginX(), this.getOriginY(),
                    trTraiCay.getRegionWidth(), trTraiCay.getRegionHeight(),
                    this.getScaleX(), this.getScaleY(), this.getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A hit fruit gets a fixed 25 by 25 box, so later size and centre math uses that smaller
        // size.
        if (isBanTrung) {
            setWidth(25);
            setHeight(25);
        } else {
            setWidth(trTraiCay.getRegionWidth());
            setHeight(trTraiCay.getRegionHeight());
        }

        if (game.gameState == GameScene.GameState.Play) {
            if (isTraiCayCuaMe) {
                thaTraiCay(delta);
            } else {
                nemTraiCay(delta);
            }
            // Each Play frame while hit, the texture is swapped and another removal task is
            // scheduled, so it disappears once the first 0.1 s task runs.
            if (isBanTrung) {
                trTraiCay = trTraiCayVo;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        TraiCay.this.remove();
                    }
                }, .1f);
            }
        }
    }

    /**
     * The collision test runs before moving, so a fruit touching the duck is removed before this
     * frame's step.
     */
    public void nemTraiCay(float delta) {
        checkVaCham();
        if (!isFinish) {
            setRotatePoint();
        }
        if (VToShort != null) {
            setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
        }
        // For example, a fruit 300 px away keeps homing; once a recomputed distance drops below
        // 200, isFinish freezes VToShort and it flies straight on.
        if (distance < 200) {
            isFinish = true;
        }
    }

    /**
     * Falls 3 px per frame, not scaled by delta, and is removed below y 31 like the propeller.
     */
    public void thaTraiCay(float delta) {
        setPosition(getX(), getY() - 3);
        if (getY() < 31) {
            remove();
        }
    }

    /**
     * Speed rises from 250 to 350 px/s once the level has 20 or fewer enemy lives left.
     */
    public void setRotatePoint() {
        if (lv.numLifeEnemy > 20) {
            speed = 250;
        } else {
            speed = 350;
        }

        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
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
     * Already-hit fruit are skipped, so a broken fruit cannot hurt the duck.
     */
    public void checkVaCham() {
        if (!isBanTrung && OverlapTester.overlapNem(this, lv.vitMe)) {
            lv.isBiCan = true;
            remove();
        }
    }
}

/*
 * A fruit with two motions chosen by isTraiCayCuaMe: dropped straight down 3 units per frame and
 * removed below y 31, or thrown so it homes toward lv.vitMe at 250 units per second. A thrown
 * fruit that touches vitMe sets lv.isBiCan and disappears. Once an arrow sets isBanTrung, the
 * fruit shrinks to 25 by 25, switches to its broken region and is removed after 0.1 s.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class TraiCay extends Image {
    Vector2 firstPos;
    Vector2 secondPos;
    Vector2 secondCopy;
    float speed = 250;
    Vector2 VToShort;
    float distance;
    boolean isFinish = false;
    TextureRegion trTraiCay, trTraiCayVo;
    boolean isTraiCayCuaMe, isBanTrung;
    GameScene game;
    Level2 lv;
    String regionName;

    public TraiCay(GameScene game, Level2 lv) {
        this.game = game;
        this.lv = lv;
        // Picks one of the five regions t1 to t5 at random, kept for the fruit's whole life.
        int random = MathUtils.random(1, 5);
        regionName = "t" + String.valueOf(random);
        trTraiCay = game.atlas_test.findRegion(regionName);
        trTraiCayVo = game.atlas_test.findRegion("traicayvo");
    }

    public TraiCay(GameScene game, Level2 lv, float x, float y) {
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
            batch.draw(trTraiCay, getX(), getY(), getOriginX(), getOriginY(),
                    trTraiCay.getRegionWidth(), trTraiCay.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Size is refreshed before moving because the centre helpers used for homing read width
        // and height.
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
            if (isBanTrung) {
                trTraiCay = trTraiCayVo;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        remove();
                    }
                }, 0.1f);
            }
        }
    }

    /**
     * Homing is recomputed every frame until the fruit first comes within 200 units of vitMe;
     * after that isFinish freezes the last velocity so it flies on in a straight line.
     */
    public void nemTraiCay(float delta) {
        checkVaCham();
        if (!isFinish) {
            setRotatePoint();
        }
        if (VToShort != null) {
            setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
        }
        if (distance < 200) {
            isFinish = true;
        }
    }

    public void thaTraiCay(float delta) {
        setPosition(getX(), getY() - 3);
        if (getY() < 31) {
            remove();
        }
    }

    public void setRotatePoint() {
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
        secondCopy = secondPos.cpy();
        // Scales the vector to the target to length speed, e.g. from (0,0) to (300,400) the
        // distance is 500, the factor 0.5 and the velocity (150,200) per second, so a 0.016 s
        // frame moves it by (2.4,3.2).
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
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }

    public void checkVaCham() {
        // A fruit that has already been shot can no longer hurt the duck.
        if (!isBanTrung && OverlapTester.overlapNem(this, lv.vitMe)) {
            lv.isBiCan = true;
            remove();
        }
    }
}

/*
 * Drives one fruit, which is either thrown at the mother duck (lv.vitMe), homing on it until
 * close, or dropped straight down when isTraiCayCuaMe is set. Each Play frame, act() picks the
 * mode. Once a shot flags isBanTrung, the fruit switches to its broken region, shrinks to 25 by 25
 * and is removed a tenth of a second later. A thrown fruit that touches the duck sets lv.isBiCan,
 * which VitMe reads to show its hit pose.
 */
package com.zenvirix.shootingmonter.Game1;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class TraiCay  extends Image{
    TextureRegion trTraiCay,trTraiCayVo;
    GameScene game;
    float speed = 250;
    Level1 lv;
    Vector2 VToShort, firstPos, secondPos, secondCopy;
    float distance;
    boolean isFinish = false, isBanTrung,isTraiCayCuaMe;
    String regionName;

    public TraiCay(GameScene game,Level1 lv){
        this.game = game;
        this.lv = lv;
        // Picks one of five fruit regions, t1 to t5, because MathUtils.random(int, int) includes
        // both ends.
        int random = MathUtils.random(1,5);
        regionName = "t"+random;
        trTraiCay = game.atlas_test.findRegion(regionName);
        trTraiCayVo= game.atlas_test.findRegion("traicayvo");
    }
    public TraiCay(GameScene game,Level1 lv,float x,float y){
        this.game = game;
        this.lv = lv;
        int random = MathUtils.random(1,5);
        regionName = "t"+random;
        trTraiCay = game.atlas_test.findRegion(regionName);
        setPosition(x,y);
        trTraiCayVo= game.atlas_test.findRegion("traicayvo");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(trTraiCay !=null){
            batch.draw(trTraiCay,getX(),getY(),getOriginX(),getOriginY(),trTraiCay.getRegionWidth(),trTraiCay.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The 25 by 25 size affects only centering and overlap tests; draw still uses the region's
        // own size.
        if (isBanTrung) {
            setWidth(25);
            setHeight(25);
        } else {
            setWidth(trTraiCay.getRegionWidth());
            setHeight(trTraiCay.getRegionHeight());
        }
        if(game.gameState == GameScene.GameState.Play){
            if(isTraiCayCuaMe){
                thaTraiCay(delta);
            }else nemTraiCay(delta);

            if(isBanTrung){
                trTraiCay = trTraiCayVo;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        TraiCay.this.remove();
                    }
                }, 0.1f);
            }
        }
    }
    /**
     * Homing stops once the fruit is within 200 units: isFinish freezes VToShort, so the fruit
     * keeps that last heading.
     */
    public void nemTraiCay(float delta){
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
    public void thaTraiCay(float delta){
        // Falls 2 units per frame regardless of delta and is removed below y = 31.
        setPosition(getX(),getY()-2);
        if(getY()<31){
            remove();
        }
    }
    /**
     * Points the velocity at the duck's center at 250 units per second. From (100, 100) toward
     * (400, 500), the offset (300, 400) is 500 long, so it is halved to (150, 200).
     */
    public void setRotatePoint() {
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(getCenterX(lv.vitMe), getCenterY(lv.vitMe));
        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / (firstPos.dst(secondCopy))).cpy();
        distance = firstPos.dst(secondPos);
    }
    public float getCenterX(Image img) {
        return img.getX() + (img.getWidth() / 2f);
    }

    public float getCenterY(Image img) {
        return img.getY() + (img.getHeight() / 2f);
    }
    public void setPositionCenter(float x, float y) {
        setPosition(x - (getWidth() / 2f), y - (getHeight() / 2f));
    }
    public void checkVaCham() {
        // A fruit that has already been shot can't hurt the duck.
        if (!isBanTrung && OverlapTester.overlapNem(this, lv.vitMe)) {
            lv.isBiCan = true;
            remove();
        }
    }

}

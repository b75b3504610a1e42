/*
 * Runs the spinning pinwheel projectile of the first level: it rests on the bow (lv.cungTen) until
 * a tap on lv.groupTouch launches it, then spins, flies and knocks out the flying enemies and
 * fruit it touches. In each Play frame, act() either drives the flight, with the setRotatePoint
 * methods recomputing the velocity VToShort, or, while the pinwheel is idle, lets callChongChong
 * snap it onto the bow. The flight runs straight left to x = 500 (scaled), then shallowly
 * down-left, then straight down. Below y = 31 the pinwheel hides, and after four seconds it
 * reappears near the top right for the next launch.
 */
package com.zenvirix.shootingmonter.Game1;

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
    Level1 lv;
    TextureRegion tr;
    boolean checkMove;
    /**
     * VToShort is the current velocity in units per second; firstPos, secondPos and secondCopy are
     * scratch vectors rebuilt on every aim.
     */
    Vector2 VToShort, firstPos, secondPos, secondCopy;
    /**
     * speed is in units per second and gocXoayBanhXe is the accumulated spin angle in degrees.
     * xPosition and yPosition keep the last target of setRotatePoint2 between frames and steer its
     * branch choice. timeCallChongChong counts the seconds spent hidden before respawn.
     */
    float distance, speed = 400, gocXoayBanhXe, xPosition, yPosition,timeCallChongChong = 0;
    /**
     * Lets the launch sound play once per flight; it is cleared on the first moving frame and set
     * again on respawn.
     */
    boolean callSoundOfChongChong = true;

    public ChongChong(GameScene gameScene,Level1 level) {
        game = gameScene;
        lv = level;
        tr = game.atlas_element.findRegion("chongchong");
        setOrigin(tr.getRegionWidth() / 2f, tr.getRegionHeight() / 2f);
        lv.groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
               // A tap only launches while callChongChong has reported that the pinwheel is
               // resting on the bow.
               if (lv.checkDungChongChong) {
                    checkMove = true;
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr != null) {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Keeps width and height equal to the region every frame, because the center helpers and
        // the overlap checks read them.
        setWidth(tr.getRegionWidth());
        setHeight(tr.getRegionHeight());
        if (game.gameState == GameScene.GameState.Play) {
            // ChongChong Move
            if (checkMove) {
                // Hits are tested before moving, at the position reached last frame. Each check
                // scores at most one target per frame.
                checkBanTrungBongBongEnemy();
                checkBanTrungEnemy();
                checkBanTraiCay();
                // Three full turns per second: at delta 0.016 the angle grows by about 17.3
                // degrees.
                gocXoayBanhXe += 3f * delta * 360f;
                // A new 0.3-second rotateTo is queued every frame toward the negated angle, so the
                // sprite eases toward it and turns clockwise.
                addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
                if (callSoundOfChongChong) {
                    if (game.getSound()) {
                        game.chongchong.play();
                    }
                    callSoundOfChongChong = false;
                }
                // Right of x = 500 (scaled), setRotatePoint1 keeps the path horizontal; at or left
                // of that line, setRotatePoint2 bends it downward.
                if (getCenterX(this) > 500 * game.scaleX) {
                    setRotatePoint1();
                } else {
                    setRotatePoint2();
                }
                if (VToShort != null) {
                    setPositionCenter(getCenterX(this) + VToShort.x * delta, getCenterY(this) + VToShort.y * delta);
                }
            }
            // Below y = 31 the pinwheel stops, hides and accumulates hidden time. After more than
            // 4 seconds it is placed at (730 scaled, 500 minus its height), which is above 31, so
            // callChongChong runs again from the next frame.
            if (getY() < 31) {
                checkMove = false;
                setVisible(false);
                timeCallChongChong += delta;
                if (timeCallChongChong > 4) {
                    lv.checkCallChongChongOneTime = false;
                    this.setVisible(true);
                    timeCallChongChong = 0;
                    setPosition(730 * game.scaleX, 500 - getHeight());
                    callSoundOfChongChong = true;
                }
            } else {
                callChongChong();
            }
        }
    }
    // Call ChongChong
    public void callChongChong(){
        // Applies while the point two thirds up the bow is above the level pinwheel's bottom edge.
        // A resting pinwheel is then centered on the bow's x, 35 units above the bow's bottom, and
        // marked ready. A flying pinwheel clears the flag instead, so taps are ignored.
        if(lv.cungTen.getY()+(lv.cungTen.getHeight()/1.5f)> lv.chongChong.getY()){
            lv.checkDungChongChong = true;
            if(!lv.chongChong.checkMove){
                lv.chongChong.setPosition(lv.cungTen.getX()-(lv.chongChong.getWidth()/2f), lv.cungTen.getY()+35);
            }else lv.checkDungChongChong = false;
        }
    }

    /**
     * Aims at the point on x = 500 (scaled) at the same height, so the velocity is purely
     * horizontal. From center (700, 300) with scaleX 1, the offset (-200, 0) is scaled by 400/200
     * to (-400, 0). act calls this only while the center is strictly right of that line, so the
     * divisor is never zero.
     */
    public void setRotatePoint1() {
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(500 * game.scaleX, getCenterY(this));
        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / (firstPos.dst(secondCopy))).cpy();
        distance = firstPos.dst(secondPos);
    }

    /**
     * The branch reads the xPosition left by the previous call, which is 0 before the first. While
     * it is above 300 (scaled), the target offset (-0.7, -0.2) scales to about (-385, -110) and
     * the stored x stays just left of the center. Otherwise the target is (center x, 0), which
     * gives straight down at (0, -400) and stores the current center x. So a pinwheel crossing x =
     * 500 with a stored x at or below 300 drops for one frame, then turns shallow.
     */
    public void setRotatePoint2() {

        if(xPosition>300 * game.scaleX){
            // Once xPosition passes 300 (scaled) the target is just below and left of the center,
            // which gives a shallow down-left path.
            yPosition = getCenterY(this) - 0.2f;
            xPosition = getCenterX(this) - 0.7f;
        }else{
            xPosition =getCenterX(this);
            yPosition = 0;
        }
        firstPos = new Vector2(getCenterX(this), getCenterY(this));
        secondPos = new Vector2(xPosition, yPosition);

        secondCopy = secondPos.cpy();
        VToShort = secondCopy.cpy().sub(firstPos).scl(speed / (firstPos.dst(secondCopy))).cpy();
        distance = firstPos.dst(secondPos);
    }


    /**
     * Skips enemies in the Roi or ChayDuoi state and any at or below y = 40. On the first bubble
     * overlap it sets the enemy to Roi, decrements lv.numLifeEnemy, adds 200 points with a popup
     * above the enemy, and plays the pop sound if sound is on.
     */
    public void checkBanTrungBongBongEnemy() {
        for (int i = 0; i < lv.arrEnemyFly.size(); i++) {
            if (lv.arrEnemyFly.get(i).eState == myEnemy.State.Roi)
                continue;
            if(lv.arrEnemyFly.get(i).eState == myEnemy.State.ChayDuoi)
                continue;
            if(lv.arrEnemyFly.get(i).getY()>40){
                if (OverlapTester.overlapBongBongEnemy(lv.arrEnemyFly.get(i), this)) {
                    lv.arrEnemyFly.get(i).eState = myEnemy.State.Roi;
                    lv.numLifeEnemy--;
                    game.gameScore += 200;
                    game.ShowScore(lv.arrEnemyFly.get(i).getX(),
                            lv.arrEnemyFly.get(i).getY() + lv.arrEnemyFly.get(i).getHeight(), 200);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses the same rules with the body overlap test. The bubble check has already set Roi on its
     * target, so one enemy can't score twice in a frame, but each check may take a different
     * enemy.
     */
    public void checkBanTrungEnemy() {
        for (myEnemy enemy : lv.arrEnemyFly) {
            if (enemy.eState == myEnemy.State.Roi)
                continue;
            if(enemy.eState == myEnemy.State.ChayDuoi)
                continue;
            if(enemy.getY()>40){
                if (OverlapTester.overLapEnemy(enemy, this)) {
                    enemy.eState = myEnemy.State.Roi;
                    lv.numLifeEnemy--;
                    game.gameScore += 200;
                    game.ShowScore(enemy.getX(),
                            enemy.getY() + enemy.getHeight(), 200);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Fruit hits have no height limit. A hit fruit is flagged isBanTrung, which makes TraiCay
     * burst and remove itself, and gives 50 points, one fruit per frame.
     */
    public void checkBanTraiCay() {
        for (TraiCay traiCay : lv.arrTraiCay) {
            if (traiCay.isBanTrung)
                continue;
             if (OverlapTester.overlapTraiCay(traiCay, this)) {
                 traiCay.isBanTrung = true;
                 game.gameScore += 50;
                 game.ShowScore(traiCay.getX(),
                         traiCay.getY() + traiCay.getHeight(), 50);
                 if (game.getSound()) {
                     game.bongno.play();
                 }
                 break;
             }
        }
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

}

/*
 * Moves an arrow sprite left across the level and makes it disappear on its first hit or when it
 * leaves the screen. While isMove is set, each Play frame first tests flying enemies and then both
 * fruit lists, scoring 100 per enemy and 50 per fruit. It then shifts left by 10*scaleX. Any hit
 * removes the arrow from its parent, and later tests are skipped once it has none.
 */
package com.zenvirix.shootingmonter.Game3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image {

    GameScene game;
    Level3 pl;
    TextureRegion region;
    /**
     * The arrow only moves and tests hits while isMove is true; nothing in this class sets it.
     */
    boolean move, isMove = false;

    public MuiTen(GameScene game, Level3 pl) {
        this.game = game;
        this.pl = pl;
        region = game.atlas_element.findRegion("muiten");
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
        if (game.gameState == GameScene.GameState.Play) {
            if (isMove) {
                checkBanTrung();
                // A hit in an earlier test removes the arrow, so hasParent stops a single arrow
                // from also scoring fruit in the same frame.
                if (hasParent()) checkBanTraiCay();
                if (hasParent()) checkBanTraiCayTha();
                // The step is per frame, not scaled by delta, so speed depends on frame rate.
                setPosition(getX() - 10*game.scaleX, getY());
            }

            // Leaving the left edge removes the arrow even if it never hit anything.
            if (getX() < 0) {
                remove();
            }
        }
    }

    /**
     * Skips enemies in Roi or ChayDuoi or at y 40 or below; the first overlap knocks that enemy
     * down, costs the level one enemy life, then removes the arrow and stops.
     */
    public void checkBanTrung() {
        for (myEnemy enemyFly : pl.arrEnemyFly) {
            if (enemyFly.eState != myEnemy.State.Roi && enemyFly.eState != myEnemy.State.ChayDuoi) {
                if (enemyFly.getY() > 40) {
                    if (OverlapTester.overlapBongBongEnemy(enemyFly, this)) {
                        enemyFly.eState = myEnemy.State.Roi;
                        pl.numLifeEnemy -= 1;
                        game.gameScore += 100;
                        game.ShowScore(enemyFly.getX(), enemyFly.getY() + enemyFly.getHeight(), 100);
                        if (game.getSound()) {
                            game.bongno.play();
                        }
                        remove();
                        break;
                    }
                }
            }
        }
    }

    public void checkBanTraiCay() {
        for (TraiCay trc : pl.arrTraiCay) {
            if (!trc.isBanTrung) {
                if (OverlapTester.overlapTraiCay(trc, this)) {
                    trc.isBanTrung = true;
                    game.gameScore += 50;
                    game.ShowScore(trc.getX(), trc.getY() + trc.getHeight(), 50);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    remove();
                    break;
                }
            }
        }
    }
    public void checkBanTraiCayTha() {
        for (TraiCay trc : pl.arrTraiCayTha) {
            if (!trc.isBanTrung) {
                if (OverlapTester.overlapTraiCay(trc, this)) {
                    trc.isBanTrung = true;
                    game.gameScore += 50;
                    game.ShowScore(trc.getX(), trc.getY() + trc.getHeight(), 50);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    remove();
                    break;
                }
            }
        }
    }
}

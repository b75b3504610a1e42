/*
 * Moves a fired arrow leftward across the level and scores the first flying enemy or fruit it
 * touches. The arrow removes itself after a hit or when it passes the left edge. act() does work
 * only in the Play state and moves the arrow only once isMove is set.
 */
package com.zenvirix.shootingmonter.Game1;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image {
    GameScene game;
    Level1 pl;
    TextureRegion tr;
    boolean move;
    boolean isMove=false;

    public MuiTen(GameScene gameScene, Level1 pl) {
        game = gameScene;
        this.pl = pl;
        tr = game.atlas_element.findRegion("muiten");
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
        if (game.gameState == GameScene.GameState.Play) {
            if (isMove) {
                checkBanTrung();
                // checkBanTrung removes the arrow on a hit, which clears its parent, so an arrow
                // that has just hit an enemy can't also score a fruit.
                if (hasParent()) checkBanTraiCay();
                // Moves 10 scaled units per frame rather than per second, so the arrow's speed
                // follows the frame rate.
                setPosition(getX() - 10 * game.scaleX, getY());
            }
            if (getX() < 0) {
                remove();
            }
        }
    }

    /**
     * Ignores enemies in the Roi or ChayDuoi state and any at or below y = 40. A bubble overlap
     * drops the enemy, decrements pl.numLifeEnemy and earns 100 points, half of what the pinwheel
     * earns.
     */
    public void checkBanTrung() {
        for (myEnemy enemy : pl.arrEnemyFly) {
            if (enemy.eState == myEnemy.State.Roi)
                continue;
            if(enemy.eState == myEnemy.State.ChayDuoi)
                continue;
            if(enemy.getY()>40){
                if (OverlapTester.overlapBongBongEnemy(enemy, this)) {
                    enemy.eState = myEnemy.State.Roi;
                    pl.numLifeEnemy--;
                    game.gameScore += 100;
                    game.ShowScore(enemy.getX(),
                            enemy.getY() + enemy.getHeight() ,100);
                    if (game.getSound()) {
                        game.bongno.play();
                    }
                    remove();
                    break;
                }
            }
        }
    }

    /**
     * A fruit hit flags isBanTrung, earns 50 points and takes the arrow off the stage.
     */
    public void checkBanTraiCay() {

        for (TraiCay traiCay : pl.arrTraiCay) {
            if (traiCay.isBanTrung)
                continue;
            if (OverlapTester.overlapTraiCay(traiCay, this)) {
                traiCay.isBanTrung =true;
                game.gameScore += 50;
                game.ShowScore(traiCay.getX(),traiCay.getY() + traiCay.getHeight() ,50);
                if (game.getSound()) {
                    game.bongno.play();
                }
                remove();
                break;
            }
        }
    }
}

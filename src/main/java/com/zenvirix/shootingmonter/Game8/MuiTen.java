/*
 * An arrow that moves left 10*scaleX per play frame, testing for hits on bubbles, fruits and
 * flying enemies. It removes itself on most hits, or once it passes x 0 or drops below y 30.
 * Hitting a special enemy for the first time stops it instead: isMove turns false, draw switches
 * to a fixed 90-degree rotation, and the arrow drops 6 units per frame until the floor check
 * removes it. Hits write flags and scores into BongBong, myEnemy, TraiCay, the level and
 * GameScene.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image {
    TextureRegion tr;
    GameScene game;
    Level8 pl;
    boolean checkMuiTenRoi,move;
    public MuiTen(GameScene g, Level8 level8) {
        game=g;
        pl=level8;
        tr=game.atlas_element.findRegion("muiten");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(!checkMuiTenRoi) {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }else {
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(),
                    getScaleX(), getScaleY(),90);
        }
    }
    boolean isMove=true;
    @Override
    public void act(float delta) {
        super.act(delta);
        if(game.gameState==GameScene.GameState.Play){
            if(isMove){
                checkBanTrungBongBong();
                // checkBanTrungBongBong may already have removed the arrow. The hasParent checks
                // then skip the later tests, so one arrow scores at most once per frame.
                if (hasParent()) checkBanTraiCay();
                if (hasParent()) checkBanTrungBongBongEnemy();
                setPosition(getX()-10*game.scaleX,getY());
            }else {
                setPosition(getX(),getY()-6);
            }
            if(getX()<0||getY()<30){
                remove();
            }
        }
    }

    public void checkBanTrungBongBong() {
        for (BongBong bb : pl.arrBongBongFly) {
            if(bb==null)continue;
            // Bubbles take two hits. The first touch only sets the first flag, which starts
            // BongBong's pulse, and uses up the arrow with no score. A later arrow touching an
            // already-hit bubble pops it for 50 points and takes it out of arrBongBongFly.
            if (!bb.isBongBongBiBanTrung) {
                if(OverlapTester.overLapBongBong(bb,this)){
                    bb.isBongBongBiBanTrung=true;
                    remove();
                    break;
                }
            }else {
                if(OverlapTester.overLapBongBong(bb,this)){
                    bb.isBongBongBiBanTrung2=true;
                    game.gameScore+=50;
                    game.ShowScore(bb.getX(),bb.getY()+bb.getHeight(),50);
                    pl.arrBongBongFly.remove(bb);
                    if(game.getSound())game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
    public void checkBanTrungBongBongEnemy() {
        for (myEnemy enemy : pl.arrEnemyFly) {
            if (enemy.eState== myEnemy.State.Roi||enemy.eState== myEnemy.State.ChayDuoi) {
            } else {
                // Enemies in state Roi or ChayDuoi, and enemies at or below y 40, cannot be hit.
                if(enemy.getY()>40) {
                    // An ordinary enemy falls from one hit worth 100 points and uses up the arrow.
                    if (!enemy.isBongDacBiet) {
                        if (OverlapTester.overlapBongBongEnemy(enemy, this)) {
                            enemy.eState= myEnemy.State.Roi;
                            pl.numLifeEnemy--;
                            game.gameScore+=100;
                            game.ShowScore(enemy.getX(),enemy.getY()+enemy.getHeight(),100);
                            if(game.getSound())game.bongno.play();
                            remove();
                            break;
                        }
                    } else {
                        // The first hit on a special enemy marks banTrung1 and turns this arrow
                        // into a falling one that scores nothing. The break stops this arrow from
                        // also matching the second case in the same frame, so a later flying arrow
                        // is needed to knock the enemy down for 100 points.
                        if (OverlapTester.overlapBongBongEnemy(enemy, this) && !enemy.banTrung1) {
                            enemy.banTrung1 = true;
                            checkMuiTenRoi = true;
                            isMove = false;
                            break;
                        }
                        if (OverlapTester.overlapBongBongEnemy(enemy, this) && !checkMuiTenRoi && enemy.banTrung1) {
                            enemy.eState= myEnemy.State.Roi;
                            pl.numLifeEnemy--;
                            game.gameScore+=100;
                            game.ShowScore(enemy.getX(),enemy.getY()+enemy.getHeight(),100);
                            if(game.getSound())game.bongno.play();
                            remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A shot fruit is worth 50 points and uses up the arrow. TraiCay handles the broken look and
     * the removal.
     */
    public void checkBanTraiCay() {
        for (TraiCay traiCay : pl.arrTraiCay) {
            if (traiCay.isBanTrung) {
            } else {
                if(OverlapTester.overlapTraiCay(traiCay, this)) {
                    traiCay.isBanTrung=true;
                    game.gameScore+=50;
                    game.ShowScore(traiCay.getX(),traiCay.getY()+traiCay.getHeight(),50);
                    if(game.getSound())game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
}

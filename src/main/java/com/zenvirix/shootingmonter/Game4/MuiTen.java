/*
 * An arrow that, during Play and while isMove, moves left 10*scaleX units per frame and tests hits
 * against bubbles, bubble enemies and both fruit lists. It removes itself on the first hit or once
 * x drops below 0.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image{
    GameScene game;
    Level4 pl;
    TextureRegion tr;
    /**
     * isMove starts true; while false the arrow neither moves nor tests hits, but is still removed
     * once left of x = 0.
     */
    boolean move,isMove=true;
    public MuiTen(GameScene game, Level4 p) {
        this.game=game;
        this.pl=p;
        tr=this.game.atlas_element.findRegion("muiten");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
        if(tr!=null)
            batch.draw(tr, getX(), getY(), this.getOriginX(), this.getOriginY(),
                    tr.getRegionWidth(), tr.getRegionHeight(), this.getScaleX(),
                    this.getScaleY(), this.getRotation());
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if(game.gameState==GameScene.GameState.Play){
            if(isMove){
                checkBanTrungBongBong();
                // A hit calls remove(), so hasParent() turns false and the later checks are
                // skipped; each arrow scores at most once.
                if (hasParent()) checkBanTraiCay();
                if (hasParent()) checkBanTrungBongBongEnemy();
                if (hasParent()) checkBanTraiCayTha();
                // Movement is per frame, not scaled by delta: at 60 frames a second and scaleX 1
                // that is 600 units per second.
                setPosition(getX() - 10*game.scaleX, getY());
            }
            if(getX()<0)
                remove();
        }
    }

    /**
     * A bubble takes two arrows: the first sets isBongBongBiBanTrung, starting its burst, with no
     * score. A later arrow overlapping an already hit bubble sets isBongBongBiBanTrung2, scores 50
     * and drops it from arrBongBongFly.
     */
    public void checkBanTrungBongBong(){
        for(BongBong bongBong:pl.arrBongBongFly){
            if(bongBong!=null){
                if(!bongBong.isBongBongBiBanTrung){
                    if(OverlapTester.overLapBongBong(bongBong,this)){
                        bongBong.isBongBongBiBanTrung=true;
                        remove();
                        break;
                    }
                }
                else{
                    if(OverlapTester.overLapBongBong(bongBong,this)){
                        bongBong.isBongBongBiBanTrung2=true;
                        game.gameScore+=50;
                        game.ShowScore(bongBong.getX(),bongBong.getY()+bongBong.getHeight(),50);
                        if(game.getSound())
                            game.bongno.play();
                        // The break right after this removal stops the loop before it reads the
                        // changed list again.
                        pl.arrBongBongFly.remove(bongBong);
                        remove();
                        break;
                    }
                }
            }
        }
    }

    public void checkBanTrungBongBongEnemy(){
        for(myEnemy enemy:pl.arrEnemyFly){
            // Falling (Roi) and ChayDuoi enemies are skipped, and only those above y = 40 are
            // tested, so each enemy counts once; an arrow hit is worth 100, half the spinner's.
            if(enemy.eState== myEnemy.State.Roi||enemy.eState== myEnemy.State.ChayDuoi) continue;
            else{
                if (enemy.getY() > 40) {
                    if(OverlapTester.overlapBongBongEnemy(enemy,this)){
                        enemy.eState= myEnemy.State.Roi;
                        pl.numLifeEnemy--;
                        game.gameScore+=100;
                        game.ShowScore(enemy.getX(),enemy.getY()+enemy.getHeight(),100);
                        if(game.getSound())
                            game.bongno.play();
                        remove();
                        break;
                    }
                }
            }
        }
    }

    public void checkBanTraiCay(){
        for(TraiCay traiCay:pl.arrTraiCay){
            // Hit fruit is skipped until TraiCay removes it 0.1 s later.
            if(!traiCay.isBanTrung){
                if(OverlapTester.overlapTraiCay(traiCay,this)){
                    traiCay.isBanTrung=true;
                    game.gameScore+=50;
                    game.ShowScore(traiCay.getX(),traiCay.getY()+traiCay.getHeight(),50);
                    if(game.getSound())
                        game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
    public void checkBanTraiCayTha(){
        for(TraiCay traiCay:pl.arrTraiCayTha){
            if(!traiCay.isBanTrung){
                if(OverlapTester.overlapTraiCay(traiCay,this)){
                    traiCay.isBanTrung=true;
                    game.gameScore+=50;
                    if(game.getSound())
                        game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
}

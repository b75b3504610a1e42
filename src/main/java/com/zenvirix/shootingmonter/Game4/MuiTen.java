package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

/**
 * Arrow that moves left 10 scaled units per frame, checks bubbles, fruit and enemies, and is
 * removed on its first hit or once it passes x 0.
 */
public class MuiTen extends Image{
    GameScene game;
    Level4 pl;
    TextureRegion tr;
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
                if (hasParent()) checkBanTraiCay();
                if (hasParent()) checkBanTrungBongBongEnemy();
                if (hasParent()) checkBanTraiCayTha();
                setPosition(getX() - 10*game.scaleX, getY());
            }
            if(getX()<0)
                remove();
        }
    }

    public void checkBanTrungBongBong(){
        for(BongBong cc:pl.arrBongBongFly){
            if(cc!=null){
                // The first hit only marks the bubble as pierced. A later arrow that overlaps an
                // already pierced bubble scores 50 and takes it off the list.
                if(!cc.isBongBongBiBanTrung){
                    if(OverlapTester.overLapBongBong(cc,this)){
                        cc.isBongBongBiBanTrung=true;
                        remove();
                        break;
                    }
                }
                else{
                    if(OverlapTester.overLapBongBong(cc,this)){
                        cc.isBongBongBiBanTrung2=true;
                        game.gameScore+=50;
                        game.ShowScore(cc.getX(),cc.getY()+cc.getHeight(),50);
                        if(game.getSound())
                            game.bongno.play();
                        // The list changes during iteration; the break right after keeps the loop
                        // from continuing.
                        pl.arrBongBongFly.remove(cc);
                        remove();
                        break;
                    }
                }
            }
        }
    }

    public void checkBanTrungBongBongEnemy(){
        for(myEnemy cc:pl.arrEnemyFly){
            if(cc.eState== myEnemy.State.Roi||cc.eState== myEnemy.State.ChayDuoi) continue;
            else{
                if (cc.getY() > 40) {
                    if(OverlapTester.overlapBongBongEnemy(cc,this)){
                        cc.eState= myEnemy.State.Roi;
                        pl.numLifeEnemy--;
                        // An arrow scores 100 per enemy, while the pinwheel scores 200.
                        game.gameScore+=100;
                        game.ShowScore(cc.getX(),cc.getY()+cc.getHeight(),100);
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
        for(TraiCay cc:pl.arrTraiCay){
            if(!cc.isBanTrung){
                if(OverlapTester.overlapTraiCay(cc,this)){
                    cc.isBanTrung=true;
                    game.gameScore+=50;
                    game.ShowScore(cc.getX(),cc.getY()+cc.getHeight(),50);
                    if(game.getSound())
                        game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
    public void checkBanTraiCayTha(){
        for(TraiCay cc:pl.arrTraiCayTha){
            if(!cc.isBanTrung){
                if(OverlapTester.overlapTraiCay(cc,this)){
                    cc.isBanTrung=true;
                    game.gameScore+=50;
                    // Unlike checkBanTraiCay, this adds 50 points without showing the score popup.
                    if(game.getSound())
                        game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
}

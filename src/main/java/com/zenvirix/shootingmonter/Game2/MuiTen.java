/*
 * An arrow that flies left across the screen and tests itself against the level's flying balloons,
 * thrown fruit and balloon-carrying enemies while the game is in Play. Each act moves it 10*scaleX
 * units left and runs the three hit tests in that order. A hit updates the target's flag or state,
 * adds to game.gameScore, may play the pop sound and removes the arrow, which stops the later
 * tests. Once its x drops below 0 it removes itself.
 */
package com.zenvirix.shootingmonter.Game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class MuiTen extends Image {
    GameScene game;
    TextureRegion tr;
    boolean move;
    /**
     * Gates both movement and the hit tests; while it is false the arrow stays where it is.
     */
    boolean isMove=true;
    Level2 pl;

    public MuiTen(GameScene game, Level2 pl) {
        this.game = game;
        this.pl = pl;
        tr = game.atlas_element.findRegion("muiten");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr != null) {
            batch.draw(tr, getX(), getY(), getOriginX(),
                    getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        if (game.gameState == GameScene.GameState.Play) {
            if(isMove) {
                checkBanTrungBongBong();
                // remove() in an earlier test detaches the arrow, so hasParent() keeps one arrow
                // from scoring twice in the same frame.
                if (hasParent()) checkBanTraiCay();
                if (hasParent()) checkBanTrungBongBongEnemy();
                setPosition(getX()-10*game.scaleX,getY());
            }
            if(getX()<0){
               remove();
            }
        }
    }

    /**
     * Marks the first overlapping balloon not yet hit, awards 50 points and drops it from
     * arrBongBongFly; the arrow is removed whether or not sound is on.
     */
    public void checkBanTrungBongBong() {
        for (int j = 0; j < pl.arrBongBongFly.size(); j++) {
            if (pl.arrBongBongFly.get(j) != null)
                if(!pl.arrBongBongFly.get(j).isBongBongBiBanTrung) {
                    if (OverlapTester.overLapBongBong(pl.arrBongBongFly.get(j), this)) {
                        pl.arrBongBongFly.get(j).isBongBongBiBanTrung = true;
                        game.gameScore += 50;
                        pl.arrBongBongFly.remove(j);
                        if (game.getSound())
                            game.bongno.play();
                           remove();
                        break;
                    }
                }
        }
    }
    public void checkBanTrungBongBongEnemy() {
        for (int j = 0; j < pl.arrEnemyFly.size(); j++) {
                // Enemies already falling or walking back are skipped, as are those at y 40 or
                // lower, so only rising ones can be shot.
                if(pl.arrEnemyFly.get(j).eState==myEnemy.State.Roi||
                        pl.arrEnemyFly.get(j).eState==myEnemy.State.ChayDuoi)
                    continue;
                if(pl.arrEnemyFly.get(j).getY()>40)
                if (OverlapTester.overlapBongBongEnemy(pl.arrEnemyFly.get(j), this)) {
                    // Switching to Roi makes myEnemy.setRoi drop it; one hit costs one of
                    // pl.numLifeEnemy and gives 100 points, shown above the enemy's top edge.
                    pl.arrEnemyFly.get(j).eState= myEnemy.State.Roi;
                    pl.numLifeEnemy--;
                    game.ShowScore(pl.arrEnemyFly.get(j).getX(),pl.arrEnemyFly.get(j).getY()+pl.arrEnemyFly.get(j).getHeight(),100);
                    game.gameScore += 100;
                    if (game.getSound())
                        game.bongno.play();

                    remove();
                    break;
                }
        }
    }
    public void checkBanTraiCay(){
        for (int j = 0; j < pl.arrTraiCay.size(); j++) {
            if (!pl.arrTraiCay.get(j).isBanTrung) {
                if (OverlapTester.overlapTraiCay(pl.arrTraiCay.get(j), this)) {
                    pl.arrTraiCay.get(j).isBanTrung = true;
                    game.ShowScore(pl.arrTraiCay.get(j).getX(),pl.arrTraiCay.get(j).getY()+pl.arrTraiCay.get(j).getHeight(),50);
                    game.gameScore += 50;
                    if (game.getSound())
                        game.bongno.play();
                    remove();
                    break;
                }
            }
        }
    }
}

/*
 * A bubble that picks one of six kinds at random, loads its still region and a three-frame pop
 * animation by name from the atlas, and rises 1.5 units each play frame. The first hit flag starts
 * a one-time shrink-and-bounce pulse. The second flag plays the pop animation and removes the
 * actor when the animation ends. It is set by a hit, or by the bubble rising more than 10 above
 * lv.canhcay. MuiTen and ChongChong set both flags from their own collision checks.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class BongBong extends Image {
    TextureRegion tr,tr2;
    GameScene game;
    Level8 lv;
    Boolean isBongBongBiBanTrung=false;
    boolean isBongBongBiBanTrung2=false;
    int randomNumberOfBongBong;
    String[] arrStringOfBongBong={"X","L","C","D","T","H"};
    String kindOfBongBong,kindOfEnemy;
    Animation<TextureRegion> aniBom;
    boolean oneTimeScale;
    float time;
    public BongBong(GameScene g,Level8 level8) {
        game=g;
        lv=level8;
        // MathUtils.random(0,5) includes both ends, so any index of the six-entry array can be
        // picked.
        randomNumberOfBongBong=MathUtils.random(0,5);
        kindOfBongBong=arrStringOfBongBong[randomNumberOfBongBong];
        setKindOfBongBong(kindOfBongBong);
        // tr2 keeps the still region so act can put it back into tr while the bubble has not been
        // hit.
        tr2=game.atlas_test.findRegion("bb"+kindOfBongBong+"1");

    }
    public void setKindOfBongBong(String kind){
        // Region names join "bb", the kind letter and a frame digit: kind "L" gives "bbL1" for the
        // still image and "bbL2" to "bbL4" for the pop frames.
        tr=game.atlas_test.findRegion("bb"+kind+"1");
        aniBom=getAniThoi("bb"+kind+"2","bb"+kind+"3","bb"+kind+"4");
    }

    public Animation getAniThoi(String s1,String s2,String s3) {
        // Each frame lasts 0.1 s, so the three pop frames run for 0.3 s in total.
        return new Animation(0.1f, game.atlas_test.findRegion(s1), game.atlas_test.findRegion(s2), game.atlas_test.findRegion(s3));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // With the origin at the region's centre, the hit pulse scales the bubble around its
        // middle.
        setOrigin(tr.getRegionWidth()/2f,tr.getRegionHeight()/2f);
        if(tr!=null){
            batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),
                    getScaleX(),getScaleY(),getRotation());
        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        setWidth(tr.getRegionWidth());
        setHeight(tr.getRegionHeight());
        if(game.gameState==GameScene.GameState.Play){
            checkBongVo();
            setPosition(getX(),getY()+1.5f);
            if(isBongBongBiBanTrung) {
                // oneTimeScale stops the pulse from being queued again on every frame while the
                // first flag stays set.
                if(!oneTimeScale) {
                    this.addAction(Actions.sequence(Actions.scaleTo(0.7f, 0.7f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
                    oneTimeScale=true;
                }
            }else {
                tr=tr2;
            }
            // Once the second flag is set, time advances each play frame and the bubble keeps
            // rising while the pop frames play.
            if(isBongBongBiBanTrung2){
                if(aniBom!=null){
                    time+=delta;
                    tr=aniBom.getKeyFrame(time);
                    if(aniBom.isAnimationFinished(time)){
                        this.remove();
                        if(this.getY()<lv.canhcay.getY()+10) {

                        }
                    }
                }
            }
        }
    }
    public void checkBongVo() {
        // With a 10-unit margin, a bubble whose Y passes lv.canhcay's Y plus 10 pops by itself,
        // without a hit.
        if(this.getY()>lv.canhcay.getY()+10){
            isBongBongBiBanTrung2=true;
        }
    }
}

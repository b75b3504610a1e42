/*
 * Drives and draws the player's shooter sprite for level 8. A touch listener on the level's touch
 * group sets isShoot. During play, act picks the region tr from that flag and from the level's hit
 * flag and life count, then sizes the actor to that region. While the level is in its hit state,
 * act also spawns one Sao effect and keeps it pinned to the sprite. draw renders tr at the actor's
 * position.
 */
package com.zenvirix.shootingmonter.Game8;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class VitMe extends Image {
    /**
     * Region drawn each frame; act reassigns it and then resizes the actor, so width and height
     * follow the last chosen frame.
     */
    TextureRegion tr;
    Animation<TextureRegion> aniVitMe,aniVitMeDie;
    GameScene game;
    float time,time2;
    /**
     * Stays true from touchDown until the pointer leaves the touch group; releasing inside the
     * group does not clear it.
     */
    Boolean isShoot;
    Level8 lv;
    boolean callSaoMeOneTime;
    Sao sao;
    TextureRegion trVitMe,trVitMeDie;
    public VitMe(GameScene g, Level8 level8) {
        game=g;
        lv=level8;
        tr=game.atlas_element.findRegion("vitMe");
        aniVitMe=new Animation(0.01f,game.atlas_element.findRegion("vitMe1"),game.atlas_element.findRegion("vitMe2"));
        aniVitMeDie=new Animation(0.1f,game.atlas_element.findRegion("vitMeDie1"),game.atlas_element.findRegion("vitMeDie2"),
                game.atlas_element.findRegion("vitMeDie3"),game.atlas_element.findRegion("vitMeDie4"));
        isShoot=false;
        lv.groupTouch.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isShoot=true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                isShoot=false;
            }
        });
        trVitMe=game.atlas_element.findRegion("vitMe");
        trVitMeDie=game.atlas_element.findRegion("vitMeDie1");

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (tr!=null){
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if (game.gameState== GameScene.GameState.Play){
            if (lv.isBiCan){
                // With no lives left, act plays the four-frame death animation at 0.1 s per frame,
                // timed by time2; otherwise it holds the first death frame.
                if (lv.numLifes<1){
                    time2+=delta;
                    if (aniVitMeDie!=null){
                        tr=aniVitMeDie.getKeyFrame(time2);
                    }
                }else {
                    tr=trVitMeDie;
                }
                // The Sao actor is created once per hit; the flag is cleared once the level leaves
                // isBiCan.
                if (!callSaoMeOneTime){
                    sao=new Sao(game.aniSao);
                    game.mainStage.addActor(sao);

                    callSaoMeOneTime=true;
                }
                // Realigned every frame, 5 units left of and 38 above the sprite's position, so
                // the effect follows the sprite if it moves.
                if (sao!=null){
                    sao.setPosition(getX()-5,getY()+60-22);
                }

            }
            if (!lv.isBiCan){
                // Resetting time2 and the flag here makes the next hit restart the death animation
                // and spawn a new Sao.
                time2=0;
                callSaoMeOneTime=false;
                if (isShoot){
                    time+=delta;
                    // Frames last 0.01 s in the default normal play mode, so after 0.02 s of
                    // holding, the key frame stays on vitMe2.
                    if (aniVitMe!=null){
                        tr=aniVitMe.getKeyFrame(time);
                    }


                }else {
                    time=0;
                    tr=trVitMe;
                }
            }
        }

    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tr!=null){
            batch.draw(tr,getX(),getY(),getOriginX(),getOriginY(),tr.getRegionWidth(),tr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
        }
    }
}

/*
 * An Image actor that picks its texture region each frame from touch input and level state, then
 * draws that region over the Image's own drawing. A ClickListener on lv.groupTouch sets isShoot on
 * touch-down and clears it on exit. While isShoot holds, act plays a two-frame animation;
 * otherwise it shows the still region. While lv.isBiCan is true, act shows the die animation if
 * lv.numLifes is below 1, or a single frame otherwise, and spawns one Sao on game.mainStage that
 * it keeps placed next to this actor. No state changes unless game.gameState is Play.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.myGame.Sao;
import com.zenvirix.shootingmonter.myGame.GameScene;

public class VitMe extends Image{
    GameScene game;
    Level4 lv;
    TextureRegion tr;
    Animation<TextureRegion> aniVitMe;
    Animation<TextureRegion> aniVitMeDie;
    /**
     * Set to false in the constructor before the listener is added, so the unboxing in act never
     * sees null.
     */
    Boolean isShoot;
    /**
     * time drives the touch animation and resets to 0 when not touching; time2 drives the die
     * animation and resets whenever lv.isBiCan is false.
     */
    float time, time2;
    Sao sao;
    boolean callSaoMeOneTime;
    TextureRegion trVitMe,trVitMeDie;
    public VitMe(GameScene g, Level4 lv1) {
        game=g;
        lv=lv1;
        tr= game.atlas_element.findRegion("vitMe");
        // At 0.01 s per frame in the default NORMAL play mode, getKeyFrame reaches vitMe2 after
        // 0.01 s and holds it until time is reset.
        aniVitMe = new Animation(0.01f, game.atlas_element.findRegion("vitMe1"), game.atlas_element.findRegion("vitMe2"));
        // Four frames at 0.1 s each play in 0.4 s, and vitMeDie4 is then held.
        aniVitMeDie = new Animation(0.1f,
                game.atlas_element.findRegion("vitMeDie1") ,
                game.atlas_element.findRegion("vitMeDie2"),
                game.atlas_element.findRegion("vitMeDie3"),
                game.atlas_element.findRegion("vitMeDie4")
        );
        isShoot=false;
        lv.groupTouch.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isShoot = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                // isShoot is cleared only when the pointer leaves the group, because touchUp is
                // not overridden.
                isShoot=false;
            }
        });

        trVitMe = game.atlas_element.findRegion("vitMe");
        trVitMeDie = game.atlas_element.findRegion("vitMeDie1");

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Renders at the region's pixel size, using the actor's origin, scale and rotation.
        super.draw(batch, parentAlpha);
        if(tr!=null)
            batch.draw(tr, getX(), getY(), getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(tr!=null)
        {
            // The size follows the region chosen on the previous frame, because tr is updated
            // later in this method.
            setWidth(tr.getRegionWidth());
            setHeight(tr.getRegionHeight());
        }
        if(game.gameState== GameScene.GameState.Play)
        {

            if(lv.isBiCan)
            {
                if(lv.numLifes<1)
                {
                    time2+=delta;
                    if(aniVitMeDie!=null)
                        tr=aniVitMeDie.getKeyFrame(time2);
                }
                else {
                    tr=trVitMeDie;
                }

                // Only one Sao is spawned per hit; the flag is cleared once the hit ends.
                if(!callSaoMeOneTime)
                {
                    sao=new Sao(game.aniSao);
                    game.mainStage.addActor(sao);
                    callSaoMeOneTime=true;
                }
                // The offset is x - 5, y + 38. The Sao moves with this actor for as long as
                // isBiCan stays true.
                if(sao!=null)
                    sao.setPosition(getX()-5, getY()+60-22);
            }
            if(!lv.isBiCan)
            {
                // Clearing both lets the next isBiCan period replay the die animation from its
                // first frame and spawn a new Sao.
                time2=0;
                callSaoMeOneTime=false;
                 if (isShoot) {
                     time += delta;
                     if (aniVitMe != null)
                         tr = aniVitMe.getKeyFrame(time);
                 } else {
                     time = 0;
                     tr = trVitMe;
                 };
            }
        }
    }
}

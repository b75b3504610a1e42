/*
 * Builds the main menu on the shared stage, wires up its buttons, prepares looping sprite
 * animations that it stores on GameScene, and resets per-run state. The constructor does all of
 * this. It creates the background, a title that drops in from above, static decoration, three
 * pulsing buttons and two settings toggles, puts them in one Group on game.mainStage, and sends
 * input to that stage. A click leads to Level1, to the handler's more-apps or leaderboard calls,
 * or to a name prompt and RankingScene. hide takes everything off the stage and disposes the one
 * texture this scene created.
 */
package com.zenvirix.shootingmonter.myScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvirix.shootingmonter.Game1.Level1;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.myImageButton;

public class MenuScene extends BaseScene {
    /**
     * Set when the ranking button opens the name prompt, so that repeated clicks do not stack more
     * prompts.
     */
    boolean nameInputOpen = false;
    GameScene game;
    /**
     * The only asset this scene creates itself; all other images are regions of game.atlas, so
     * only this texture is disposed in hide.
     */
    Texture bg;
    Image bgImg;
    Image nameMenu;
    Image menu1;
    Image menu2;
    Image menu3;
    Image menu4;
    Image menu5;
    Image menu6;
    myImageButton playmenu;
    myImageButton moreappmenu;
    myImageButton rankingmenu;
    myImageButton musicPause;
    myImageButton soundPause;
    Group groupMenu;

    /**
     * Null-checked helpers for deleteAll: a texture is disposed, while an actor is only detached
     * from its parent.
     */
    public void deleteTexture(Texture t){
        if(t != null){
            t.dispose();
        }
    }

    public void deleteAtlas(Actor t){
        if(t != null){
            t.remove();
        }
    }

    public void deleteAll(){
        deleteTexture(bg); deleteAtlas(bgImg); deleteAtlas(nameMenu);
        deleteAtlas(menu1); deleteAtlas(menu2); deleteAtlas(menu3); deleteAtlas(menu4); deleteAtlas(menu5); deleteAtlas(playmenu);
        deleteAtlas(menu6); deleteAtlas(moreappmenu); deleteAtlas(rankingmenu); deleteAtlas(soundPause); deleteAtlas(musicPause);
        deleteAtlas(groupMenu);
    }

    @Override
    public void hide() {
        // The base teardown runs first, then this scene's actors leave the shared stage so the
        // next screen does not draw them.
        super.hide();
        deleteAll();
    }

    public MenuScene(GameScene g){
       super(g);
        game = g;

        bg = new Texture("menuScene/background_menu.jpg");
        bgImg = new Image(bg); bgImg.setSize(game.width_new,game.Scene_Height);

        nameMenu = new Image(game.atlas.findRegion("name_menu"));
        // Centred horizontally and placed one title height above the top edge, so the title is off
        // screen until the action below.
        nameMenu.setPosition(game.width_new/2.0f - nameMenu.getWidth()/2, game.Scene_Height + nameMenu.getHeight());
        // After 0.5 s it moves down to y 350 in 0.7 s, then back up to y 410 in 0.7 s, a
        // dip-and-settle entrance of 1.9 s in total.
        nameMenu.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.moveTo(nameMenu.getX(), 350, 0.7f),
                Actions.moveTo(nameMenu.getX(),410,0.7f)
        ));
        // The stage must receive touches for any ClickListener below to fire.
        Gdx.input.setInputProcessor(game.mainStage);

        menu1 = new Image(game.atlas.findRegion("1menu"));
        menu2 = new Image(game.atlas.findRegion("2menu"));
        menu3 = new Image(game.atlas.findRegion("3menu"));
        menu4 = new Image(game.atlas.findRegion("4menu"));
        menu5 = new Image(game.atlas.findRegion("5menu"));
        menu6 = new Image(game.atlas.findRegion("6menu"));
        menu1.setPosition(0, 395 * game.scaleY);
        menu2.setPosition(0, 0);
        menu3.setPosition(330 * game.scaleX, 40);
        menu4.setPosition(550 * game.scaleX, 30);
        // menu5 is right-aligned by subtracting its own width from width_new.
        menu5.setPosition(game.width_new - menu5.getWidth() , 0);
        menu6.setPosition(790 * game.scaleX, 300);

        playmenu = new myImageButton(game.atlas.findRegion("playmenu"),game.atlas.findRegion("playmenuTouch"));
        moreappmenu = new myImageButton(game.atlas.findRegion("moreappmenu"),game.atlas.findRegion("moreappmenuTouch"));
        rankingmenu = new myImageButton(game.atlas.findRegion("rankingmenu"), game.atlas.findRegion("rankingmenuTouch"));

        rankingmenu.setPosition(270 * game.scaleX, 170);
        playmenu.setPosition(435 * game.scaleX, 140);
        moreappmenu.setPosition(603 * game.scaleX , 160);

        // Centred origins make the scale actions below squash each button around its middle rather
        // than its bottom-left corner.
        rankingmenu.setOrigin(rankingmenu.getWidth()/2 , rankingmenu.getHeight()/2);
        playmenu.setOrigin(playmenu.getWidth()/2, playmenu.getHeight()/2);
        moreappmenu.setOrigin(moreappmenu.getWidth()/2 , moreappmenu.getHeight()/2);

        // Each loop waits 1 s, narrows to 90% width over 0.5 s, then goes back to full width while
        // shrinking to 90% height. Scale never returns to 1,1 after the first pass, so the button
        // keeps alternating between the two squashed shapes.
        rankingmenu.addAction(Actions.forever(Actions.sequence(
                Actions.delay(1),
                Actions.scaleTo(0.9f , 1 , 0.5f),
                Actions.scaleTo(1 , 0.9f , 0.5f)
        )));
        playmenu.addAction(Actions.forever(Actions.sequence(
                Actions.delay(1),
                Actions.scaleTo(0.9f , 1 , 0.5f),
                Actions.scaleTo(1 , 0.9f , 0.5f)
        )));
        moreappmenu.addAction(Actions.forever(Actions.sequence(
                Actions.delay(1),
                Actions.scaleTo(0.9f , 1 , 0.5f),
                Actions.scaleTo(1 , 0.9f , 0.5f)
        )));

        // Region order follows the stored setting: with music off musicPause comes first, with
        // music on the two are swapped.
        if(!game.getMusic()) {
            musicPause = new myImageButton(game.atlas.findRegion("musicPause"),
                    game.atlas.findRegion("musicPauseTouch"),
                    game.atlas.findRegion("musicPauseTouch"));
        }else {
            musicPause = new myImageButton(game.atlas.findRegion("musicPauseTouch"),
                    game.atlas.findRegion("musicPause"),
                    game.atlas.findRegion("musicPause"));
        }
        // The opposite polarity to the music button: soundPause comes first when sound is on.
        if(game.getSound()){
            soundPause = new myImageButton(
                    game.atlas.findRegion("soundPause"),
                    game.atlas.findRegion("soundPauseTouch"),
                    game.atlas.findRegion("soundPauseTouch")
            );
        }else {
            soundPause = new myImageButton(
                    game.atlas.findRegion("soundPauseTouch"),
                    game.atlas.findRegion("soundPause"),
                    game.atlas.findRegion("soundPause")
            );
        }

        // Sits 10*scaleX from the left and 10 below the top. musicPause must be placed after it
        // because it reads soundPause's x and width, ending up 5*scaleX to its right on the same
        // row.
        soundPause.setPosition( 10 * game.scaleX, game.Scene_Height - soundPause.getHeight() - 10);
        musicPause.setPosition(soundPause.getX() + soundPause.getWidth() + 5 * game.scaleX,soundPause.getY());

        soundPause.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Checked before the flip, so the click plays when sound is turned off and stays
                // silent when it is turned on.
                if(game.getSound()){
                    game.click.play();
                }
                game.setSound(!game.getSound());
                super.clicked(event, x, y);
            }
        });

        musicPause.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(game.getSound()){
                    game.click.play();
                }

               game.setMusic(!game.getMusic());
                super.clicked(event, x, y);
            }
        });

        // Add order is draw order: bgImg first so it is behind everything, the toggles last so
        // they are drawn on top.
        groupMenu = new Group();
        groupMenu.addActor(bgImg); groupMenu.addActor(menu1); groupMenu.addActor(menu2);
        groupMenu.addActor(menu3); groupMenu.addActor(menu4); groupMenu.addActor(menu5);
        groupMenu.addActor(menu6); groupMenu.addActor(nameMenu);
        groupMenu.addActor(moreappmenu); groupMenu.addActor(playmenu); groupMenu.addActor(rankingmenu);
        groupMenu.addActor(musicPause); groupMenu.addActor(soundPause);

        game.mainStage.addActor(groupMenu);

        playmenu.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(game.getSound()){
                    game.click.play();
                }
                game.setScreen(new Level1(game));
            }
        });
        moreappmenu.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(game.getSound()){
                    game.click.play();
                }
                // With no handler the click only plays its sound.
                if(game.handler != null) {
                    game.handler.showMoreApp();
                }
            }
        });
        rankingmenu.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(game.getSound()){
                    game.click.play();
                }
             // kindOfDevice picks the leaderboard path: 1 uses the handler, 2 uses a local name
             // and RankingScene, and any other value only plays the click.
             if (game.kindOfDevice == 1) {
                    if(game.handler != null) {
                        // If signed in, the best score is submitted before the board is shown;
                        // otherwise this click only starts sign-in and another tap is needed.
                        if (game.handler.isSignedIn()) {
                            game.handler.submitScore(game.getBestScore());
                            game.handler.showScore();
                        } else {
                            game.handler.signIn();
                        }
                    }
                }
                if(game.kindOfDevice == 2) {
                    // A null, empty or whitespace-only name counts as missing, e.g. "  " trims to
                    // "" and opens the prompt.
                    if (game.getUsername() == null || game.getUsername().trim().equals("")) {
                        // ask for a name only once
                        if (!nameInputOpen) {
                            nameInputOpen = true;
                            getInputName();
                        }
                    } else {
                        game.setScreen(new RankingScene(game));
                    }
                }

            }
        });
        // The animations are stored on game for use beyond this scene. BaseScene's static flags,
        // the score and the lives are reset, so each return to the menu starts a new run with 5
        // lives.
        game.gameState = GameScene.GameState.Menu;
        getAnimationX();
        getAnimationL();
        getAnimationC();
        getAnimationSao();
        BaseScene.checkKeyBack2 = false;
        BaseScene.kind = 0;
        BaseScene.oneTime = false;
        game.gameScore = 0;
        game.lifesOfVitMe = 5;
    }
    /**
     * Five frames at 0.1 s give a 0.5 s cycle; getAniBay uses 0.2 s per frame for a 1.0 s cycle,
     * and getAniLeo's two frames give 0.2 s.
     */
    public Animation getAniDiChuyen(String t1, String t2, String t3,String t4,String t5){
        return new Animation(0.1f,
                game.atlas_test.findRegion(t1),
                game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3),
                game.atlas_test.findRegion(t4),
                game.atlas_test.findRegion(t5));
    }

    public Animation getAniBay(String t1, String t2, String t3,String t4,String t5){
        return new Animation(0.2f,
                game.atlas_test.findRegion(t1),
                game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3),
                game.atlas_test.findRegion(t4),
                game.atlas_test.findRegion(t5));
    }

    public Animation getAniLeo(String t1, String t2){
        return new Animation(0.1f,
                game.atlas_test.findRegion(t1),
                game.atlas_test.findRegion(t2));
    }

    public Animation getAniThoi(String t1, String t2, String t3){
        return new Animation(0.1f,
                game.atlas_test.findRegion(t1),
                game.atlas_test.findRegion(t2),
                game.atlas_test.findRegion(t3));
    }

    /**
     * Move frames are passed from 5 down to 1, so they play in descending order, while the Bay and
     * Leo frames run upward; getAnimationC and getAnimationL repeat this with their own prefixes.
     */
    public void getAnimationX(){
        game.aniDiChuyenX = getAniDiChuyen("eXMove5", "eXMove4", "eXMove3", "eXMove2", "eXMove1");
        game.aniDiChuyenX.setPlayMode(Animation.PlayMode.LOOP);

        game.aniBayX = getAniBay("eXBay1", "eXBay2", "eXBay3", "eXBay4", "eXBay5");
        game.aniBayX.setPlayMode(Animation.PlayMode.LOOP);

        game.aniLeoX = getAniLeo("eXLeo1", "eXLeo2");
        game.aniLeoX.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void getAnimationC(){
        game.aniDiChuyenC = getAniDiChuyen("eCMove5", "eCMove4", "eCMove3", "eCMove2", "eCMove1");
        game.aniDiChuyenC.setPlayMode(Animation.PlayMode.LOOP);

        game.aniBayC = getAniBay("eCBay1", "eCBay2", "eCBay3", "eCBay4", "eCBay5");
        game.aniBayC.setPlayMode(Animation.PlayMode.LOOP);

        game.aniLeoC = getAniLeo("eCLeo1", "eCLeo2");
        game.aniLeoC.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void getAnimationL(){
        game.aniDiChuyenL = getAniDiChuyen("eLMove5", "eLMove4", "eLMove3", "eLMove2", "eLMove1");
        game.aniDiChuyenL.setPlayMode(Animation.PlayMode.LOOP);

        game.aniBayL = getAniBay("eLBay1", "eLBay2", "eLBay3", "eLBay4", "eLBay5");
        game.aniBayL.setPlayMode(Animation.PlayMode.LOOP);

        game.aniLeoL = getAniLeo("eLLeo1", "eLLeo2");
        game.aniLeoL.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void getAnimationSao(){
        // Four frames at 0.07 s last 0.28 s; no play mode is set, so it keeps Animation's default
        // NORMAL mode and stops on its last frame instead of looping.
        game.aniSao= new Animation(0.07f,
                game.atlas_test.findRegion("sao1"),
                game.atlas_test.findRegion("sao2"),
                game.atlas_test.findRegion("sao3"),
                game.atlas_test.findRegion("sao4"));
    }
    @Override
    public void render(float delta) {
        super.render(delta);
    }

    public void getInputName(){
        // Opens the platform's text-input dialog; the listener runs later, when the player
        // answers, not during this call.
        Gdx.input.getTextInput(new Input.TextInputListener() {
            @Override
            public void input(String text) {
                // A blank answer reopens the dialog by calling this method again, so an empty name
                // is never stored.
                if(text == null || text.trim().equals("")){
                    getInputName();
                }else {
                    game.setUsername(text);
                    game.setScreen(new RankingScene(game));
                }
            }

            @Override
            public void canceled() {

            }
        }, "Input your name", "", "");
    }
}

/*
 * Runs one playable level as a scene. The constructor builds every actor and adds them to the
 * shared stage, where the order of adding is the draw order; render then drives the per-frame
 * logic while the game state is Play. The player moves the caiDu image up and down with the up and
 * down buttons and taps the open area to fire arrows from the bow that rides on it, while bubbles
 * and enemies are spawned on timers into groupMonster. When isBiCan is set or numLifeEnemy reaches
 * zero, libGDX Timer tasks reset the round after 1 s and pick the next state after 1.5 s, with
 * checkGameState as the shared guard that stops a second trigger in between. hide tears the level
 * down through deleteAll.
 */
package com.zenvirix.shootingmonter.Game4;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.Ultils.ParticalEffects;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.CungTen;
import com.zenvirix.shootingmonter.Game1.VitCon;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.myImageButton;
import com.zenvirix.shootingmonter.myScene.MenuScene;

import java.util.ArrayList;
import java.util.Vector;

public class Level4 extends BaseScene {
    /**
     * Copied from game.lifesOfVitMe in InitGame and zeroed when the rock falls. setData only uses
     * it as a guard, because the label shows game.lifesOfVitMe.
     */
    int numLifes = 1;
    /**
     * Enemies still to defeat. InitGame sets it to 40 and checkGamePass ends the level at zero or
     * below. ResetGame leaves it alone, so the count carries over after a lost life.
     */
    int numLifeEnemy = 40;
    int numScore = 0;
    public boolean isPress;
    /**
     * Only y is read, as pixels per frame rather than per second. The down and up listeners set it
     * to -4 or 4.
     */
    public final Vector2 velocity = new Vector2();
    ArrayList<BomBongBong> arrBom = new ArrayList<>();
    ArrayList<MuiTen> arrTen = new ArrayList<>();
    ArrayList<BongBong> arrBongBongFly = new ArrayList<>();
    ArrayList<myEnemy> arrEnemyFly = new ArrayList<>();
    ArrayList<myEnemy> arrEnemyMoveDa = new ArrayList<>();
    ArrayList<TraiCay> arrTraiCay = new ArrayList<>();
    ArrayList<TraiCay> arrTraiCayTha = new ArrayList<>();
    /**
     * Indexes into arrEnemyMoveDa of enemies that have joined the chain pushing the rock. The
     * contains checks keep each index listed at most once.
     */
    Vector<Integer> vt = new Vector<>();
    /**
     * How many entries of vt have already been turned into rock movement. checkMoveDa compares it
     * with vt.size() to push the rock only for new entries.
     */
    int sizeOfV = 0;
    /**
     * Wheel angle in degrees. It grows while the caiDu image moves and drops back to 0 when it
     * stops.
     */
    float gocXoayBanhXe = 0.0f;
    float callCaoMeTime;
    float timeToClickShoot = 0.0f;
    boolean clickShoot = false;
    float callTimeBongBong = 0.0f;
    float callTimeEnemy = 0.0f;
    float timeCallEnemy1 = 2.0f;
    boolean callCaome = true;
    /**
     * Lets the falling-rock hit fire once per reset. ResetGame sets it back to true.
     */
    boolean checkDaRot = true;
    /**
     * Shared one-shot guard for checkGameOver and checkGamePass. Whichever runs first sets it to
     * false, and it stays false until that check's 1.5 s task sets it back.
     */
    boolean checkGameState = true;
    boolean checkDungChongChong;
    boolean checkCallChongChongOneTime;
    GameScene game;
    Texture bg;
    Image bgImg;
    Image canhcay;
    Image dayOfCanhCay1;
    Image dayOfCanhCay2;
    Image cucDa;
    Image tru_trai;
    Image tru_phai;
    Image keda, caiDu, banhxe1, banhxe2;
    BomBongBong caiBom1, caiBom2, caiBom3;
    myImageButton shoot;
    myImageButton setting;
    Image thangTrong;
    Image black;
    Image lifesImg;
    Image lifes_enemyImg;
    Label score_number;
    Label label_score;
    Label label_lifes;
    Label label_enemy;
    myImageButton backPause, musicPause, soundPause;
    CungTen cungTen;
    VitMe vitMe;
    VitCon vitCon1, vitCon2;
    SoiDay day;
    ChongChong chongChong;

    Group groupMonster;
    Group groupSetting;
    Group groupRight;
    Group groupGameOver;
    Group groupGameOverScore;
    Group groupTouch;

    static ParticalEffects particalEffect;
    static ParticleEffect particleEffect;
    Label.LabelStyle labelStyle;
    boolean setLifes;
    /**
     * Set when the player has been hit. It blocks taps from firing arrows, makes the bow drop in
     * getDuDiChuyen and triggers checkGameOver, and ResetGame clears it.
     */
    boolean isBiCan;

    public Level4(GameScene g) {
        super(g);
        game = g;
        // bg is the only Texture this class loads, so deleteTexture(bg) in deleteAll is the only
        // texture it disposes. Every other image draws a region of game's atlases.
        bg = new Texture("playScene/bg_gameplay.jpg");
        bgImg = new Image(bg);
        bgImg.setSize(game.width_new, game.Scene_Height);
        canhcay = new Image(game.atlas.findRegion("canhcay"));
        // The branch is placed with its unscaled height at the top of the scene. Its width is
        // scaled after positioning, so its left edge stays at 40 * scaleX.
        canhcay.setPosition(40 * game.scaleX, game.Scene_Height - canhcay.getHeight());
        canhcay.setSize(canhcay.getWidth() * game.scaleX, canhcay.getHeight());
        dayOfCanhCay1 = new Image(game.atlas.findRegion("dayOfCanhCay"));
        dayOfCanhCay2 = new Image(game.atlas.findRegion("dayOfCanhCay"));
        cucDa = new Image(game.atlas_element.findRegion("cucDa"));
        cucDa.setPosition(500 * game.scaleX, 560);
        dayOfCanhCay1.setPosition(93 * game.scaleX, canhcay.getY());
        dayOfCanhCay2.setPosition(653 * game.scaleX, canhcay.getY());
        tru_trai = new Image(game.atlas.findRegion("tru_left"));
        tru_phai = new Image(game.atlas.findRegion("tru_right"));
        tru_trai.setPosition(0, 0);
        tru_phai.setPosition(game.width_new - tru_phai.getWidth(), 0);

        // Each launcher gets a still frame and a two-frame animation at 0.2 s per frame. Their
        // order in arrBom, 0 to 2, is what callBongBong picks from at random.
        caiBom1 = new BomBongBong(game, this, game.atlas_element.findRegion("bomX1"), new Animation(0.2f, game.atlas_element.findRegion("bomX1"), game.atlas_element.findRegion("bomX2")));
        caiBom1.setPosition(200 * game.scaleX, 31);

        caiBom2 = new BomBongBong(game, this, game.atlas_element.findRegion("bomC1"), new Animation(0.2f, game.atlas_element.findRegion("bomC1"), game.atlas_element.findRegion("bomC2")));
        caiBom2.setPosition(400 * game.scaleX, 31);

        caiBom3 = new BomBongBong(game, this, game.atlas_element.findRegion("bomL1"), new Animation(0.2f, game.atlas_element.findRegion("bomL1"), game.atlas_element.findRegion("bomL2")));
        caiBom3.setPosition(600 * game.scaleX, 31);

        arrBom.add(caiBom1);
        arrBom.add(caiBom2);
        arrBom.add(caiBom3);

        groupMonster = new Group();
        groupSetting = new Group();
        groupRight = new Group();
        groupGameOver = new Group();
        groupGameOverScore = new Group();

        // leftPart must run first, because groupTouch is placed at the right edge of the black
        // panel it creates. groupTouch must then exist before rightPart, which adds the shooting
        // listener to it.
        leftPart();
        groupTouch = new Group();
        groupTouch.setSize(game.width_new, 400);
        groupTouch.setPosition(black.getX() + black.getWidth(), 0);
        rightPart();

        // The fireflies are added right after the background, so they draw behind the branch and
        // everything else.
        game.mainStage.addActor(bgImg);
        callEffectDomDom();
        game.mainStage.addActor(canhcay);

        game.mainStage.addActor(caiBom1);
        game.mainStage.addActor(caiBom2);
        game.mainStage.addActor(caiBom3);

        game.mainStage.addActor(groupRight);

        game.mainStage.addActor(dayOfCanhCay1);
        game.mainStage.addActor(dayOfCanhCay2);
        game.mainStage.addActor(tru_trai);
        game.mainStage.addActor(tru_phai);

        game.mainStage.addActor(groupSetting);
        game.mainStage.addActor(groupGameOver);
        game.mainStage.addActor(groupGameOverScore);
        InitGame();

        setDuMove();
        // groupTouch is added last, so in its 400-pixel-high strip it lies above every other actor
        // in hit testing and receives the taps.
        game.mainStage.addActor(groupTouch);


    }

    /**
     * Detaches the level's actors from the stage and empties its lists. Afterwards arrTen is null
     * and the label font is disposed, so this instance can't run setCallArrow, ResetGame or draw
     * its labels again.
     */
    public void deleteAll() {

        arrBom.clear();
        arrTen.clear();
        arrEnemyFly.clear();
        arrBongBongFly.clear();
        arrTraiCay.clear();
        arrTraiCayTha.clear();
        vt.clear();
        deleteAtlas(bgImg);
        deleteAtlas(canhcay);
        deleteAtlas(tru_trai);
        deleteAtlas(tru_phai);
        deleteAtlas(black);
        deleteAtlas(lifesImg);
        deleteAtlas(lifes_enemyImg);
        deleteAtlas(keda);
        deleteAtlas(caiDu);
        deleteAtlas(banhxe1);
        deleteAtlas(banhxe2);
        deleteAtlas(thangTrong);
        deleteAtlas(dayOfCanhCay1);
        deleteAtlas(dayOfCanhCay2);
        deleteAtlas(vitMe);
        deleteAtlas(setting);
        deleteAtlas(down);
        deleteAtlas(up);
        deleteAtlas(shoot);
        deleteAtlas(label_score);
        deleteAtlas(label_lifes);
        deleteAtlas(label_enemy);
        deleteAtlas(score_number);
        deleteAtlas(cungTen);
        deleteAtlas(day);
        deleteAtlas(vitCon1);
        deleteAtlas(vitCon2);
        deleteAtlas(chongChong);
        deleteTexture(bg);

        //MUI TÊN
        arrTen.clear();
        // arrTen was already cleared above; nulling it means any later use of the list on this
        // instance throws.
        arrTen = null;

        deleteAtlas(groupMonster);
        deleteAtlas(groupSetting);
        deleteAtlas(groupRight);
        deleteAtlas(groupGameOver);
        deleteAtlas(groupGameOverScore);
        deleteAtlas(groupTouch);

        if (labelStyle != null) {
            // One font backs all four labels through this shared style, so it is disposed once
            // here rather than per label.
            labelStyle.font.dispose();
            labelStyle = null;
        }
        // particleEffect and particalEffect are static, so they are shared by every Level4 instance;
        // particalEffect is nulled here but particleEffect is only disposed, and callEffectDomDom
        // replaces both on the next construction.
        if (particleEffect != null) {
            particleEffect.dispose();
        }
        if (particalEffect != null) {
            particalEffect.remove();
            particalEffect = null;
        }
    }

    /**
     * Null-safe dispose for textures this scene loaded itself.
     */
    public void deleteTexture(Texture texture) {
        if (texture != null) {
            texture.dispose();
        }
    }

    /**
     * Only detaches the actor from its parent. The atlas regions it draws are not disposed.
     */
    public void deleteAtlas(Actor actor) {
        if (actor != null) {
            actor.remove();
        }
    }

    /**
     * deleteAll runs before super.hide, so the actors are off the stage before the base class
     * handles the hide.
     */
    @Override
    public void hide() {
        deleteAll();
        super.hide();
    }

    /**
     * Loads the particle definition and takes its images from the effects directory. It then wraps
     * the effect in an actor so the stage draws and updates it like any other actor.
     */
    public void callEffectDomDom() {

        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("effects/domdom.p"), Gdx.files.internal("effects"));
        particalEffect = new ParticalEffects(particleEffect, game);
        particalEffect.start();

        game.mainStage.addActor(particalEffect);
    }

    public void leftPart() {
        black = new Image(game.atlas.findRegion("black_playgame"));
        black.setSize(black.getWidth(), black.getHeight());
        black.setPosition(0, 0);
        setting = new myImageButton(game.atlas.findRegion("setting1"), game.atlas.findRegion("setting2"));
        // Each left-panel item uses x = black.x + black.width / 2 - ownWidth / 2, which centers it
        // in the panel.
        setting.setPosition(black.getX() + black.getWidth() / 2 - setting.getWidth() / 2, game.Scene_Height - 10 - setting.getHeight());

        down = new myImageButton(game.atlas.findRegion("down"), game.atlas.findRegion("down2"));
        down.setPosition(black.getX() + black.getWidth() / 2 - down.getWidth() / 2, 10);

        up = new myImageButton(game.atlas.findRegion("up"), game.atlas.findRegion("up2"));
        up.setPosition(black.getX() + black.getWidth() / 2 - up.getWidth() / 2, 120);

        // A 25-pixel font shared by every label in the panel. Each label then tints it with its
        // own color.
        labelStyle = new Label.LabelStyle(game.loadFont("fonts/snap.ttf", 25), new Color(1, 1, 1, 1));

        label_score = new Label("Score:", labelStyle);
        label_score.setAlignment(Align.center);
        label_score.setPosition(black.getX() + black.getWidth() / 2 - label_score.getWidth() / 2, 510);
        // Color components are 0 to 1, so byte values are divided by 255. For example, 234f / 255
        // is about 0.918.
        label_score.setColor(new Color(255f / 255, 234f / 255, 255f / 255, 1));

        score_number = new Label("", labelStyle);
        score_number.setAlignment(Align.center);
        score_number.setPosition(black.getX() + black.getWidth() / 2 - score_number.getWidth() / 2, 475);
        score_number.setColor(new Color(255f / 255, 180f / 255, 0f / 255, 1));

        lifesImg = new Image(game.atlas.findRegion("lifes"));
        lifesImg.setPosition(black.getX() + black.getWidth() / 2 - lifesImg.getWidth() / 2, 390);

        label_lifes = new Label("", labelStyle);
        label_lifes.setAlignment(Align.center);
        label_lifes.setPosition(black.getX() + black.getWidth() / 2 - label_lifes.getWidth() / 2, 370);
        label_lifes.setColor(new Color(1, 1, 1, 1));

        lifes_enemyImg = new Image(game.atlas.findRegion("lifes_enenmy"));
        lifes_enemyImg.setPosition(black.getX() + black.getWidth() / 2 - lifes_enemyImg.getWidth() / 2, 285);

        label_enemy = new Label("", labelStyle);
        label_enemy.setAlignment(Align.center);
        label_enemy.setPosition(black.getX() + black.getWidth() / 2 - label_enemy.getWidth() / 2, 255);
        label_enemy.setColor(new Color(1, 1, 1, 1));

        backPause = new myImageButton(game.atlas.findRegion("backPause"), game.atlas.findRegion("backPauseTouch"), game.atlas.findRegion("backPauseTouch"));

        // The starting up and down images depend on the current settings. Music uses the Touch
        // region as its up image when music is on, while sound uses it when sound is off.
        if (!game.getMusic())
            musicPause = new myImageButton(game.atlas.findRegion("musicPause"), game.atlas.findRegion("musicPauseTouch"), game.atlas.findRegion("musicPauseTouch"));
        else
            musicPause = new myImageButton(game.atlas.findRegion("musicPauseTouch"), game.atlas.findRegion("musicPause"), game.atlas.findRegion("musicPause"));
        if (game.getSound())
            soundPause = new myImageButton(game.atlas.findRegion("soundPause"), game.atlas.findRegion("soundPauseTouch"), game.atlas.findRegion("soundPauseTouch"));
        else
            soundPause = new myImageButton(game.atlas.findRegion("soundPauseTouch"), game.atlas.findRegion("soundPause"), game.atlas.findRegion("soundPause"));


        // At rest, all three pause buttons are stacked at the center of the settings button.
        backPause.setPosition(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2, setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2);
        soundPause.setPosition(backPause.getX(), backPause.getY());
        musicPause.setPosition(backPause.getX(), backPause.getY());

        // The pause buttons are added before setting, so setting draws over them and hides them
        // while they are stacked behind it.
        groupSetting.addActor(black);
        groupSetting.addActor(backPause);
        groupSetting.addActor(soundPause);
        groupSetting.addActor(musicPause);
        groupSetting.addActor(setting);
        groupSetting.addActor(down);
        groupSetting.addActor(up);
        groupSetting.addActor(score_number);
        groupSetting.addActor(label_score);
        groupSetting.addActor(label_lifes);
        groupSetting.addActor(lifesImg);
        groupSetting.addActor(label_enemy);
        groupSetting.addActor(lifes_enemyImg);

        setting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (game.getSound()) game.click.play();
                // Pressing the button while paused always resumes and slides the three buttons
                // back under it. From any other state the button toggles checkGamepause, and the
                // state follows that flag.
                if (game.gameState == GameScene.GameState.Pause) {
                    game.gameState = GameScene.GameState.Play;
                    backPause.addAction(Actions.moveTo((setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2), (setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2), 0.7f));
                    soundPause.addAction(Actions.moveTo((setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2), (setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2), 0.7f));
                    musicPause.addAction(Actions.moveTo((setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2), (setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2), 0.7f));
                    game.checkGamepause = false;
                } else {
                    game.checkGamepause = !game.checkGamepause;
                    if (game.checkGamepause) game.gameState = GameScene.GameState.Pause;
                    else game.gameState = GameScene.GameState.Play;

                    if (game.checkGamepause) {
                        // The buttons fan out to the right of the panel with growing gaps.
                        // backPause goes to panel width + 5 * scaleX, soundPause is a further 5 *
                        // scaleX plus one button width along, and musicPause follows in the same
                        // way.
                        backPause.addAction(Actions.moveTo(black.getWidth() + 5 * game.scaleX, backPause.getY(), 0.7f));
                        soundPause.addAction(Actions.moveTo(black.getWidth() + 10 * game.scaleX + backPause.getWidth(), backPause.getY(), 0.7f));
                        musicPause.addAction(Actions.moveTo(black.getWidth() + 15f * game.scaleX + backPause.getWidth() * 2, backPause.getY(), 0.7f));
                    } else {
                        backPause.addAction(Actions.moveTo((setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2), (setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2), 0.7f));
                        soundPause.addAction(Actions.moveTo((setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2), (setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2), 0.7f));
                        musicPause.addAction(Actions.moveTo((setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2), (setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2), 0.7f));
                    }
                }
            }
        });

        backPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getSound()) game.click.play();
                game.checkGamepause = false;
                // The pause flag is cleared before switching screens. The switch calls this
                // scene's hide, which runs deleteAll.
                game.setScreen(new MenuScene(game));
                super.clicked(event, x, y);
            }
        });
        soundPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getSound()) game.click.play();
                // The click sound plays according to the old setting, before the toggle.
                game.setSound(!game.getSound());
                super.clicked(event, x, y);
            }
        });
        musicPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getSound()) game.click.play();
                game.setMusic(!game.getMusic());
                super.clicked(event, x, y);
            }
        });

    }

    public void rightPart() {
        keda = new Image(game.atlas.findRegion("keda"));
        keda.setPosition(game.width_new - keda.getWidth(), 30);

        caiDu = new Image(game.atlas_element.findRegion("caiDu"));
        // Initial place of the caiDu image, half its width left of keda. ResetGame restores
        // exactly this position.
        caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);

        shoot = new myImageButton(game.atlas.findRegion("shoot"), game.atlas.findRegion("shoot2"));
        shoot.setPosition(game.width_new - shoot.getWidth() - game.scaleX * 10, 10);

        cungTen = new CungTen(game, this);

        day = new SoiDay(game, this);

        vitMe = new VitMe(game, this);
        // vitMe is centered on the caiDu image, 25 pixels above its bottom. getDuDiChuyen
        // reapplies this offset every frame so vitMe rides along.
        vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);

        vitCon1 = new VitCon(game, this);
        vitCon1.setPosition(873 * game.scaleX, 510);
        vitCon2 = new VitCon(game, this);
        vitCon2.setPosition(903 * game.scaleX, 510);

        banhxe1 = new Image(game.atlas.findRegion("banhxe"));
        banhxe2 = new Image(game.atlas.findRegion("banhxe"));
        banhxe1.setOrigin(banhxe1.getWidth() / 2f, banhxe1.getHeight() / 2f);
        banhxe2.setOrigin(banhxe2.getWidth() / 2f, banhxe2.getHeight() / 2f);
        // The wheels sit near the top of the scene, left of keda by the rope's width. Their
        // centred origins make the rotation in getDuDiChuyen spin them in place.
        banhxe1.setPosition(keda.getX() - day.getWidth() + 7, 568);
        banhxe2.setPosition(banhxe1.getX() + banhxe1.getWidth() + 10, 550);

        thangTrong = new Image(game.atlas.findRegion("thang_trong"));
        thangTrong.setPosition(keda.getX() + 60, 60);


        groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Taps are ignored unless the state is Play and the player is not hit.
                if (game.gameState == GameScene.GameState.Play && !isBiCan) {
                    clickShoot = true;
                    // ClickListener counts taps that come in quick succession. Only odd counts
                    // fire, so a fast double tap gives one arrow: count 1 fires and count 2 does
                    // not.
                    if (getTapCount() % 2 == 1) {
                        if (game.getSound()) game.muitenbay.play();
                        // While checkDungChongChong is set, the arrow sound still plays but no
                        // arrow is created.
                        if (!checkDungChongChong) {
                            setCallArrow();
                        }
                    }
                }
            }
        });

        chongChong = new ChongChong(game, this);
        chongChong.setPosition(730 * game.scaleX, 500 - chongChong.getHeight());

        // Order inside groupRight sets the drawing order. Enemies and arrows in groupMonster draw
        // behind keda, the wheels and the bow.
        groupRight.addActor(day);
        groupRight.addActor(thangTrong);

        groupRight.addActor(groupMonster);
        groupRight.addActor(keda);
        groupRight.addActor(banhxe1);
        groupRight.addActor(banhxe2);
        groupRight.addActor(vitCon1);
        groupRight.addActor(vitCon2);
        groupRight.addActor(caiDu);
        groupRight.addActor(vitMe);
        groupRight.addActor(cungTen);
        groupRight.addActor(chongChong);
    }

    /**
     * Holding down moves the caiDu image only while its bottom is above 55, and holding up moves
     * it only while its top is below 560. Leaving the button stops it.
     */
    public void setDuMove() {
        velocity.set(0, 0);
        down.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (caiDu.getY() > 55) {
                    velocity.set(0, -4);
                    isPress = true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPress = false;
                super.exit(event, x, y, pointer, toActor);
            }
        });

        up.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (560 > caiDu.getY() + caiDu.getHeight()) {
                    velocity.set(0, 4);
                    isPress = true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPress = false;
                super.exit(event, x, y, pointer, toActor);
            }
        });

    }

    /**
     * Applies one frame of caiDu movement, spins the wheels and keeps the bow and vitMe attached
     * to it.
     */
    public void getDuDiChuyen(float delta) {
        if (isPress) {
            caiDu.setPosition(caiDu.getX(), caiDu.getY() + velocity.y);
            // 3 turns per second: with a delta of 1/60 s the angle grows by 18 degrees per frame.
            gocXoayBanhXe += 3.0f * delta * 360.0f;

            // A new 0.3 s rotateTo is queued each frame toward the latest angle, with the wheels
            // turning in opposite directions.
            banhxe1.addAction(Actions.rotateTo(gocXoayBanhXe, 0.3f));
            banhxe2.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
        } else {
            // On release, the queued rotations are dropped and both wheels snap back to 0.
            gocXoayBanhXe = 0;
            banhxe1.clearActions();
            banhxe1.setRotation(0);
            banhxe2.clearActions();
            banhxe2.setRotation(0);
        }
        // The bounds are checked after moving, so the image can pass a limit by up to 4 pixels.
        // For example, y = 57 moving down becomes 53 and then stops, and down stays refused until
        // up lifts it back above 55.
        if (caiDu.getY() < 55 || 560 < caiDu.getY() + caiDu.getHeight()) {
            isPress = false;
        }

        // Once hit, the bow no longer follows the caiDu image vertically and sinks 5 pixels per
        // frame until ResetGame clears isBiCan.
        if (!isBiCan) {
            cungTen.setPosition(caiDu.getX() - 10, caiDu.getY() + 7);
        } else {
            cungTen.setPosition(caiDu.getX() - 25, cungTen.getY() - 5);
        }
        vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);

    }

    /**
     * Runs every frame, including while paused, so the panel always shows current lives, enemies
     * left and score.
     */
    public void setData() {
        if (numLifes > -1) {
            label_lifes.setText("x" + game.lifesOfVitMe);
        }
        if (numLifeEnemy > -1) {
            label_enemy.setText("x" + numLifeEnemy);
        }
        score_number.setText(String.valueOf(game.gameScore));
    }

    public void setCallArrow() {
        MuiTen muiTen = new MuiTen(game, this);
        arrTen.add(muiTen);
        // The arrow is centered horizontally on the bow's x and placed 35 pixels above its y.
        // Being in groupMonster, it is removed whenever that group is cleared.
        muiTen.setPosition(cungTen.getX() - muiTen.getWidth() / 2, cungTen.getY() + 35);
        muiTen.isMove = true;
        groupMonster.addActor(muiTen);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The labels refresh before the state check, so they update even while paused.
        setData();
        if (game.gameState == GameScene.GameState.Play) {
            getDuDiChuyen(delta);
            callBongBong(delta);
            callEnemy(delta);
            checkGamePass();
            checkGameOver();
        }
        // InitGame switches the state to Play, so a RePlay state triggers only one
        // reinitialisation.
        if (game.gameState == GameScene.GameState.RePlay) InitGame();
    }

    /**
     * Every 1.5 s of Play time, one of the three launchers is chosen, marked and made to emit a
     * bubble. The timer restarts at 0, so time past 1.5 s is dropped.
     */
    public void callBongBong(float delta) {
        if (game.gameState == GameScene.GameState.Play) {
            callTimeBongBong += delta;
            if (callTimeBongBong > 1.5f) {
                callTimeBongBong = 0;
                // The int version of MathUtils.random includes both bounds, so each of the three
                // launchers can be chosen.
                int index = MathUtils.random(0, 2);
                arrBom.get(index).isBom = true;
                BongBong bongBong = new BongBong(game, this);
                float x = arrBom.get(index).getX();
                // The bubble starts 15 pixels left of the launcher's center and 10 pixels above
                // its bottom.
                bongBong.setPosition(arrBom.get(index).getWidth() / 2 + x - 15, arrBom.get(index).getY() + 10);
                arrBongBongFly.add(bongBong);
                groupMonster.addActor(bongBong);
            }
        }
    }

    public void callCaoMe() {
        // The true flag enemy is only added to groupMonster and is not kept in any list here.
        myEnemy enemy = new myEnemy(game, this, true);
        groupMonster.addActor(enemy);
    }

    /**
     * The special enemy (flag true) appears once, 2 s after each reset; ordinary enemies follow
     * every timeCallEnemy1 seconds, 2 s by default.
     */
    public void callEnemy(float delta) {
        if (game.gameState == GameScene.GameState.Play) {
            if (callCaome) {
                callCaoMeTime += delta;
                if (callCaoMeTime > 2.0f) {
                    callCaoMe();
                    callCaome = false;
                }
            }
            // Ordinary enemies use their own timer, reset to 0 on each spawn. With the default
            // timeCallEnemy1 of 2 that means one every 2 s of Play time.
            callTimeEnemy += delta;
            if (callTimeEnemy > timeCallEnemy1) {
                callTimeEnemy = 0;
                myEnemy enemy = new myEnemy(game, this, false);
                groupMonster.addActor(enemy);
            }
        }
    }

    /**
     * Moves the queue of enemies in arrEnemyMoveDa toward the rock, pushes the rock as enemies
     * join the chain, and triggers the hit when the rock falls off the branch.
     */
    public void checkMoveDa() {
        if (arrEnemyMoveDa.size() > 0) {
            // The lead enemy walks right 1.5 pixels per frame until it touches the rock. It is
            // then set flush against the rock's left side, marked and recorded in vt as index 0.
            if (OverlapTester.overlapRectangles1(cucDa, arrEnemyMoveDa.get(0))) {
                arrEnemyMoveDa.get(0).setPosition(cucDa.getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(0).getY());
                arrEnemyMoveDa.get(0).isCheckedMoveDa = true;
                if (!vt.contains(0)) {
                    vt.add(0);
                }
            } else {
                arrEnemyMoveDa.get(0).setPosition(arrEnemyMoveDa.get(0).getX() + 1.5f, arrEnemyMoveDa.get(0).getY());
            }
            // Each enemy behind the lead joins the chain once its predecessor has joined and they
            // overlap. It is set flush behind the predecessor and recorded. Unjoined enemies keep
            // walking but are clamped behind the predecessor, so they never pass through it.
            for (int i = 1; i < arrEnemyMoveDa.size(); i++) {
                if (arrEnemyMoveDa.get(i - 1).isCheckedMoveDa && OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))) {
                    // Spacing uses the lead enemy's width for every link, which assumes equal
                    // widths.
                    arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(i).getY());
                    if (!vt.contains(i)) {
                        vt.add(i);
                    }
                    arrEnemyMoveDa.get(i).isCheckedMoveDa = true;
                }

                if (!arrEnemyMoveDa.get(i).isCheckedMoveDa) {
                    arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i).getX() + 1.5f, arrEnemyMoveDa.get(i).getY());
                    if (OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))) {
                        arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(i).getY());
                    }
                }
            }
            // Each newly recorded enemy pushes the rock 30 * scaleX further right over 0.5 s. For
            // example, if vt grows from 1 to 3 in one frame, the rock moves 60 * scaleX.
            if (sizeOfV != vt.size()) {
                cucDa.addAction(Actions.moveBy((vt.size() - sizeOfV) * 30 * game.scaleX, 0, 0.5f));
                sizeOfV = vt.size();
            }
        }
        // Past the branch's right end minus half the rock's width, the rock drops 5 pixels per
        // frame while above the top of the caiDu image. All enemies and groupMonster are cleared
        // every frame during that time.
        if (cucDa.getX() > canhcay.getX() + canhcay.getWidth() - cucDa.getWidth() / 2) {
            if (cucDa.getY() > caiDu.getY() + caiDu.getHeight()) {
                cucDa.setPosition(cucDa.getX(), cucDa.getY() - 5);
            }
            arrEnemyFly.clear();
            arrEnemyMoveDa.clear();
            groupMonster.clear();

        }
        // When the fallen rock is below the top of the caiDu image, the player is marked hit and
        // the rock is hidden. checkDaRot stops this from repeating until ResetGame.
        if (cucDa.getY() < caiDu.getY() + caiDu.getHeight() && cucDa.getX() > canhcay.getX() + canhcay.getWidth() - cucDa.getWidth() / 2 && checkDaRot) {
            isBiCan = true;
            numLifes = 0;
            cucDa.setVisible(false);
            checkDaRot = false;
        }
    }

    /**
     * Clears a round without touching lives, score or numLifeEnemy. The timers start again from 0
     * and the special enemy comes back 2 s later.
     */
    public void ResetGame() {
        checkDaRot = true;
        arrTen.clear();
        arrBongBongFly.clear();
        arrEnemyFly.clear();
        arrEnemyMoveDa.clear();
        arrTraiCay.clear();
        arrTraiCayTha.clear();
        vt.clear();
        sizeOfV = 0;
        groupMonster.clear();
        isBiCan = false;
        setLifes = true;
        callTimeEnemy = 0;
        callTimeBongBong = 0;
        clickShoot = false;
        checkDungChongChong = false;
        // The caiDu image and the rock go back to their constructor positions, so the bow and
        // vitMe follow on the next frame.
        caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
        cucDa.setPosition(500 * game.scaleX, 560);
        cucDa.setVisible(true);
        callCaoMeTime = 0;
        callCaome = true;
    }

    /**
     * Starts a fresh level from the lives and score stored in game. It resets numLifeEnemy to 40
     * and sets the state to Play before clearing the round.
     */
    public void InitGame() {
        numScore = game.gameScore;
        numLifes = game.lifesOfVitMe;
        numLifeEnemy = 40;
        game.gameState = GameScene.GameState.Play;
        ResetGame();
        cucDa.setVisible(true);
        cucDa.setPosition(500 * game.scaleX, 560);
    }

    /**
     * checkGameState lets this run once per hit even though render calls it each frame; setLifes
     * makes sure only one life is taken. The reset comes at 1 s and the next state is chosen at
     * 1.5 s: GameOver when no lives remain, otherwise Play unless the player has paused.
     */
    public void checkGameOver() {
        if (isBiCan && checkGameState) {
            if (game.getSound()) game.trungdan.play();
            if (setLifes) {
                game.lifesOfVitMe--;
                setLifes = false;
            }
            // Dropped items are cleared at once, before the reset 1 s later.
            arrTraiCayTha.clear();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            }, 1);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (game.lifesOfVitMe < 1) {
                        game.gameState = GameScene.GameState.GameOver;
                    } else if (game.gameState != GameScene.GameState.Pause) {
                        game.gameState = GameScene.GameState.Play;
                    }
                    checkGameState = true;
                }
            }, 1.5f);
            checkGameState = false;
        }
    }

    public void checkGamePass() {
        // numLifeEnemy is checked before checkGameOver in render. If both conditions hold in the
        // same frame, this check takes the guard and the hit is not counted until the guard
        // returns.
        if (numLifeEnemy <= 0 && checkGameState) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            }, 1);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Pass ends the level: render runs the per-frame logic only in Play.
                    game.gameState = GameScene.GameState.Pass;
                    checkGameState = true;
                }
            }, 1.5f);
            checkGameState = false;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}

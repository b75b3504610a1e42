/*
 * Runs one playable level on the shared main stage: a left panel with score, lives, pause and
 * up/down buttons, and a right side where a tap spawns a MuiTen from the CungTen attached to the
 * moving caiDu. Each frame, render refreshes the labels and, while the state is Play, moves caiDu,
 * spawns BongBong and myEnemy actors on timers, and checks for a hit on vitMe or for numLifeEnemy
 * reaching zero. Both end checks share the checkGameState latch and use delayed Timer tasks that
 * call ResetGame first and change the game state afterwards. InitGame runs once from the
 * constructor and again whenever the state becomes RePlay. hide tears everything down through
 * deleteAll.
 */
package com.zenvirix.shootingmonter.Game7;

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

/**
 * Relies on BaseScene to supply the down and up buttons and the render and hide behaviour it
 * extends, and on GameScene for the stage, atlases, sounds, scale and the shared game state, score
 * and lives.
 */
public class Level7 extends BaseScene {
    GameScene game;
    Texture bg;
    Image bgImg, canhcay, dayOfCanhCay1, dayOfCanhCay2, tru_trai, tru_phai;
    BomBongBong caiBom1, caiBom2, caiBom3;
    Image black, lifesImg, lifes_enemyImg, keda, caiDu, banhxe1, banhxe2, thangTrong;
    myImageButton backPause, setting, shoot, musicPause, soundPause;
    Label label_score, label_lifes, label_enemy, score_number;
    Label.LabelStyle labelStyle;

    /**
     * groupMonster holds every spawned arrow, bubble and enemy, so a single groupMonster.clear()
     * in ResetGame wipes them all at once.
     */
    Group groupMonster, groupSetting, groupRight, groupGameOver, groupGameOverScore;

    int numLifes = 1;
    /**
     * Starts at 40, is restored to 40 by InitGame, and at zero or below checkGamePass ends the
     * level.
     */
    int numLifeEnemy = 40;
    int numScore = 0;
    /**
     * Static, so every Level7 instance shares one effect; callEffectDomDom replaces it and
     * deleteAll disposes of it.
     */
    static ParticleEffect particleEffect;
    static ParticalEffects particalEffects;
    ArrayList<BomBongBong> arrBom = new ArrayList<>();
    float gocXoayBanhXe;
    CungTen cungTen;
    SoiDay day;
    VitMe vitMe;
    VitCon vitCon1, vitCon2;
    ChongChong chongChong;

    ArrayList<MuiTen> arrTen = new ArrayList<>();
    ArrayList<myEnemy> arrEnemyFly = new ArrayList<>();
    /**
     * 188, 295 and 395 are the same lower bounds that callWhenEnemyCan uses for rows 1, 2 and 3.
     */
    float arrPositionOfEnemyLeo[] = {90, 188, 295, 395};
    ArrayList<myEnemy> numberLeo = new ArrayList<>();
    ArrayList<myEnemy> numberLeo1 = new ArrayList<>();
    ArrayList<TraiCay> arrTraiCay = new ArrayList<>();
    ArrayList<TraiCay> arrTraiCayTha = new ArrayList<>();
    ArrayList<BongBong> arrBongBongFly = new ArrayList<>();

    /**
     * isBiCan is set only by checkCanVitMe and cleared only by ResetGame; while it is true, taps
     * fire nothing and the CungTen slides down instead of following caiDu.
     */
    boolean isBiCan, setLifes, clickShoot, checkDungChongChong, checkCallChongChongOneTime;
    float callTime = 0;
    float callTimeCan = 0;
    /**
     * These starting values last only until the first Play frame, when render overwrites them.
     */
    float timeCallBongBong1 = 2.5f, timeCallEnemy1 = 2.0f;
    float callTimeBongBong = 0;
    /**
     * A latch shared by checkGameOver and checkGamePass: it goes false when one of them starts its
     * delayed sequence and returns to true 1.5 s later, so each end of a round is handled only
     * once.
     */
    boolean checkGameState = true;
    public boolean isPressUpDown;
    /**
     * Shared by the up and down listeners, which set its y to +4 or -4, and by getDuDiChuyen,
     * which adds that y to caiDu every frame while isPressUpDown holds.
     */
    public final Vector2 velocity = new Vector2();
    Group groupTouch;
    boolean callCaome = true;
    float callCaoMeTime = 0;

    /**
     * The order of construction matters here: leftPart creates black, down and up; groupTouch
     * needs black's width to be placed; rightPart then attaches its tap listener to groupTouch;
     * and setDuMove needs down and up to exist.
     */
    public Level7(GameScene game) {
        super(game);
        this.game = game;
        bg = new Texture("playScene/bg_gameplay.jpg");
        bgImg = new Image(bg);
        bgImg.setSize(game.width_new, game.Scene_Height);
        canhcay = new Image(game.atlas.findRegion("canhcay"));
        canhcay.setPosition(40 * game.scaleX, game.Scene_Height - canhcay.getHeight());
        canhcay.setScaleX(game.scaleX);
        dayOfCanhCay1 = new Image(game.atlas.findRegion("dayOfCanhCay"));
        dayOfCanhCay2 = new Image(game.atlas.findRegion("dayOfCanhCay"));
        dayOfCanhCay1.setPosition(93 * game.scaleX, canhcay.getY());
        dayOfCanhCay2.setPosition(653 * game.scaleX, canhcay.getY());
        tru_trai = new Image(game.atlas.findRegion("tru_left"));
        tru_phai = new Image(game.atlas.findRegion("tru_right"));
        tru_trai.setPosition(0, 0);
        tru_phai.setPosition(game.width_new - tru_phai.getWidth(), 0);

        caiBom1 = new BomBongBong(game, this, game.atlas_element.findRegion("bomX1"),
                new Animation(0.2f, game.atlas_element.findRegion("bomX1"), game.atlas_element.findRegion("bomX2")));
        caiBom1.setPosition(200 * game.scaleX, 31);
        caiBom2 = new BomBongBong(game, this, game.atlas_element.findRegion("bomC1"),
                new Animation(0.2f, game.atlas_element.findRegion("bomC1"), game.atlas_element.findRegion("bomC2")));
        caiBom2.setPosition(400 * game.scaleX, 31);
        caiBom3 = new BomBongBong(game, this, game.atlas_element.findRegion("bomL1"),
                new Animation(0.2f, game.atlas_element.findRegion("bomL1"), game.atlas_element.findRegion("bomL2")));
        caiBom3.setPosition(600 * game.scaleX, 31);
        arrBom.add(caiBom1);
        arrBom.add(caiBom2);
        arrBom.add(caiBom3);

        groupMonster = new Group();
        groupSetting = new Group();
        groupRight = new Group();
        groupGameOver = new Group();
        groupGameOverScore = new Group();
        leftPart();
        groupTouch = new Group();
        groupTouch.setSize(game.width_new, 400);
        // Placing it at black's right edge keeps taps on the left panel from firing arrows. For
        // example, if black is 120 wide, the tap area runs from x=120 across width_new and from
        // y=0 to y=400.
        groupTouch.setPosition(black.getX() + black.getWidth(), 0);
        rightPart();
        // Stage order sets the drawing order, from background, effect, branch and bombs up through
        // groupRight, ropes, pillars and the left panel to the game-over groups.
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
        // Added last, so it sits on top of everything else and receives taps inside its rectangle
        // before the actors underneath it.
        game.mainStage.addActor(groupTouch);
    }

    /**
     * Removes each actor from the stage, clears each list and disposes of the background texture,
     * the label font and the shared particle effect. Several of these handles can be null, so it
     * goes through the null-tolerant helpers.
     */
    public void deleteAll() {
        numberLeo1.clear();
        numberLeo.clear();
        arrBom.clear();
        arrTen.clear();
        arrEnemyFly.clear();
        arrBongBongFly.clear();

        arrTraiCay.clear();
        arrTraiCayTha.clear();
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

        arrTen.clear();
        // From here on arrTen is null, so render and setCallArrow must not run on this instance
        // after deleteAll.
        arrTen = null;

        deleteAtlas(groupMonster);
        deleteAtlas(groupSetting);
        deleteAtlas(groupRight);
        deleteAtlas(groupGameOver);
        deleteAtlas(groupGameOverScore);
        deleteAtlas(groupTouch);
        // The font belongs to this label style because leftPart loaded it just for this level, so
        // it is disposed of here and the style dropped.
        if (labelStyle != null) {
            labelStyle.font.dispose();
            labelStyle = null;
        }
        if (particleEffect != null) {
            particleEffect.dispose();
        }
        if (particalEffects != null) {
            particalEffects.remove();
            particalEffects = null;
        }
    }

    /**
     * Empties the given list and nothing more; the list itself stays usable.
     */
    public void deleteArray(ArrayList x) {
        x.clear();
    }

    /**
     * Skips null, so it can be called on a texture that was never loaded.
     */
    public void deleteTexture(Texture texture) {
        if (texture != null) {
            texture.dispose();
        }
    }

    /**
     * Detaches the actor from its parent, and ignores a null actor.
     */
    public void deleteAtlas(Actor actor) {
        if (actor != null) {
            actor.remove();
        }
    }

    /**
     * Tears the level down before BaseScene's own hide runs, so the stage is emptied of this
     * level's actors when the screen is left.
     */
    @Override
    public void hide() {
        deleteAll();
        super.hide();
    }

    /**
     * Loads the particle file with the effects folder as its image directory, starts it and wraps
     * it in a ParticalEffects actor. The constructor calls this just after adding the background,
     * so the effect draws above the background and below everything else.
     */
    public void callEffectDomDom() {
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("effects/domdom.p"), Gdx.files.internal("effects"));
        particalEffects = new ParticalEffects(particleEffect, game);
        particalEffects.start();
        game.mainStage.addActor(particalEffects);
    }

    /**
     * Builds the left panel and the pause controls. The pause buttons start stacked under the
     * setting button and slide out only while the game is paused.
     */
    public void leftPart() {
        black = new Image(game.atlas.findRegion("black_playgame"));
        black.setSize(black.getWidth(), black.getHeight());
        black.setPosition(0, 0);
        setting = new myImageButton(game.atlas.findRegion("setting1"), game.atlas.findRegion("setting2"));
        // Centres the setting button on black's width and puts its top 10 px below the top of the
        // scene; the same centring formula places every control in this column.
        setting.setPosition(black.getX() + black.getWidth() / 2 - setting.getWidth() / 2, game.Scene_Height - 10 - setting.getHeight());

        down = new myImageButton(game.atlas.findRegion("down"), game.atlas.findRegion("down2"));
        down.setPosition(black.getX() + black.getWidth() / 2 - down.getWidth() / 2, 10);
        up = new myImageButton(game.atlas.findRegion("up"), game.atlas.findRegion("up2"));
        up.setPosition(black.getX() + black.getWidth() / 2 - up.getWidth() / 2, 120);
        labelStyle = new Label.LabelStyle(game.loadFont("fonts/snap.ttf", 25), new Color(1, 1, 1, 1));
        label_score = new Label("Score:", labelStyle);
        label_score.setAlignment(Align.center);
        label_score.setPosition(black.getX() + black.getWidth() / 2 - label_score.getWidth() / 2, 510);
        label_score.setColor(new Color(1, 234 / 255f, 1, 1));

        score_number = new Label("", labelStyle);
        score_number.setAlignment(Align.center);
        score_number.setPosition(black.getX() + black.getWidth() / 2 - score_number.getWidth() / 2, 475);
        score_number.setColor(new Color(1, 180 / 255f, 0, 1));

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
        //===========tam dung
        backPause = new myImageButton(game.atlas.findRegion("backPause"),
                game.atlas.findRegion("backPauseTouch"), game.atlas.findRegion("backPauseTouch"));
        // The pressed and unpressed images are swapped according to the current setting, so the
        // button shows its state. Music takes the normal image first when getMusic() is false, and
        // sound takes it first when getSound() is true.
        if (!game.getMusic()) { //xem coi dang bat hay tat
            musicPause = new myImageButton(game.atlas.findRegion("musicPause"),
                    game.atlas.findRegion("musicPauseTouch"), game.atlas.findRegion("musicPauseTouch"));
        } else {
            musicPause = new myImageButton(game.atlas.findRegion("musicPauseTouch"),
                    game.atlas.findRegion("musicPause"), game.atlas.findRegion("musicPause"));
        }
        if (game.getSound()) {
            soundPause = new myImageButton(game.atlas.findRegion("soundPause"),
                    game.atlas.findRegion("soundPauseTouch"), game.atlas.findRegion("soundPauseTouch"));
        } else {
            soundPause = new myImageButton(game.atlas.findRegion("soundPauseTouch"),
                    game.atlas.findRegion("soundPause"), game.atlas.findRegion("soundPause"));
        }
        // All three pause buttons are centred on the setting button, which hides them behind it
        // until the click listener moves them.
        backPause.setPosition(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2);
        soundPause.setPosition(backPause.getX(), backPause.getY());
        musicPause.setPosition(backPause.getX(), backPause.getY());

        // Added before setting, so the hidden pause buttons are drawn underneath the setting
        // button.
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

        // Toggles pause. Coming out of Pause, it returns to Play and slides the three buttons back
        // under setting over 0.7 s. Otherwise it flips checkGamepause and sets the state to match.
        setting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (game.getSound()) {
                    game.click.play();
                }
                if (game.gameState == GameScene.GameState.Pause) {
                    game.gameState = GameScene.GameState.Play;
                    backPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                            setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    soundPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                            setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    musicPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                            setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    game.checkGamepause = false;
                } else {
                    // This flips the flag, so two clicks outside Pause go pause, then unpause.
                    game.checkGamepause = !game.checkGamepause ? true : false;
                    if (game.checkGamepause) {
                        game.gameState = GameScene.GameState.Pause;
                    } else {
                        game.gameState = GameScene.GameState.Play;
                    }
                    if (game.checkGamepause) {
                        // The buttons are spread in a row just right of the panel. With scaleX 1,
                        // black 100 wide and buttons 60 wide, they land at x = 105, 170 and 235.
                        backPause.addAction(Actions.moveTo(black.getWidth() + 5 * game.scaleX, backPause.getY(), 0.7f));
                        soundPause.addAction(Actions.moveTo(black.getWidth() + 10 * game.scaleX + backPause.getWidth(), backPause.getY(), 0.7f));
                        musicPause.addAction(Actions.moveTo(black.getWidth() + 15 * game.scaleX + backPause.getWidth() * 2, backPause.getY(), 0.7f));
                    } else {
                        backPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                                setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                        soundPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                                setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                        musicPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                                setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    }
                }
            }
        });

        // Clears the pause flag before leaving, so the menu does not inherit a paused game, and
        // then switches the screen to a new MenuScene.
        backPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getSound()) {
                    game.click.play();
                }
                game.checkGamepause = false;
                game.setScreen(new MenuScene(game));
                super.clicked(event, x, y);
            }
        });

        soundPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getSound()) {
                    game.click.play();
                }
                // Only the setting is toggled here; the button's images, picked in leftPart, are
                // not changed.
                game.setSound(!game.getSound());
                super.clicked(event, x, y);
            }
        });

        musicPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (game.getSound()) {
                    game.click.play();
                }
                game.setMusic(!game.getMusic());
                super.clicked(event, x, y);
            }
        });


    }

    /**
     * Builds the right side: the keda frame, caiDu, the shoot button, CungTen, SoiDay, VitMe, two
     * VitCon, the two wheels, thangTrong and ChongChong, all inside groupRight. It also wires the
     * tap-to-fire listener onto groupTouch.
     */
    public void rightPart() {
        keda = new Image(game.atlas.findRegion("keda"));
        keda.setPosition(game.width_new - keda.getWidth(), 30);
        caiDu = new Image(game.atlas_element.findRegion("caiDu"));
        // This starting spot is repeated in ResetGame; change both together.
        caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
        shoot = new myImageButton(game.atlas.findRegion("shoot"), game.atlas.findRegion("shoot2"));
        shoot.setPosition(game.width_new - shoot.getWidth() - game.scaleX * 10, 10);

        cungTen = new CungTen(game, this);
        day = new SoiDay(game, this);
        vitMe = new VitMe(game, this);
        vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);
        vitCon1 = new VitCon(game, this);
        vitCon1.setPosition(873 * game.scaleX, 510);
        vitCon2 = new VitCon(game, this);
        vitCon2.setPosition(903 * game.scaleX, 510);

        banhxe1 = new Image(game.atlas.findRegion("banhxe"));
        banhxe2 = new Image(game.atlas.findRegion("banhxe"));
        // Centred origins make the rotations in getDuDiChuyen spin each wheel in place instead of
        // around its corner.
        banhxe1.setOrigin(banhxe1.getWidth() / 2, banhxe1.getHeight() / 2);
        banhxe2.setOrigin(banhxe2.getWidth() / 2, banhxe2.getHeight() / 2);
        banhxe1.setPosition(keda.getX() - day.getWidth() + 7, 568);
        banhxe2.setPosition(banhxe1.getX() + banhxe1.getWidth() + 10, 550);

        thangTrong = new Image(game.atlas.findRegion("thang_trong"));
        thangTrong.setPosition(keda.getX() + 60, 60);

        // A tap fires only during Play while isBiCan is false. The sound plays on every counted
        // tap, but an arrow spawns only when checkDungChongChong is also false.
        groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (game.gameState == GameScene.GameState.Play && !isBiCan) {
                    clickShoot = true;
                    // Only odd tap counts fire. With three quick taps, counts 1 and 3 fire and
                    // count 2 is ignored, so a double-tap fires once.
                    if (getTapCount() % 2 == 1) {
                        if (game.getSound()) {
                            game.muitenbay.play();
                        }
                        if (!checkDungChongChong) {
                            setCallArrow();
                        }
                    }
                }
            }
        });

        chongChong = new ChongChong(game, this);
        chongChong.setPosition(730 * game.scaleX, 500 - chongChong.getHeight());
        //===============add
        groupRight.addActor(day);
        groupRight.addActor(thangTrong);
        // groupMonster goes between thangTrong and keda, so spawned arrows, bubbles and enemies
        // draw behind the frame and caiDu.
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
     * Sets the movement speed and direction for caiDu. A press starts motion only when caiDu has
     * room to move; leaving the button stops it. getDuDiChuyen applies the motion once per frame.
     */
    public void setDuMove() {
        velocity.set(0, 0);
        down.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The same 55 lower limit appears in getDuDiChuyen.
                if (caiDu.getY() > 55) {
                    velocity.set(0, -4);
                    isPressUpDown = true;
                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPressUpDown = false;
                super.exit(event, x, y, pointer, toActor);
            }
        });
        up.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Moving up is allowed only while the top of caiDu is below 560.
                if (560 > caiDu.getY() + caiDu.getHeight()) {
                    velocity.set(0, 4);
                    isPressUpDown = true;
                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPressUpDown = false;
                super.exit(event, x, y, pointer, toActor);
            }
        });
    }

    /**
     * Moves caiDu by velocity.y each frame, so the speed depends on the frame rate and not on
     * delta. While it moves, the wheels turn in opposite directions; when it stops, they snap back
     * to 0.
     */
    public void getDuDiChuyen(float delta) {
        if (isPressUpDown) {
            caiDu.setPosition(caiDu.getX(), caiDu.getY() + velocity.y);
            // The angle grows 1080 degrees per second of play. At delta 1/60 that is 18 degrees
            // per frame, and each frame's rotateTo over 0.3 s chases the new target.
            gocXoayBanhXe += 3 * delta * 360;
            banhxe1.addAction(Actions.rotateTo(gocXoayBanhXe, 0.3f));
            banhxe2.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
        } else {
            gocXoayBanhXe = 0;
            banhxe1.clearActions();
            banhxe1.setRotation(0);
            banhxe2.clearActions();
            banhxe2.setRotation(0);
        }
        // The check runs after the move, so caiDu can overshoot by one step. From y=57 pressing
        // down gives 53, and then the movement stops.
        if (caiDu.getY() < 55 || 560 < caiDu.getY() + caiDu.getHeight()) {
            isPressUpDown = false;
        }
        // While isBiCan is true, the CungTen keeps a fixed x offset from caiDu and drops 5 px per
        // frame, no longer following its height.
        if (!isBiCan) {
            cungTen.setPosition(caiDu.getX() - 10, caiDu.getY() + 7);
        } else {
            cungTen.setPosition(caiDu.getX() - 25, cungTen.getY() - 5);
        }
        // Keeps vitMe centred on caiDu 25 px above its bottom, so callWhenEnemyCan and the overlap
        // test in checkCanVitMe follow caiDu's position.
        vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);
    }

    /**
     * Called every frame, even while paused. The lives and enemy counts show only when they are 0
     * or more, so at -1 the label keeps its last text.
     */
    public void setData() {
        if (game.lifesOfVitMe > -1) {
            label_lifes.setText("x" + game.lifesOfVitMe);
        }
        if (numLifeEnemy > -1) {
            label_enemy.setText("x" + numLifeEnemy);
        }
        score_number.setText(String.valueOf(game.gameScore));
    }

    /**
     * Spawns the arrow centred on the CungTen's x and 35 px above it. It is tracked in arrTen and
     * drawn in groupMonster, so ResetGame removes it.
     */
    public void setCallArrow() {
        MuiTen muiTen = new MuiTen(game, this);
        arrTen.add(muiTen);
        muiTen.setPosition(cungTen.getX() - muiTen.getWidth() / 2, cungTen.getY() + 35);
        muiTen.isMove = true;
        groupMonster.addActor(muiTen);
    }

    /**
     * Spawns the single myEnemy with isCaoMe set; callEnemy calls this once per round, 2 s in.
     */
    public void callCaoMe() {
        myEnemy enemy = new myEnemy(game, this, true);
        enemy.isCaoMe=true;
        groupMonster.addActor(enemy);
    }
    /**
     * Play-only updates run in this order: movement, spawning, and then the two end checks. The
     * spawn intervals are then set from the remaining enemy count, and a RePlay state restarts the
     * level.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        setData();
        if (game.gameState == GameScene.GameState.Play) {
            getDuDiChuyen(delta);
            callBongBong(delta);
            callEnemy(delta);
            checkGameOver();
            checkGamePass();
            // Below 20 remaining enemies the regular enemy interval drops from 2.5 s to 2 s; the
            // bubble interval stays at 3.2 s either way.
            if (numLifeEnemy < 20) {
                timeCallBongBong1 = 3.2f;
                timeCallEnemy1 = 2f;
            } else {
                timeCallBongBong1 = 3.2f;
                timeCallEnemy1 = 2.5f;
            }
        }
        // InitGame sets the state back to Play, so this runs once per RePlay request.
        if (game.gameState == GameScene.GameState.RePlay) {
            InitGame();
        }
    }

    /**
     * Every time the timer passes the interval, one of the three bombs is picked at random, its
     * isBom flag is set, and a BongBong appears above it.
     */
    public void callBongBong(float delta) {
        if (game.gameState == GameScene.GameState.Play) {
            callTimeBongBong += delta;
            if (callTimeBongBong > timeCallBongBong1) {
                callTimeBongBong = 0;
                // MathUtils.random with two ints includes both ends, so indices 0, 1 and 2 can all
                // be picked.
                int index = MathUtils.random(0, 2);
                arrBom.get(index).isBom = true;
                BongBong bongBong = new BongBong(game, this);
                float x = arrBom.get(index).getX();
                // Places the bubble near the bomb's middle. A bomb at x=400 and 60 wide puts it at
                // x = 400 + 30 - 15 = 415, 10 px above the bomb's bottom.
                bongBong.setPosition(arrBom.get(index).getWidth() / 2 + x - 15, arrBom.get(index).getY() + 10);
                arrBongBongFly.add(bongBong);
                groupMonster.addActor(bongBong);
            }
        }
    }

    /**
     * Runs three timers: a one-time isCaoMe enemy after 2 s, a regular myEnemy every
     * timeCallEnemy1 seconds, and the row-based trigger in callEnemyCan. It then checks for a hit
     * on vitMe.
     */
    public void callEnemy(float delta) {
        if (game.gameState == GameScene.GameState.Play) {
            callTime += delta;
            if(callCaome){
                callCaoMeTime=callCaoMeTime+delta;
                if(callCaoMeTime>2){
                    callCaoMe();
                    callCaome=false;
                }
            }
            if (callTime > timeCallEnemy1) {
                callTime = 0;
                myEnemy enemy = new myEnemy(game, this, false);
                groupMonster.addActor(enemy);
            }
            // The sentinel 100 means vitMe is in no row, so the trigger timer is reset and starts
            // from zero when vitMe enters a row.
            if (callWhenEnemyCan() != 100) {
                callEnemyCan(delta);
            } else {
                callTimeCan = 0;
            }
            checkCanVitMe();
        }
    }

    /**
     * Clears the lists, empties groupMonster and puts caiDu back at its start. It also re-arms
     * setLifes and the one-time isCaoMe spawn, so the next hit costs one life again.
     */
    public void ResetGame() {
        arrTen.clear();
        arrEnemyFly.clear();
        numberLeo.clear();
        numberLeo1.clear();
        arrTraiCay.clear();
        arrTraiCayTha.clear();
        groupMonster.clear();
        isBiCan = false;
        setLifes = true;
        callTime = 0;
        clickShoot = false;
        checkDungChongChong = false;
        callTimeBongBong = 0;
        caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
        callCaoMeTime=0;
        callCaome=true;
    }

    /**
     * Copies the shared score and lives, restores the enemy count to 40 and sets the state to Play
     * before clearing the round.
     */
    public void InitGame() {
        numScore = game.gameScore;
        numLifes = game.lifesOfVitMe;
        numLifeEnemy = 40;
        game.gameState = GameScene.GameState.Play;
        ResetGame();
    }

    /**
     * On the first frame of a hit, this plays the sound, takes one life and starts two delayed
     * tasks. At 1 s the round is reset; at 1.5 s the state becomes GameOver if no lives remain,
     * otherwise Play unless paused, and the latch is released.
     */
    public void checkGameOver() {
        if (isBiCan && checkGameState) {
            if (game.getSound()) {
                game.trungdan.play();
            }
            // setLifes also guards the decrement, so a life is lost only once until ResetGame
            // re-arms it.
            if (setLifes) {
                game.lifesOfVitMe--;
                setLifes = false;
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            }, 1f);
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
            // Closing the latch here stops the following frames, where isBiCan stays true until
            // the 1 s reset, from scheduling more tasks.
            checkGameState = false;
        }
    }

    /**
     * Same two-step timing as checkGameOver: the reset runs at 1 s and the Pass state is set at
     * 1.5 s, with the latch stopping it from triggering again meanwhile.
     */
    public void checkGamePass() {
        if ((numLifeEnemy) <= 0 && checkGameState) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            }, 1f);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    game.gameState = GameScene.GameState.Pass;
                    checkGameState = true;
                }
            }, 1.5f);
            checkGameState = false;
        }
    }

    /**
     * Every 0.7 s while numberLeo1 is not empty, this picks one entry and sets its callCan flag.
     */
    public void callEnemyCan(float delta) {
        if (numberLeo1.size() > 0) {
            int index;
            callTimeCan += delta;
            if (callTimeCan > 0.7f) {
                // It uses vitMe's row as the index when that row exists in numberLeo1. Otherwise
                // it picks at random: with two entries and row 3, the index is random 0 or 1.
                if (callWhenEnemyCan() <= (numberLeo1.size() - 1)) {
                    index = callWhenEnemyCan();
                } else {
                    index = MathUtils.random(0, numberLeo1.size() - 1);
                }
                if (numberLeo1.get(index) != null) {
                    numberLeo1.get(index).callCan = true;
                }
                callTimeCan = 0;
            }
        }
    }

    // row index matching the duck's height, or 100 when it is in none of them
    public int callWhenEnemyCan() {
        // The checks run in order and a later match overwrites an earlier one. Heights in the
        // gaps, such as vitMe at y=170, keep the 100 sentinel.
        int position = 100;
        if (0 < vitMe.getY() && vitMe.getY() < 160) {
            position = 0;
        }
        if (188 < vitMe.getY() && vitMe.getY() < 255) {
            position = 1;
        }
        if (295 < vitMe.getY() && vitMe.getY() < 370) {
            position = 2;
        }
        // This row uses caiDu's height rather than vitMe's, and it takes priority over the three
        // checks above.
        if ((caiDu.getY() > 395)) {
            position = 3;
        }
        return position;
    }

    /**
     * Marks the hit on the first numberLeo1 entry in state Can1 whose area overlaps vitMe; null
     * entries are skipped.
     */
    public void checkCanVitMe() {
        for (int i = 0; i < numberLeo1.size(); i++) {
            if (numberLeo1.get(i) != null) {
                if (numberLeo1.get(i).eState == myEnemy.State.Can1) {
                    if (OverlapTester.overlapCan(vitMe, numberLeo1.get(i))) {
                        isBiCan = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * All cleanup is done in hide through deleteAll; this only passes the call on to BaseScene.
     */
    @Override
    public void dispose() {
        super.dispose();
    }
}

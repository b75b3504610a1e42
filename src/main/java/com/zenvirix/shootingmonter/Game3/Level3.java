/*
 * Runs the level 3 play screen on the shared game.mainStage. A left panel holds pause, up, down
 * and the counters. A right area holds the cradle, which carries the bow and the mother duck
 * beside the ladder. Every frame render refreshes the counters; only in Play does it move the
 * cradle, spawn ordinary enemies on a timer and one cao me per round, let a hanging climber bite,
 * and watch for a catch or a cleared wave. Both endings reset the round after 1 s and set the next
 * state after 1.5 s, and checkGameState blocks repeats meanwhile.
 */
package com.zenvirix.shootingmonter.Game3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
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
 * Game screen for level 3: no bubble makers; enemies float down, run along the ground, climb the
 * ladder and bite the mother duck, and the cao me patrols the top dropping fruit.
 */
public class Level3 extends BaseScene {
    // Các đối tượng GroupActor của game
    Group groupMonster, groupSetting, groupRight, groupGameOver, groupGameOverScore, groupTouch;

    // Các biến lên quan đến bg
    GameScene game;
    /**
     * A file-loaded texture, so deleteAll disposes it rather than only removing an actor.
     */
    Texture bg;
    Image bgImg, canhcay, tru_trai, tru_phai;
    /**
     * InitGame refreshes all three. The lives label shows game.lifesOfVitMe and uses numLifes only
     * as a guard, and checkGamePass fires once numLifeEnemy is 0 or below.
     */
    int numLifes = 1, numLifeEnemy = 40, numScore = 0;
    // Heights where the climbers in ladder slots 1..4 stop and hang.
    float[] arrPositionOfEnemyLeo = {90, 188, 295, 395};

    /**
     * backPause, soundPause and musicPause start hidden behind setting and slide out beside the
     * panel on pause.
     */
    myImageButton backPause, musicPause, soundPause, shoot, setting;

    Image black, dayOfCanhCay1, dayOfCanhCay2, lifesImg, lifes_enemyImg, banhxe1, banhxe2, thangTrong, caiDu, keda;

    /**
     * Refreshed every frame by setData, in every game state.
     */
    Label label_score, label_lifes, label_enemy, score_number;

    /**
     * Kept next to the cradle by getDuDiChuyen until the duck is caught, then left to fall.
     */
    CungTen cungTen;

    SoiDay day;

    /**
     * vitMe rides on the cradle; its y chooses the bite lane, and its bounds are tested against
     * climbers in state Can1.
     */
    VitMe vitMe;
    VitCon vitCon1, vitCon2;
    ChongChong chongChong;
    /**
     * True only while up or down is held and the cradle is inside its travel limits.
     */
    public boolean isPressUpDown;
    /**
     * Only y matters here: -4 for down, 4 for up, set in place by the button listeners.
     */
    public final Vector2 velocity = new Vector2();
    /**
     * Static fields, replaced by each callEffectDomDom call and released by deleteAll.
     */
    static ParticleEffect particleEffect;
    static ParticalEffects particalEffect;

    /**
     * Arrows from taps; each also lives in groupMonster, so a reset clears both.
     */
    ArrayList<MuiTen> arrTen = new ArrayList<>();
    /**
     * Emptied by ResetGame and deleteAll along with the other round lists.
     */
    ArrayList<myEnemy> arrEnemyFly = new ArrayList<>();
    // numberLeo: enemies holding a ladder slot; numberLeo1: those hanging at their slot.
    ArrayList<myEnemy> numberLeo = new ArrayList<>();
    ArrayList<myEnemy> numberLeo1 = new ArrayList<>();
    // Trái cây
    ArrayList<TraiCay> arrTraiCay = new ArrayList<>();
    // Trái cây thả
    ArrayList<TraiCay> arrTraiCayTha = new ArrayList<>();
    /**
     * The style's font is loaded in leftPart and disposed by deleteAll.
     */
    Label.LabelStyle labelStyle;
    /**
     * gocXoayBanhXe is the wheels' target angle, callTime drives ordinary spawns, and callTimeCan
     * drives bite picks.
     */
    float gocXoayBanhXe = 0, callTime = 0, callTimeCan = 0;
    // timeCallEnemy1 is the interval between ordinary enemies; myEnemy sets it to 2 s or 1.5 s from
    // numLifeEnemy every frame.
    float callCaoMeTime, timeCallEnemy1 = 2f;
    /**
     * callCaome stays true until this round's cao me appears, and ResetGame re-arms it. While
     * checkDungChongChong is true, taps make no arrow.
     */
    boolean callCaome = true, checkCallChongChongOneTime, checkDungChongChong;
    /**
     * clickShoot is raised by taps in Play and cleared on reset. setLifes limits each round to one
     * life lost.
     */
    boolean clickShoot, setLifes;

    /**
     * Actor add order sets draw order, and the tap layer goes last so it receives taps first;
     * game.gameLevel is not touched here.
     */
    public Level3(GameScene g) {
        super(g);
        game = g;
        // The background is stretched to the full scene size.
        bg = new Texture("playScene/bg_gameplay.jpg");
        bgImg = new Image(bg);
        bgImg.setSize(game.width_new, game.Scene_Height);
        canhcay = new Image(game.atlas.findRegion("canhcay"));
        // The branch hangs from the top edge and is scaled only in x.
        canhcay.setPosition(40 * game.scaleX, game.Scene_Height - canhcay.getHeight());
        canhcay.setScaleX(game.scaleX);
        dayOfCanhCay1 = new Image(game.atlas.findRegion("dayOfCanhCay"));
        dayOfCanhCay2 = new Image(game.atlas.findRegion("dayOfCanhCay"));
        // The ropes sit at 93 and 653 scaled px; for example, at scaleX 1.5 the second is at 979.5
        // px.
        dayOfCanhCay1.setPosition(93 * game.scaleX, canhcay.getY());
        dayOfCanhCay2.setPosition(653 * game.scaleX, canhcay.getY());
        tru_trai = new Image(game.atlas.findRegion("tru_left"));
        tru_phai = new Image(game.atlas.findRegion("tru_right"));
        tru_trai.setPosition(0, 0);
        // The right pillar is flush with the widened scene's right edge.
        tru_phai.setPosition(game.width_new - tru_phai.getWidth(), 0);

        groupMonster = new Group();
        groupSetting = new Group();
        groupRight = new Group();
        groupGameOver = new Group();
        groupGameOverScore = new Group();
        // The touch area starts at black's right edge, so leftPart runs first.
        leftPart();
        groupTouch = new Group();
        // Only taps in the bottom 400 px, right of the panel, can shoot.
        groupTouch.setSize(game.width_new, 400);
        groupTouch.setPosition(black.getX() + black.getWidth(), 0);
        // rightPart adds listeners to groupTouch (VitMe, ChongChong, shooting).
        rightPart();

        // The particle actor is added right after the background, so the fireflies draw under the
        // branch and the play area.
        game.mainStage.addActor(bgImg);
        callEffectDomDom();
        game.mainStage.addActor(canhcay);
        game.mainStage.addActor(groupRight);
        game.mainStage.addActor(dayOfCanhCay1);
        game.mainStage.addActor(dayOfCanhCay2);
        game.mainStage.addActor(tru_trai);
        game.mainStage.addActor(tru_phai);
        game.mainStage.addActor(groupSetting);
        game.mainStage.addActor(groupGameOver);
        game.mainStage.addActor(groupGameOverScore);
        // InitGame runs ResetGame, which needs caiDu and keda from rightPart.
        InitGame();
        // Must follow leftPart, which creates up and down.
        setDuMove();
        game.mainStage.addActor(groupTouch);
    }

    /**
     * Teardown run from hide: it empties the lists, including the dropped-fruit list, removes
     * every actor from its parent and disposes the texture, font and effect.
     */
    public void deleteAll() {
        arrTen.clear();
        arrEnemyFly.clear();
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
        arrTen = null;

        // The groups are detached after their named children.
        deleteAtlas(groupMonster);
        deleteAtlas(groupSetting);
        deleteAtlas(groupRight);
        deleteAtlas(groupGameOver);
        deleteAtlas(groupGameOverScore);
        deleteAtlas(groupTouch);

        // The font was loaded for this screen, so it is freed here and the style dropped.
        if (labelStyle != null) {
            labelStyle.font.dispose();
            labelStyle = null;
        }

        // Releases the textures loaded from effects/domdom.p.
        if (particleEffect != null) {
            particleEffect.dispose();
        }

        if (particalEffect != null) {
            particalEffect.remove();
            particalEffect = null;
        }
    }

    /**
     * Disposes a texture unless it is null.
     */
    public void deleteTexture(Texture texture) {
        if (texture != null) {
            texture.dispose();
        }
    }

    /**
     * Despite its name this only removes the actor from its parent; the atlas is left alone.
     */
    public void deleteAtlas(Actor actor) {
        if (actor != null) {
            actor.remove();
        }
    }

    @Override
    public void hide() {
        // This screen's resources go first, then BaseScene's hide.
        deleteAll();
        super.hide();
    }

    public void callEffectDomDom() {
        // Builds a new firefly effect each call, loading its images from the effects folder.
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("effects/domdom.p"), Gdx.files.internal("effects"));
        particalEffect = new ParticalEffects(particleEffect, game);
        particalEffect.start();
        game.mainStage.addActor(particalEffect);
    }

    /**
     * Builds the left panel, its counter labels and the pause, menu, sound and music listeners.
     */
    public void leftPart() {
        black = new Image(game.atlas.findRegion("black_playgame"));
        black.setSize(black.getWidth(), black.getHeight());
        black.setPosition(0, 0);

        // Panel widgets are centred on black's midline; setting sits 10 px below the top edge.
        setting = new myImageButton(game.atlas.findRegion("setting1"), game.atlas.findRegion("setting2"));
        setting.setPosition(black.getX() + black.getWidth() / 2 - setting.getWidth() / 2,
                game.Scene_Height - 10 - setting.getHeight());
        // down at y 10 and up at y 120, both centred in the panel.
        down = new myImageButton(game.atlas.findRegion("down"), game.atlas.findRegion("down2"));
        down.setPosition(black.getX() + black.getWidth() / 2 - down.getWidth() / 2, 10);

        up = new myImageButton(game.atlas.findRegion("up"), game.atlas.findRegion("up2"));
        up.setPosition(black.getX() + black.getWidth() / 2 - up.getWidth() / 2, 120);

        // A shared 25 px white font from fonts/snap.ttf.
        labelStyle = new Label.LabelStyle(game.loadFont("fonts/snap.ttf", 25), new Color(1, 1, 1, 1));
        label_score = new Label("Score:", labelStyle);
        label_score.setAlignment(Align.center);
        label_score.setPosition(black.getX() + black.getWidth() / 2 - label_score.getWidth() / 2, 510);
        // Components are 0-255 values divided by 255.
        label_score.setColor(new Color(255 / 255f, 234 / 255f, 255 / 255f, 1));
        score_number = new Label("", labelStyle);
        score_number.setAlignment(Align.center);
        score_number.setPosition(black.getX() + black.getWidth() / 2 - score_number.getWidth() / 2, 475);
        score_number.setColor(new Color(255 / 255f, 180 / 255f, 0, 1));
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

        // Các nút của bảng tạm dừng
        backPause = new myImageButton(game.atlas.findRegion("backPause"), game.atlas.findRegion("backPauseTouch"),
                game.atlas.findRegion("backPauseTouch"));

        // The music images swap when getMusic() is true and the sound images when getSound() is
        // false, so the two tests have opposite sense.
        if (!game.getMusic()) {
            musicPause = new myImageButton(game.atlas.findRegion("musicPause"), game.atlas.findRegion("musicPauseTouch"),
                    game.atlas.findRegion("musicPauseTouch"));
        } else {
            musicPause = new myImageButton(game.atlas.findRegion("musicPauseTouch"), game.atlas.findRegion("musicPause"),
                    game.atlas.findRegion("musicPause"));
        }

        if (game.getSound()) {
            soundPause = new myImageButton(game.atlas.findRegion("soundPause"), game.atlas.findRegion("soundPauseTouch"),
                    game.atlas.findRegion("soundPauseTouch"));
        } else {
            soundPause = new myImageButton(game.atlas.findRegion("soundPauseTouch"), game.atlas.findRegion("soundPause"),
                    game.atlas.findRegion("soundPause"));
        }

        // backPause is centred on setting, so the buttons stacked on it stay hidden until they
        // slide out.
        backPause.setPosition(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2);
        // The pause buttons start stacked behind the setting button.
        soundPause.setPosition(backPause.getX(), backPause.getY());
        musicPause.setPosition(backPause.getX(), backPause.getY());
        // black goes in first so the widgets draw over it.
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

        // Pause toggle. From Pause it resumes Play and pulls the buttons back. Otherwise it flips
        // checkGamepause, and from Play that means Pause, with the buttons sliding to black.width
        // plus 5, 10 + w and 15 + 2w scaled px, where w is backPause's width.
        setting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (game.getSound()) {
                    game.click.play();
                }
                if (game.gameState == GameScene.GameState.Pause) {
                    game.gameState = GameScene.GameState.Play;
                    // The hiding spot is computed from backPause's size for all three buttons.
                    backPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                            setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    soundPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                            setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    musicPause.addAction(Actions.moveTo(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
                            setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
                    // Keeps the flag matching the state so the next click pauses.
                    game.checkGamepause = false;
                } else {
                    // Flips the pause flag; the state follows.
                    game.checkGamepause = !game.checkGamepause ? true : false;
                    if (game.checkGamepause) {
                        game.gameState = GameScene.GameState.Pause;
                    } else {
                        game.gameState = GameScene.GameState.Play;
                    }

                    if (game.checkGamepause) { // Hiện các stick nut
                        // Each slide lasts 0.7 s at backPause's current height.
                        backPause.addAction(Actions.moveTo(black.getWidth() + 5 * game.scaleX, backPause.getY(), 0.7f));
                        soundPause.addAction(Actions.moveTo(black.getWidth() + 10 * game.scaleX + backPause.getWidth(), backPause.getY(), 0.7f));
                        musicPause.addAction(Actions.moveTo(black.getWidth() + 15 * game.scaleX + backPause.getWidth() * 2, backPause.getY(), 0.7f));
                    } else { // Ẩn các stiick nut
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

        // Clears the pause flag, then switches to the menu screen.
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
                // The click is decided before toggling, so switching sound on plays no click.
                if (game.getSound()) {
                    game.click.play();
                }
                // Inverts the sound setting.
                game.setSound(game.getSound() ? false : true);
                super.clicked(event, x, y);
            }
        });

        musicPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound setting, not music, decides the click.
                if (game.getSound()) {
                    game.click.play();
                }
                game.setMusic(game.getMusic() ? false : true);
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Builds the right area: stand, cradle, rope, duck family, wheels, ladder, bow and pinwheel,
     * plus the shooting listener.
     */
    public void rightPart() {
        keda = new Image(game.atlas.findRegion("keda"));
        // keda is flush right at y 30, and the cradle, wheels and ladder are placed from it.
        keda.setPosition(game.width_new - keda.getWidth(), 30);
        caiDu = new Image(game.atlas_element.findRegion("caiDu"));
        // The cradle's start spot is half its width left of keda's x, plus 5, at y 240; ResetGame
        // returns it here.
        caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
        shoot = new myImageButton(game.atlas.findRegion("shoot"), game.atlas.findRegion("shoot2"));
        shoot.setPosition(game.width_new - shoot.getWidth() - game.scaleX * 10, 10);

        // The actors get this to reach the screen's state; vitMe comes after caiDu because it is
        // centred on it.
        cungTen = new CungTen(game, this);
        day = new SoiDay(game, this);
        vitMe = new VitMe(game, this);
        // Centred on the cradle, 25 px above its bottom, the same placement getDuDiChuyen repeats
        // every frame.
        vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);
        vitCon1 = new VitCon(game, this);
        // Ducklings at 873 and 903 scaled px, y 510.
        vitCon1.setPosition(873 * game.scaleX, 510);
        vitCon2 = new VitCon(game, this);
        vitCon2.setPosition(903 * game.scaleX, 510);

        banhxe1 = new Image(game.atlas.findRegion("banhxe"));
        banhxe2 = new Image(game.atlas.findRegion("banhxe"));

        // Centre origins let the wheels rotate in place.
        banhxe1.setOrigin(banhxe1.getWidth() / 2, banhxe1.getHeight() / 2);
        banhxe2.setOrigin(banhxe2.getWidth() / 2, banhxe2.getHeight() / 2);

        // The first wheel sits left of keda by the rope's width; the second sits 10 px right of it
        // and 18 px lower.
        banhxe1.setPosition(keda.getX() - day.getWidth() + 7, 568);
        banhxe2.setPosition(banhxe1.getX() + banhxe1.getWidth() + 10, 550);

        // Ladder the ground runners climb (myEnemy.checkLeoThang).
        thangTrong = new Image(game.atlas.findRegion("thang_trong"));
        thangTrong.setPosition(keda.getX() + 60, 60);

        // Fires arrows on taps in the tap layer, but only during Play.
        groupTouch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A double tap fires one arrow, not two.
                if (game.gameState == GameScene.GameState.Play && !isBiCan) {
                    clickShoot = true;
                    // getTapCount counts quick repeated taps, so taps 1 and 3 fire and tap 2 does
                    // not.
                    if (getTapCount() % 2 == 1) {
                        if (game.getSound()) {
                            // The shot sound plays even when no arrow follows.
                            game.muitenbay.play();
                        }
                        // No arrow while the pinwheel sits on the bow: that tap launches it.
                        if (!checkDungChongChong) {
                            setCallArrow();
                        }
                    }
                }
            }
        });

        chongChong = new ChongChong(game, this);
        // The pinwheel's top edge is at y 500.
        chongChong.setPosition(730 * game.scaleX, 500 - chongChong.getHeight());

        // Draw order: rope and ladder behind, then monsters and arrows, then the stand, wheels,
        // ducks, cradle, bow and pinwheel in front.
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
     * Wires up and down so holding one moves the cradle in getDuDiChuyen.
     */
    public void setDuMove() {
        // Still until a button sets a direction.
        velocity.set(0, 0);
        down.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Down works only while the cradle's bottom is above 55.
                if (caiDu.getY() > 55) {
                    velocity.set(0, -4);
                    isPressUpDown = true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            // Leaving the button ends the hold.
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPressUpDown = false;
                super.exit(event, x, y, pointer, toActor);
            }
        });
        up.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Up works only while the cradle's top is under 560.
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
     * Runs each frame in Play: moves the cradle while a button is held, turns the wheels, ends the
     * hold at the limits and carries the bow and duck along.
     */
    public void getDuDiChuyen(float delta) {
        if (isPressUpDown) {
            // The step ignores delta, so 4 px per frame becomes 120 px/s at 30 fps and 240 px/s at
            // 60 fps.
            caiDu.setPosition(caiDu.getX(), caiDu.getY() + velocity.y);
            // The target angle gains 1080 degrees per second, about 18 a frame at 60 fps, and each
            // rotateTo eases toward it over 0.3 s; the second wheel turns the other way.
            gocXoayBanhXe += 3.0f * delta * 360f;
            banhxe1.addAction(Actions.rotateTo(gocXoayBanhXe, 0.3f));
            banhxe2.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
        } else {
            // On release the angle and both wheels reset at once and queued rotations are cleared.
            gocXoayBanhXe = 0;
            banhxe1.clearActions();
            banhxe1.setRotation(0);
            banhxe2.clearActions();
            banhxe2.setRotation(0);
        }

        // The cradle can pass a limit by one step; for example, it goes down from 58 to 54, which
        // ends the hold and also blocks the next down press.
        if (caiDu.getY() < 55 || 560 < caiDu.getY() + caiDu.getHeight()) {
            isPressUpDown = false;
        }
        if (!isBiCan) { // Cũng ten theo sát cái du.
            cungTen.setPosition(caiDu.getX() - 10, caiDu.getY() + 7);
        } else {
            // Caught: the bow sits 25 px left of the cradle and falls 5 px per frame.
            cungTen.setPosition(caiDu.getX() - 25, cungTen.getY() - 5);
        }
        // The duck keeps riding the cradle even after a catch.
        vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);
    }

    public void setData() {
        // The guards use this screen's counters, while the lives text shows game.lifesOfVitMe.
        if (numLifes > -1) {
            label_lifes.setText("x" + game.lifesOfVitMe);
        }
        if (numLifeEnemy > -1) {
            label_enemy.setText("x" + numLifeEnemy);
        }
        // The score comes from game.gameScore and is never reset by InitGame.
        score_number.setText(String.valueOf(game.gameScore));
    }

    /**
     * Spawns one moving arrow centred on the bow, 35 px above it, and tracks it in arrTen and
     * groupMonster.
     */
    public void setCallArrow() {
        MuiTen muiTen = new MuiTen(game, this);
        arrTen.add(muiTen);
        muiTen.setPosition(cungTen.getX() - muiTen.getWidth() / 2, cungTen.getY() + 35);
        muiTen.isMove = true;
        groupMonster.addActor(muiTen);
    }

    /**
     * Builds the cao me as a myEnemy created with true and flagged isCaoMe, added to groupMonster
     * so ResetGame's clear removes it.
     */
    public void callCaoMe() { // Cao me
        myEnemy enemy = new myEnemy(game, this, true);
        enemy.isCaoMe = true;
        groupMonster.addActor(enemy);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Labels update in every state.
        setData();
        // Movement, spawning and both end checks run only in Play, so pausing freezes them.
        if (game.gameState == GameScene.GameState.Play) {
            getDuDiChuyen(delta);
            callEnemy(delta);
            checkGameOver();
            checkGamePass();
        }
        // RePlay goes through InitGame, which switches back to Play at once.
        if (game.gameState == GameScene.GameState.RePlay) {
            InitGame();
        }
    }

    public void callEnemy(float delta) {
        if (game.gameState == GameScene.GameState.Play) {
            // callTime counts toward the next ordinary enemy.
            callTime += delta;
            // The cao me comes once per round, 2 s after the reset.
            if (callCaome) {
                // callCaoMeTime restarts at 0 on each reset, so at 60 fps the cao me appears after
                // about 120 Play frames; paused time does not count.
                callCaoMeTime += delta;
                if (callCaoMeTime > 2) {
                    callCaoMe();
                    callCaome = false;
                }
            }
            // Ordinary enemies are built with false; the timer restarts at 0 and drops any
            // overshoot.
            if (callTime > timeCallEnemy1) {
                callTime = 0;
                myEnemy enemy = new myEnemy(game, this, false);
                groupMonster.addActor(enemy);
            }

            // A return of 100 means the cradle is in no lane, and the bite timer restarts at 0
            // instead of running.
            if (callWhenEnemyCan() != 100) {
                callEnemyCan(delta);
            } else {
                callTimeCan = 0;
            }
            // The catch test runs on every Play frame.
            checkCanVitMe();
        }
    }

    /**
     * Clears the round's lists, actors and flags and re-arms the cao me; score, lives and
     * numLifeEnemy are left alone.
     */
    public void ResetGame() {
        arrTen.clear();
        arrEnemyFly.clear();
        numberLeo.clear();
        numberLeo1.clear();
        arrTraiCay.clear();
        arrTraiCayTha.clear();
        // Removes all enemies, arrows and the cao me still on screen.
        groupMonster.clear();
        isBiCan = false;
        // Lets the next catch cost a life again.
        setLifes = true;
        callTime = 0;
        clickShoot = false;
        checkDungChongChong = false;
        caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
        callCaoMeTime = 0;
        // Together with the zeroed timer, this lets the next round's cao me spawn.
        callCaome = true;
    }

    /**
     * Syncs the counters from the game, restores 40 enemies and starts a fresh round.
     */
    public void InitGame() {
        numScore = game.gameScore;
        numLifes = game.lifesOfVitMe;
        numLifeEnemy = 40;
        // Play is set before the reset, so the next render already plays.
        game.gameState = GameScene.GameState.Play;
        ResetGame();
    }

    /**
     * Latch shared by both end checks: it is false while their timers are pending, so each ending
     * is scheduled once.
     */
    boolean checkGameState = true;

    /**
     * Turns a catch into a lost life and a delayed reset.
     */
    public void checkGameOver() {//ResetGame.
        // Trace: a catch at time t plays the hit sound, removes one life, resets at t+1 and
        // chooses the state at t+1.5; meanwhile the latch blocks this block.
        if (isBiCan && checkGameState) {
            if (game.getSound()) {
                game.trungdan.play();
            }
            // One bite costs one life even though isBiCan stays true until ResetGame.
            if (setLifes) {
                game.lifesOfVitMe--;
                setLifes = false;
            }
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ResetGame();
                }
            }, 1);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // With no lives left the game ends; for example, 1 life before the bite leaves
                    // 0 and GameOver. Otherwise play resumes unless paused.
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

    /**
     * Ends the wave when the enemy counter runs out, with the same 1 s reset and 1.5 s delay.
     */
    public void checkGamePass() {
        // Once numLifeEnemy is 0 or below, the round resets and then switches to Pass.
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
                    // Pass is set with no check on lives.
                    game.gameState = GameScene.GameState.Pass;
                    checkGameState = true;
                }
            }, 1.5f);
            checkGameState = false;
        }
    }

    /**
     * Once a second, marks a hanging climber to bite.
     */
    public void callEnemyCan(float delta) {
        int index;
        // The timer runs only while at least one climber hangs.
        if (numberLeo1.size() > 0) {
            callTimeCan += delta;
            if (callTimeCan > 1) {
                // The climber at the basket's height bites if there is one, else a random one.
                if (callWhenEnemyCan() <= numberLeo1.size() - 1) {
                    index = callWhenEnemyCan();
                } else {
                    // Trace: lane 3 with two hanging gives 3 > 1, so the index is random in 0..1,
                    // while lane 0 with one hanging takes index 0. The index is a list position,
                    // not a slot.
                    index = MathUtils.random(0, numberLeo1.size() - 1);
                }
                if (numberLeo1.get(index) != null) {
                    // Only the picked enemy gets callCan per pick.
                    numberLeo1.get(index).callCan = true;
                }
                callTimeCan = 0;
            }
        }
    }

    // Ladder row 0..3 at the basket's height, or 100 for none.
    public int callWhenEnemyCan() {
        // Later tests override earlier ones. A vitMe y of 200 gives 1, while 170 falls between
        // bands and stays 100. A caiDu y of 400 gives 3, and caiDu's y is 25 less than vitMe's.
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
        if (caiDu.getY() > 395) {
            position = 3;
        }
        return position;
    }

    /**
     * Raised by checkCanVitMe and lowered only by ResetGame; while it is set, taps do nothing and
     * the bow falls.
     */
    boolean isBiCan;

    /**
     * Flags a catch as soon as any hanging climber in state Can1 overlaps vitMe.
     */
    public void checkCanVitMe() { // Check cho quai no can bi cai du.
        for (int i = 0; i < numberLeo1.size(); i++) {
            if (numberLeo1.get(i) != null && numberLeo1.get(i).eState == myEnemy.State.Can1 &&
                    OverlapTester.overlapCan(vitMe, numberLeo1.get(i))) {
                isBiCan = true;
                break;
            }
        }
    }

    /**
     * Only forwards to BaseScene; cleanup is done in hide.
     */
    @Override
    public void dispose() {
        super.dispose();
    }
}

/*
 * Runs one playable level as a scene. The constructor builds the background, a left sidebar with
 * settings, pause, sound, music, up and down controls and the score and life labels, and a
 * right-side rig whose cart caiDu carries vitMe and the bow. It then starts a round with InitGame.
 * Each render call refreshes the labels and, while the state is Play, moves the cart, spawns
 * bubbles from three bombs and enemies on fixed timers, and checks for a win or a loss. Taps on
 * the invisible groupTouch strip fire arrows into groupMonster, which holds spawned arrows,
 * bubbles and enemies so that a reset can drop them with one clear. Loss and win both schedule
 * ResetGame and a later state change on a Timer, and checkGameState keeps each from being
 * scheduled twice.
 */
package com.zenvirix.shootingmonter.Game2;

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
import com.badlogic.gdx.utils.Timer.Task;
import com.zenvirix.shootingmonter.Ultils.OverlapTester;
import com.zenvirix.shootingmonter.Ultils.ParticalEffects;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.CungTen;
import com.zenvirix.shootingmonter.Game1.VitCon;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;
import com.zenvirix.shootingmonter.myGame.myImageButton;
import com.zenvirix.shootingmonter.myScene.MenuScene;

import java.util.ArrayList;
import java.util.Vector;

public class Level2 extends BaseScene {
	/**
	 * Shared game object holding the stage, atlases, sounds, scale factors, score, lives and the
	 * global game state that this scene reads and writes.
	 */
	GameScene game;
	boolean checkCallChongChongOneTime;
	// add here Group
	Group groupMonster;
	/**
	 * Holds the sidebar panel, its buttons and its labels, so they are drawn together above the
	 * playfield actors added before it.
	 */
	Group groupSetting;
	Group groupRight;
	Group groupGameOver;
	Group groupGameOverScore;
	Group groupTouch;
	// add here variable
	int numLifes = 1;
	/**
	 * Enemy life counter shown in the sidebar. Zero or below triggers checkGamePass, and InitGame
	 * sets it back to 40.
	 */
	int numLifeEnemy = 40;
	int numScore = 0;
	// add here Texture;
	Texture bg;
	// add here Image
	Image bgImg;
	Image canhcay;
	Image dayOfCanhCay1;
	Image dayOfCanhCay2;
	Image cucDa;
	Image tru_trai;
	Image tru_phai;
	Image caiDu;
	Image keda;
	Image black;
	Image thangTrong;
	Image lifesImg;
	Image lifes_enemyImg;
	Image banhxe1;
	Image banhxe2;
	// add here Buttons
	myImageButton setting;
	myImageButton shoot;
	myImageButton backPause;
	myImageButton musicPause;
	myImageButton soundPause;
	// add here Labels;
	Label label_score;
	Label label_lifes;
	Label label_enemy;
	Label score_number;
	// add here class;
	BomBongBong caiBom1;
	BomBongBong caiBom2;
	BomBongBong caiBom3;
	// class ban len cay
	CungTen cungTen;
	// class day cung
	SoiDay day;
	// 3 vit me/con
	VitMe vitMe;
	VitCon vitCon1,vitCon2;
	ChongChong chongChong;
	/**
	 * The particle fields are static, so there is one pair across all Level2 instances. deleteAll
	 * disposes particleEffect and nulls particalEffect, and a new scene reloads both in callEffectDomDom.
	 */
	static ParticleEffect particleEffect;
	static ParticalEffects particalEffect;
	/**
	 * Vertical step applied to the cart on each frame while isPress is set: -4 after a down press,
	 * +4 after an up press.
	 */
	public final Vector2 velocity = new Vector2();
	/**
	 * The three bombs in left-to-right order. callBongBong picks one of them by index 0 to 2.
	 */
	ArrayList<BomBongBong> arrBom = new ArrayList<BomBongBong>();
	ArrayList<MuiTen> arrTen = new ArrayList<MuiTen>();
	ArrayList<BongBong> arrBongBongFly = new ArrayList<BongBong>();
	ArrayList<myEnemy> arrEnemyFly = new ArrayList<myEnemy>();
	ArrayList<myEnemy> arrEnemyMoveDa = new ArrayList<myEnemy>();
	ArrayList<TraiCay> arrTraiCay = new ArrayList<TraiCay>();
	/**
	 * Indices in arrEnemyMoveDa of enemies that have stopped against the rock or against the enemy
	 * ahead. The Integer values are autoboxed, so contains compares them by value.
	 */
	Vector<Integer> vt = new Vector<Integer>();
	/**
	 * How many entries of vt have already been turned into rock movement. checkMoveDa pushes the
	 * rock only for the difference.
	 */
	int sizeOfV = 0;
	/**
	 * True while the up or down button is held and the cart is inside its bounds. getDuDiChuyen
	 * reads it and clears it when the cart leaves its range.
	 */
	public boolean isPress;
	/**
	 * Set when the fallen rock reaches the cart. It blocks shooting, lets the bow drift down, and
	 * makes checkGameOver take a life; ResetGame clears it.
	 */
	boolean isBiCan;
	/**
	 * One style shared by all four sidebar labels. deleteAll disposes its font.
	 */
	Label.LabelStyle labelStyle;
	/**
	 * Accumulated wheel angle in degrees while the cart moves. It goes back to zero when movement
	 * stops.
	 */
	float gocXoayBanhXe = 0f;
	float timeToClickShoot = 0f;
	boolean clickShoot = false;
	/**
	 * Seconds since the last bubble spawn. It resets to zero on each spawn, so any time left over
	 * past the threshold is dropped.
	 */
	float callTimeBongBong = 0f;
	float callTimeEnemy = 0f;
	/**
	 * Lets the rock-fall outcome in checkMoveDa fire only once per round. ResetGame re-arms it.
	 */
	boolean checkDaRot = true;
	/**
	 * Guard against re-scheduling. A win or loss sets it false, and only the delayed Timer task
	 * sets it true again 1.5 seconds later.
	 */
	boolean checkGameState = true;
	/**
	 * Lets checkGameOver take exactly one life per loss. ResetGame re-arms it.
	 */
	boolean setLifes;
	/**
	 * While true, taps still play the arrow sound but create no arrow. ResetGame clears it.
	 */
	boolean checkDungChongChong;

	/**
	 * Build order matters: leftPart creates black, which positions groupTouch, and rightPart
	 * attaches its tap listener to groupTouch, so groupTouch must exist before rightPart runs.
	 */
	public Level2(GameScene g) {
		super(g);
		this.game = g;
		// init and set here Textures
		bg = new Texture("playScene/bg_gameplay.jpg");
		// init and set here Images
		bgImg = new Image(bg);
		// Stretched to the full scaled width and scene height, so the background covers the screen
		// regardless of aspect.
		bgImg.setSize(game.width_new, game.Scene_Height);
		canhcay = new Image(game.atlas.findRegion("canhcay"));
		// The branch hangs from the top edge. Only its width is scaled, so its height stays the
		// atlas height.
		canhcay.setPosition(40 * game.scaleX, game.Scene_Height - canhcay.getHeight());
		canhcay.setSize(canhcay.getWidth() * game.scaleX, canhcay.getHeight());
		dayOfCanhCay1 = new Image(game.atlas.findRegion("dayOfCanhCay"));
		dayOfCanhCay2 = new Image(game.atlas.findRegion("dayOfCanhCay"));
		cucDa = new Image(game.atlas_element.findRegion("cucDa"));
		// Starting spot of the rock on the branch. ResetGame restores the same coordinates, so the
		// two must stay in sync.
		cucDa.setPosition(500 * game.scaleX, 560f);
		dayOfCanhCay1.setPosition(93 * game.scaleX, canhcay.getY());
		dayOfCanhCay2.setPosition(653 * game.scaleX, canhcay.getY());
		tru_trai = new Image(game.atlas.findRegion("tru_left"));
		tru_phai = new Image(game.atlas.findRegion("tru_right"));
		tru_trai.setPosition(0f, 0f);
		// Right pillar anchored flush to the right edge of the scaled width.
		tru_phai.setPosition(game.width_new - tru_phai.getWidth(), 0f);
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
		// set here Group
		groupMonster = new Group();
		groupSetting = new Group();
		groupRight = new Group();
		groupGameOver = new Group();
		groupGameOverScore = new Group();
		// Must run before the groupTouch setup below, because black is created inside leftPart.
		leftPart();
		groupTouch = new Group();
		groupTouch.setSize(game.width_new, 400);
		// The tap strip starts at the right edge of the sidebar panel and covers the lower 400
		// units, so sidebar taps never reach it.
		groupTouch.setPosition(black.getX() + black.getWidth(), 0f);
		rightPart();
		// add here actor like stage.addActor();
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
		// Bat dau Game
		InitGame();
		// set du move and functions
		setDuMove();
		// Added last so it sits on top of the stage and receives taps inside its strip before the
		// actors under it.
		game.mainStage.addActor(groupTouch);
	}

	/**
	 * Tears down the scene: it detaches each actor from its parent, disposes the background
	 * texture, the label font and the particle effect, and empties the object lists.
	 */
	public void deleteAll() {
		// delete image;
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
		// delete button;
		deleteAtlas(setting);
		deleteAtlas(down);
		deleteAtlas(up);
		deleteAtlas(shoot);
		// delete lable;
		deleteAtlas(label_score);
		deleteAtlas(label_lifes);
		deleteAtlas(label_enemy);
		deleteAtlas(score_number);
		// delete class;
		deleteAtlas(cungTen);
		deleteAtlas(day);
		deleteAtlas(vitCon1);
		deleteAtlas(vitCon2);
		deleteAtlas(chongChong);
		// delete texture;
		deleteTexture(bg);
		// delete list array;
		arrBom.clear();
		arrTen.clear();
		arrEnemyFly.clear();
		arrBongBongFly.clear();
		arrEnemyMoveDa.clear();
		arrTraiCay.clear();
		// delete Group;
		deleteAtlas(groupMonster);
		deleteAtlas(groupSetting);
		deleteAtlas(groupRight);
		deleteAtlas(groupGameOver);
		deleteAtlas(groupGameOverScore);
		deleteAtlas(groupTouch);
		// delete Font
		if (labelStyle != null) {
			labelStyle.font.dispose();
			labelStyle = null;
		}
		if (particleEffect != null) {
			particleEffect.dispose();
		}
		if (particalEffect != null) {
			particalEffect.remove();
			particalEffect = null;
		}
	}

	/**
	 * Null-tolerant dispose, so deleteAll also works when construction stopped early.
	 */
	public void deleteTexture(Texture texture) {
		if (texture != null)
			texture.dispose();
	}

	/**
	 * Only detaches the actor from its parent. Any textures it draws from are not released.
	 */
	public void deleteAtlas(Actor actor) {
		if (actor != null)
			actor.remove();
	}

	@Override
	public void hide() {
		// Cleanup runs before the base hide, so the actors leave the stage while the scene is
		// being switched out.
		deleteAll();
		super.hide();
	}

	/**
	 * Creates a fresh particle effect on each call and replaces both static fields. It starts the
	 * effect and adds its actor to the stage at the current top of the draw order.
	 */
	public void callEffectDomDom() {
		particleEffect = new ParticleEffect();
		// The second handle is the directory where the effect's image files are looked up.
		particleEffect.load(Gdx.files.internal("effects/domdom.p"), Gdx.files.internal("effects"));
		particalEffect = new ParticalEffects(particleEffect, game);
		particalEffect.start();
		game.mainStage.addActor(particalEffect);
	}

	/**
	 * Builds the sidebar. Each control is centred horizontally on the black panel with the formula
	 * panelX + panelWidth/2 - ownWidth/2.
	 */
	public void leftPart() {
		black = new Image(game.atlas.findRegion("black_playgame"));
		black.setSize(black.getWidth(), black.getHeight());
		black.setPosition(0f, 0f);
		setting = new myImageButton(game.atlas.findRegion("setting1"), game.atlas.findRegion("setting2"));
		setting.setPosition(black.getX() + black.getWidth() / 2 - setting.getWidth() / 2,
				game.Scene_Height - 10 - setting.getHeight());
		down = new myImageButton(game.atlas.findRegion("down"), game.atlas.findRegion("down2"));
		down.setPosition(black.getX() + black.getWidth() / 2 - down.getWidth() / 2, 10);
		up = new myImageButton(game.atlas.findRegion("up"), game.atlas.findRegion("up2"));
		up.setPosition(black.getX() + black.getWidth() / 2 - up.getWidth() / 2, 120);
		// Init lables
		labelStyle = new Label.LabelStyle(game.loadFont("fonts/snap.ttf", 25), new Color(1.0f, 1.0f, 1.0f, 1.f));
		label_score = new Label("Score:", labelStyle);
		label_score.setAlignment(Align.center);
		// The label is centred using its width at creation time. Longer text set later by setData
		// grows to the right of that spot.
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
		label_lifes.setColor(new Color(1.0f, 1f, 1.f, 1f));
		lifes_enemyImg = new Image(game.atlas.findRegion("lifes_enenmy"));
		lifes_enemyImg.setPosition(black.getX() + black.getWidth() / 2 - lifes_enemyImg.getWidth() / 2, 285);
		label_enemy = new Label("", labelStyle);
		label_enemy.setAlignment(Align.center);
		label_enemy.setPosition(black.getX() + black.getWidth() / 2 - label_enemy.getWidth() / 2, 255);
		label_enemy.setColor(new Color(1.0f, 1f, 1.f, 1f));
		// seh button for game
		backPause = new myImageButton(game.atlas.findRegion("backPause"), game.atlas.findRegion("backPauseTouch"),
				game.atlas.findRegion("backPauseTouch"));
		// The normal and pressed images are swapped when music is off: getMusic() is true while
		// music is off, so its check is negated here while the sound check below is not.
		if (!game.getMusic()) {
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
		// All three pause buttons start stacked exactly under the settings button. They are added
		// to the group before it, so they stay hidden behind it until they slide out.
		backPause.setPosition(setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
				setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2);
		soundPause.setPosition(backPause.getX(), backPause.getY());
		musicPause.setPosition(backPause.getX(), backPause.getY());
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
		// event for buton
		setting.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (game.getSound()) {
					game.click.play();
				}
				// Any path that reaches Pause is undone by this first branch, which resumes play
				// and resets the pause flag.
				if (game.gameState == GameScene.GameState.Pause) {
					game.gameState = GameState.Play;
					backPause.addAction(Actions.moveTo(
							setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
							setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
					soundPause.addAction(Actions.moveTo(
							setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
							setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
					musicPause.addAction(Actions.moveTo(
							setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
							setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
					game.checkGamepause = false;
				} else {
					// Flips checkGamepause, and the game state follows the new value.
					game.checkGamepause = !game.checkGamepause ? true : false;
					if (game.checkGamepause) {
						game.gameState = GameScene.GameState.Pause;
					} else {
						game.gameState = GameScene.GameState.Play;
					}
					if (game.checkGamepause) {
						// The row spacing is 5*scaleX. With a panel width of 100, a button width
						// of 60 and scaleX 1, the x values are 105, 170 and 235.
						backPause.addAction(
								Actions.moveTo(black.getWidth() + 5 * game.scaleX, backPause.getY(), 0.7f));
						soundPause.addAction(Actions.moveTo(
								black.getWidth() + 10 * game.scaleX + backPause.getWidth(), backPause.getY(), 0.7f));
						musicPause.addAction(Actions
								.moveTo(black.getWidth() + 15 * game.scaleX + 2 * backPause.getWidth(), backPause.getY(), 0.7f));
					} else {
						backPause.addAction(Actions.moveTo(
								setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
								setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
						soundPause.addAction(Actions.moveTo(
								setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
								setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
						musicPause.addAction(Actions.moveTo(
								setting.getX() + setting.getWidth() / 2 - backPause.getWidth() / 2,
								setting.getY() + setting.getHeight() / 2 - backPause.getHeight() / 2, 0.7f));
					}
				}
			}
		});
		// Leaves the level for the menu. The pause flag is cleared first, so the new scene does
		// not start paused.
		backPause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.getSound()) {
					game.click.play();
				}
				game.checkGamepause = false;
				// Switching screens is expected to call hide, which runs deleteAll for this scene.
				game.setScreen(new MenuScene(game));
				super.clicked(event, x, y);
			}
		});
		// The click sound plays before the toggle, so it is heard only when sound was on before
		// the tap.
		soundPause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (game.getSound()) {
					game.click.play();
				}
				game.setSound(!game.getSound());
				super.clicked(event, x, y);
			}
		});
		// Flips the music setting only. The button's images stay as they were chosen when leftPart
		// ran.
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
	 * Builds the right-side rig and the tap handler. The cart, bow, vitMe and wheels are
	 * positioned relative to keda, the structure anchored at the right edge.
	 */
	public void rightPart() {
		keda = new Image(game.atlas.findRegion("keda"));
		keda.setPosition(game.width_new - keda.getWidth(), 30);
		caiDu = new Image(game.atlas_element.findRegion("caiDu"));
		// The cart is centred on keda's left edge, 5 units to the right. ResetGame puts it back at
		// the same spot.
		caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
		shoot = new myImageButton(game.atlas.findRegion("shoot"), game.atlas.findRegion("shoot2"));
		shoot.setPosition(game.width_new - shoot.getWidth() - 10*game.scaleX, 10);
		cungTen = new CungTen(game, this);
		day = new SoiDay(game, this);
		// set vitMe
		vitMe = new VitMe(game, this);
		vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);
		vitCon1 = new VitCon(game, this);
		vitCon1.setPosition(873*game.scaleX, 510);
		vitCon2 = new VitCon(game, this);
		vitCon2.setPosition(903*game.scaleX, 510);
		// group banh xe
		banhxe1 = new Image(game.atlas.findRegion("banhxe"));
		banhxe2 = new Image(game.atlas.findRegion("banhxe"));
		// Origins are centred so that the rotate actions in getDuDiChuyen spin each wheel in
		// place.
		banhxe1.setOrigin(banhxe1.getWidth() / 2, banhxe1.getHeight() / 2);
		banhxe2.setOrigin(banhxe2.getWidth() / 2, banhxe2.getHeight() / 2);
		// Depends on day's width, so SoiDay must be built before this line.
		banhxe1.setPosition(keda.getX() - day.getWidth() + 7, 568);
		banhxe2.setPosition(banhxe1.getX() + banhxe1.getWidth() + 10, 550);
		thangTrong = new Image(game.atlas.findRegion("thang_trong"));
		thangTrong.setPosition(keda.getX() + 60, 60);
		// Each tap inside the strip fires while playing and while the player has not been hit.
		groupTouch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (game.gameState == GameState.Play) {
					if (!isBiCan) {
						clickShoot = true;
						// ClickListener counts quick successive taps, and only odd counts fire. A
						// fast triple tap fires on taps 1 and 3 and skips tap 2, which stops a
						// double tap from firing twice.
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
			}
		});
		chongChong = new ChongChong(game, this);
		chongChong.setPosition(730*game.scaleX, 500 - chongChong.getHeight());
		// Group Code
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
	 * The velocity direction is chosen at touchDown. Movement itself is applied per frame in
	 * getDuDiChuyen while isPress stays true.
	 */
	public void setDuMove() {
		velocity.set(0f, 0f);
		down.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Movement starts only while the cart's bottom is above 55, so a press at the
				// lower limit does nothing.
				if (caiDu.getY() > 55) {
					velocity.set(0f, -4.0f);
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
				// Upward movement starts only while the cart's top is below 560.
				if (560 > caiDu.getY() + caiDu.getHeight()) {
					velocity.set(0f, 4.0f);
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
	 * Moves the cart and spins the wheels while a button is held, stops at the limits, and makes
	 * the bow and vitMe follow the cart.
	 */
	public void getDuDiChuyen(float delta) {
		if (isPress) {
			// The step is a fixed number of units per frame, not scaled by delta, so the speed
			// depends on frame rate.
			caiDu.setPosition(caiDu.getX(), caiDu.getY() + velocity.y);
			// The angle grows by 1080 degrees per second. At a delta of about 0.0167 that is about
			// 18 degrees per frame, and the second wheel turns the opposite way.
			gocXoayBanhXe += 3 * delta * 360;
			banhxe1.addAction(Actions.rotateTo(gocXoayBanhXe, 0.3f));
			banhxe2.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
		} else {
			gocXoayBanhXe = 0f;
			banhxe1.clearActions();
			banhxe1.setRotation(0f);
			banhxe2.clearActions();
			banhxe2.setRotation(0f);
		}
		// The bound check runs after the step, so the cart can overshoot a limit by up to one
		// 4-unit step before it stops.
		if (caiDu.getY() < 55 || 560 < caiDu.getY() + caiDu.getHeight()) {
			isPress = false;
		}
		// Normally the bow rides on the cart. After a hit it sits 25 to the left and sinks 5 units
		// per frame.
		if (!isBiCan) {
			cungTen.setPosition(caiDu.getX() - 10, caiDu.getY() + 7);
		} else {
			cungTen.setPosition(caiDu.getX() - 25, cungTen.getY() - 5);
		}
		// vitMe stays horizontally centred on the cart, 25 units above its bottom.
		vitMe.setPosition(caiDu.getX() + caiDu.getWidth() / 2 - vitMe.getWidth() / 2, caiDu.getY() + 25);
	}

	/**
	 * Refreshes the sidebar labels on every render call from game.lifesOfVitMe, numLifeEnemy and
	 * game.gameScore, formatted like "x3" for a count of 3.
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

	/**
	 * Spawns one arrow, centred horizontally on the bow's x and 35 units above its y, already
	 * moving. It is kept in arrTen and drawn in groupMonster.
	 */
	public void setCallArrow() {
		MuiTen muiTen = new MuiTen(game, this);
		arrTen.add(muiTen);
		muiTen.setPosition(cungTen.getX() - muiTen.getWidth() / 2, cungTen.getY() + 35);
		muiTen.isMove = true;
		groupMonster.addActor(muiTen);
	}

	/**
	 * Per-frame driver. Labels update in every state, but movement, spawning and win and loss
	 * checks run only in Play.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		setData();
		if (game.gameState == GameState.Play) {
			getDuDiChuyen(delta);
			callBongBong(delta);
			callEnemy(delta);
			checkGamePass();
			checkGameOver();
		}
		// RePlay starts a fresh round. InitGame switches the state back to Play, so this fires
		// once.
		if (game.gameState == GameState.RePlay) {
			InitGame();
		}
	}

	/**
	 * Every 1.5 seconds of play, one random bomb is flagged as firing and a bubble appears just
	 * above it.
	 */
	public void callBongBong(float delta) {
		if (game.gameState == GameState.Play) {
			callTimeBongBong += delta;
			if (callTimeBongBong > 1.5f) {
				callTimeBongBong = 0f;
				// Both bounds are inclusive, so all three bombs can be picked.
				int index = MathUtils.random(0, 2);
				arrBom.get(index).isBom = true;
				BongBong bongBong = new BongBong(game, this);
				float x = arrBom.get(index).getX();
				// The bubble sits 15 units left of the bomb's horizontal centre and 10 units above
				// its bottom.
				bongBong.setPosition(x + arrBom.get(index).getWidth() / 2 - 15,
						arrBom.get(index).getY() + 10);
				arrBongBongFly.add(bongBong);

				groupMonster.addActor(bongBong);
			}
		}
	}

	/**
	 * Every 2 seconds of play, a new enemy is added to groupMonster. Its placement is left to the
	 * myEnemy constructor.
	 */
	public void callEnemy(float delta) {
		if (game.gameState == GameState.Play) {
			callTimeEnemy += delta;
			if (callTimeEnemy > 2f) {
				callTimeEnemy = 0f;
				myEnemy enemy = new myEnemy(game, this);
				groupMonster.addActor(enemy);
			}
		}
	}

	/**
	 * Moves the queue of rock-pushing enemies. The front enemy walks right 1.5 units per call
	 * until it touches the rock, and each one behind walks until it touches the enemy ahead. The
	 * rock then shifts right by 30*scaleX for each newly stopped enemy.
	 */
	public void checkMoveDa() {
		if (arrEnemyMoveDa.size() > 0) {
			// On contact the front enemy is snapped to the rock's left edge, so the two never
			// overlap.
			if (OverlapTester.overlapRectangles1(cucDa, arrEnemyMoveDa.get(0))) {
				arrEnemyMoveDa.get(0).setPosition(cucDa.getX() - arrEnemyMoveDa.get(0).getWidth(),
						arrEnemyMoveDa.get(0).getY());
				arrEnemyMoveDa.get(0).isCheckedMoveDa = true;
				if (!vt.contains(0)) {
					vt.add(0);
				}
			} else {
				arrEnemyMoveDa.get(0).setPosition(arrEnemyMoveDa.get(0).getX() + 1.5f,
						arrEnemyMoveDa.get(0).getY());
			}
			// A follower can stop only behind a predecessor that has already stopped. Otherwise it
			// keeps walking and is snapped back if it runs into a moving predecessor.
			for (int i = 1; i < arrEnemyMoveDa.size(); i++) {
				if (arrEnemyMoveDa.get(i - 1).isCheckedMoveDa) {
					if (OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))) {
						arrEnemyMoveDa.get(i).setPosition(
								arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(),
								arrEnemyMoveDa.get(i).getY());
						if (!vt.contains(i)) {
							vt.add(i);
						}
						arrEnemyMoveDa.get(i).isCheckedMoveDa = true;
					}
				}
				if (!arrEnemyMoveDa.get(i).isCheckedMoveDa) {
					arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i).getX() + 1.5f,
							arrEnemyMoveDa.get(i).getY());
					if (OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))) {
						arrEnemyMoveDa.get(i).setPosition(
								arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(),
								arrEnemyMoveDa.get(i).getY());
					}
				}
			}
			// Only newly stopped enemies push the rock. If vt grows from 1 to 3, the rock moves
			// 2*30*scaleX = 60*scaleX over 0.5 seconds.
			if (sizeOfV != vt.size()) {
				cucDa.addAction(Actions.moveBy((vt.size() - sizeOfV) * 30 * game.scaleX, 0, 0.5f));
				sizeOfV = vt.size();
			}

		}
		// once the rock is pushed past the branch end it drops and the monsters are cleared
		if (cucDa.getX() > canhcay.getX() + canhcay.getWidth() - cucDa.getWidth() / 2) {
			// The rock sinks 5 units per call until it is level with the top of the cart. Every
			// enemy is dropped on each of those calls.
			if (cucDa.getY() > caiDu.getY() + caiDu.getHeight()) {
				cucDa.setPosition(cucDa.getX(), cucDa.getY() - 5);
			}
			arrEnemyFly.clear();
			arrEnemyMoveDa.clear();
			groupMonster.clear();
		}
		// Fires once per round, when the dropped rock reaches the cart: the player counts as hit
		// and the rock is hidden.
		if (cucDa.getY() < caiDu.getY() + caiDu.getHeight()
				&& cucDa.getX() > canhcay.getX() + canhcay.getWidth() - cucDa.getWidth() / 2 && checkDaRot) {
			isBiCan = true;
			numLifes = 0;
			cucDa.setVisible(false);
			checkDaRot = false;
		}
	}

	public void checkLenCanhCay() {

	}

	/**
	 * Clears all round data and returns the cart and rock to their start spots. It does not touch
	 * checkGameState, numLifeEnemy or the global score and lives.
	 */
	public void ResetGame() {
		checkDaRot = true;
		arrTen.clear();
		arrBongBongFly.clear();
		arrEnemyFly.clear();
		arrEnemyMoveDa.clear();
		arrTraiCay.clear();
		vt.clear();
		sizeOfV = 0;
		groupMonster.clear();
		isBiCan = false;
		// Re-arms the one-time life deduction for the next hit.
		setLifes = true;
		callTimeEnemy = 0f;
		callTimeBongBong = 0f;
		clickShoot = false;
		checkDungChongChong = false;
		caiDu.setPosition(keda.getX() - caiDu.getWidth() / 2 + 5, 240);
		cucDa.setPosition(500 * game.scaleX, 560f);
		cucDa.setVisible(true);
	}

	/**
	 * Starts a round: it copies the global score and lives, resets the enemy life to 40, switches
	 * to Play and clears the round through ResetGame.
	 */
	public void InitGame() {
		numScore = game.gameScore;
		numLifes = game.lifesOfVitMe;
		numLifeEnemy = 40;
		game.gameState = GameState.Play;
		ResetGame();
	}

	/**
	 * On a hit: it takes one life once, resets the round after 1 second, and after 1.5 seconds
	 * either ends the game or resumes play.
	 */
	public void checkGameOver() {
		if (isBiCan && checkGameState) {
			if (setLifes) {
				if (game.getSound()) {
					game.trungdan.play();
				}
				game.lifesOfVitMe--;
				setLifes = false;
			}

			// ResetGame clears isBiCan after 1 second. checkGameState is still false then, so
			// nothing is re-scheduled before the second task runs.
			Timer.schedule(new Task() {
				@Override
				public void run() {
					ResetGame();
				}
			}, 1f);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					// With no lives left the state becomes GameOver; otherwise play resumes with
					// the reset round, unless the player has paused meanwhile.
					if (game.lifesOfVitMe < 1) {
						game.gameState = GameState.GameOver;
					}else if (game.gameState != GameState.Pause){
						game.gameState=GameState.Play;
					}
					checkGameState = true;
				}
			}, 1.5f);
			// Set after scheduling, so later render calls skip this block until the 1.5-second
			// task sets it true again.
			checkGameState = false;
		}
	}

	/**
	 * When the enemy life reaches zero or below, the round is reset after 1 second and the state
	 * becomes Pass after 1.5 seconds. checkGameState keeps this from being scheduled on every
	 * frame in between.
	 */
	public void checkGamePass() {
		if (numLifeEnemy <= 0 && checkGameState) {
			Timer.schedule(new Task() {
				@Override
				public void run() {
					ResetGame();
				}
			}, 1f);
			Timer.schedule(new Task() {
				@Override
				public void run() {
					game.gameState = GameState.Pass;
					checkGameState = true;
				}
			}, 1.5f);
			checkGameState = false;
		}
	}

	/**
	 * No level-specific cleanup happens here. Actors and resources are released in deleteAll
	 * through hide.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}
}

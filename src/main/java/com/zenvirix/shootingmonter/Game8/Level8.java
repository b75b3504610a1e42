/*
 * Runs one playable level as a libGDX scene. The constructor builds a fixed layout on
 * game.mainStage, and render drives it each frame while game.gameState is Play. The player raises
 * and lowers a lift with held buttons and taps the right-hand area to fire arrows from a bow that
 * rides the lift, while bubbles from three cannons and enemies spawn on timers into groupMonster.
 * Enemies collected in arrEnemyMoveDa push a rock along the branch. When the rock lands on the
 * lift, isBiCan is set and checkGameOver takes a life; when numLifeEnemy reaches zero,
 * checkGamePass reports a win. Both checks share checkGameState, so only one delayed
 * reset-and-state-change sequence is pending at a time, and game.gameState, game.lifesOfVitMe and
 * game.gameScore carry state to the rest of the game.
 */
package com.zenvirix.shootingmonter.Game8;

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

public class Level8 extends BaseScene {

	GameScene game;
	Texture gameOverText;
	static ParticalEffects particalEffect;
	static ParticleEffect particleEffect;
	myImageButton backPause, soundPause, musicPause;
	Image bgImg, dayOfCanhCay1, dayOfCanhCay2, black, banhxe1, banhxe2, thangTrong, canhcay, keda, caiDu;
	Texture bg;
	VitMe vitMe;
	myImageButton setting, shoot;
	Label label_score, label_lifes, label_enemy, score_number;
	Image lifesImg,cucDa ,lifes_enemyImg,tru_trai, tru_phai;
	/**
	 * numLifeEnemy starts at 40 here, but InitGame, which the constructor calls, sets it to 30.
	 * Render uses it to pick spawn intervals, and checkGamePass ends the level when it is 0 or
	 * less.
	 */
	int numLifes = 1, numLifeEnemy = 40, numScore = 0;
	CungTen cungTen;
	SoiDay day;
	VitCon vitCon1, vitCon2;
	ChongChong chongChong;

	Image gameOverImg;
	Label.LabelStyle labelStyle;

	public final Vector2 velocity = new Vector2();
	/**
	 * Spawn intervals in seconds, set by render each frame. They are 0 until the first Play frame,
	 * so the first bubble and the first enemy spawn on that frame.
	 */
	float timeCallBongBong1, timeCallEnemy1;
	/**
	 * The list order is fixed as caiBom1, caiBom2, caiBom3, and callBongBong picks from it by
	 * index.
	 */
	ArrayList<BomBongBong> arrBom = new ArrayList<BomBongBong>();

	BomBongBong caiBom1, caiBom2, caiBom3;

	/**
	 * checkDaRot lets the crush handling in checkMoveDa run only once per reset; ResetGame sets it
	 * back to true.
	 */
	boolean checkDaRot = true, checkCallChongChongOneTime;
	/**
	 * True while the player is crushed. Taps do not fire, getDuDiChuyen lets the bow slide away
	 * from the lift, and checkGameOver starts its sequence.
	 */
	boolean isBiCan;

	ArrayList<MuiTen> arrTen = new ArrayList<MuiTen>();
	ArrayList<BongBong> arrBongBongFly = new ArrayList<BongBong>();
	ArrayList<myEnemy> arrEnemyFly = new ArrayList<myEnemy>();
	ArrayList<myEnemy> arrEnemyMoveDa = new ArrayList<myEnemy>();
	ArrayList<TraiCay> arrTraiCay = new ArrayList<TraiCay>();
	/**
	 * vt holds the distinct arrEnemyMoveDa indices that have joined the chain behind the rock.
	 * sizeOfV is how many of them have already been turned into rock movement.
	 */
	Vector<Integer> vt = new Vector<Integer>();
	int sizeOfV = 0;
	/**
	 * gocXoayBanhXe is the wheel angle in degrees, built up while the lift moves and set back to 0
	 * when it stops.
	 */
	float gocXoayBanhXe = 0, timeToClickShoot = 0;
	boolean clickShoot = false, checkDungChongChong, checkDaChangePosition, callSoundDaRot;
	float callTimeBongBong = 0, callTimeEnemy = 0;
	/**
	 * checkGameState is false while a Timer sequence from checkGameOver or checkGamePass is
	 * pending. setLifes allows one life to be taken per ResetGame.
	 */
	boolean checkGameState = true, setLifes;

	public boolean isPress;

	/**
	 * The construction order matters. groupSetting must exist before leftPart, which creates
	 * black. groupTouch is positioned from black and must exist before rightPart adds its tap
	 * listener to it. groupMonster must exist before rightPart adds it to groupRight, and InitGame
	 * needs caiDu and keda from rightPart.
	 */
	public Level8(GameScene g){
		super(g);
		game = g;
		bg = new Texture("playScene/bg_gameplay.jpg");
		bgImg = new Image(bg);
		bgImg.setSize(game.width_new, game.Scene_Height);

		canhcay = new Image(game.atlas.findRegion("canhcay"));
		canhcay.setPosition(40 * game.scaleX, game.Scene_Height - canhcay.getHeight());
		canhcay.setSize(canhcay.getWidth() * game.scaleX, canhcay.getHeight());

		dayOfCanhCay1 = new Image(game.atlas.findRegion("dayOfCanhCay"));
		dayOfCanhCay2 = new Image(game.atlas.findRegion("dayOfCanhCay"));
		cucDa = new Image(game.atlas_element.findRegion("cucDa"));
		cucDa.setPosition(500 * game.scaleX,560);
		dayOfCanhCay1.setPosition(93 * game.scaleX, canhcay.getY());
		dayOfCanhCay2.setPosition(653 * game.scaleX, canhcay.getY());

		tru_trai = new Image(game.atlas.findRegion("tru_left"));
		tru_phai = new Image(game.atlas.findRegion("tru_right"));
		tru_trai.setPosition(0,0);
		tru_phai.setPosition(game.width_new - tru_phai.getWidth(), 0);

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
		leftPart();
		groupTouch = new Group();

		// The tap area starts at the right edge of the HUD panel and covers y 0 to 400, so taps on
		// the HUD column do not fire arrows.
		groupTouch.setSize(game.width_new, 400);
		groupTouch.setPosition(black.getX()+black.getWidth(), 0);

		rightPart();

		// Stage add order is draw order. The firefly effect added next draws just over the
		// background, and groupTouch, added last, is on top and is hit-tested before the actors
		// under it.
		game.mainStage.addActor(bgImg);
		callEffectDomDom();

		game.mainStage.addActor(canhcay);
		game.mainStage.addActor(cucDa);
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
		// InitGame runs before setDuMove; the up and down listeners read caiDu only at touch time.
		InitGame();
		setDuMove();
		game.mainStage.addActor(groupTouch);
	}

	/**
	 * This runs from hide. After it, arrTen is null, so render must not run again on this
	 * instance. particleEffect is disposed but stays non-null, and particalEffect is set to null.
	 */
	public void deleteAll() {
		arrBom.clear();
		arrTen.clear();
		arrEnemyFly.clear();
		arrBongBongFly.clear();
		arrTraiCay.clear();

		// deleteAtlas only detaches an actor from its parent, so atlas regions stay loaded; bg is
		// the only Texture disposed in this method.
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
        deleteAtlas(groupMonster);
        deleteAtlas(groupSetting);
        deleteAtlas(groupRight);
        deleteAtlas(groupGameOver);
        deleteAtlas(groupGameOverScore);
        deleteAtlas(groupTouch);
        // This font came from game.loadFont in leftPart and is shared by all four HUD labels.
        if(labelStyle != null) {
        	labelStyle.font.dispose();
        	labelStyle=null;
		}
        if(particleEffect != null) particleEffect.dispose();
        if(particalEffect != null) {
        	particalEffect.remove();
        	particalEffect = null;
		}
	}

	public void deleteTexture(Texture t) {
		if(t!= null) {
			t.dispose();
		}
	}

	public void deleteAtlas(Actor actor) {
		if(actor != null) {
			actor.remove();
		}
	}

	@Override
	public void hide() {
		deleteAll();
		super.hide();
	}

	/**
	 * particleEffect and particalEffect are static, so a second Level8 replaces the previous effect references.
	 */
	public void callEffectDomDom() {
		particleEffect = new ParticleEffect();
		// The .p file names its images, and they are looked up in the internal effects directory.
		particleEffect.load(Gdx.files.internal("effects/domdom.p"), Gdx.files.internal("effects"));
		particalEffect = new ParticalEffects(particleEffect, game);
		particalEffect.start();
		game.mainStage.addActor(particalEffect);
	}

	/**
	 * Builds the HUD column on the black panel. Every control and label is centered on the panel's
	 * horizontal middle, at fixed heights from the bottom.
	 */
	public void leftPart() {

		black = new Image(game.atlas.findRegion("black_playgame"));
		black.setSize(black.getWidth(), black.getHeight());
		black.setPosition(0, 0);

		setting = new myImageButton(game.atlas.findRegion("setting1"),game.atlas.findRegion("setting2"));
		setting.setPosition(black.getX()+black.getWidth()/2 - setting.getWidth()/2, game.Scene_Height-10-setting.getHeight());

		down = new myImageButton(game.atlas.findRegion("down"),game.atlas.findRegion("down2"));
		down.setPosition(black.getX()+black.getWidth()/2 - down.getWidth()/2, 10);

		up = new myImageButton(game.atlas.findRegion("up"),game.atlas.findRegion("up2"));
		up.setPosition(black.getX()+black.getWidth()/2 - up.getWidth()/2, 120);

		// One style, and so one font, is shared by the score, lives and enemy labels.
		labelStyle = new Label.LabelStyle(game.loadFont("fonts/snap.ttf", 25), new Color(1, 1, 1, 1));
		label_score = new Label("Score:", labelStyle);
		label_score.setAlignment(Align.center);
		label_score.setPosition(black.getX()+black.getWidth()/2 - label_score.getWidth()/2, 510);
		label_score.setColor(new Color(1, 234 / 255f, 1, 1));

		score_number = new Label("", labelStyle);
		score_number.setAlignment(Align.center);
		score_number.setPosition(black.getX()+black.getWidth()/2 - score_number.getWidth()/2, 475);
		score_number.setColor(new Color(1, 180 / 255f, 0, 1));

		lifesImg = new Image(game.atlas.findRegion("lifes"));
		lifesImg.setPosition(black.getX()+black.getWidth()/2 - lifesImg.getWidth()/2, 390);

		label_lifes = new Label("", labelStyle);
		label_lifes.setAlignment(Align.center);
		label_lifes.setPosition(black.getX()+black.getWidth()/2 - label_lifes.getWidth()/2, 370);
		label_lifes.setColor(new Color(1, 1, 1, 1));

		lifes_enemyImg = new Image(game.atlas.findRegion("lifes_enenmy"));
		lifes_enemyImg.setPosition(black.getX()+black.getWidth()/2 - lifes_enemyImg.getWidth()/2, 285);

		label_enemy = new Label("", labelStyle);
		label_enemy.setAlignment(Align.center);
		label_enemy.setPosition(black.getX()+black.getWidth()/2 - label_enemy.getWidth()/2, 255);
		label_enemy.setColor(new Color(1, 1, 1, 1));

		backPause = new myImageButton(game.atlas.findRegion("backPause"),game.atlas.findRegion("backPauseTouch"), game.atlas.findRegion("backPauseTouch"));
		// The two toggles use opposite tests because getMusic() is true while music is off; each
		// button swaps its up and down images while its setting is off.
		if(!game.getMusic()) {
			musicPause = new myImageButton(game.atlas.findRegion("musicPause"),game.atlas.findRegion("musicPauseTouch"), game.atlas.findRegion("musicPauseTouch"));
		}else {
			musicPause = new myImageButton(game.atlas.findRegion("musicPauseTouch"),game.atlas.findRegion("musicPause"), game.atlas.findRegion("musicPause"));
		}
		if(game.getSound()) {
			soundPause = new myImageButton(game.atlas.findRegion("soundPause"),game.atlas.findRegion("soundPauseTouch"), game.atlas.findRegion("soundPauseTouch"));
		}else {
			soundPause = new myImageButton(game.atlas.findRegion("soundPauseTouch"),game.atlas.findRegion("soundPause"), game.atlas.findRegion("soundPause"));
		}
		// The three pause buttons start at the setting button's center. setting is added to
		// groupSetting after them, so it is drawn over them and hides them while they are
		// collapsed.
		backPause.setPosition(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2);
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

		// A Pause state always resumes and collapses the buttons. From any other state,
		// checkGamepause is flipped and gameState follows it, so GameOver or GameWin also becomes
		// Pause when the flag turns true.
		setting.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(game.getSound()) {
					game.click.play();
				}
				if(game.gameState == GameScene.GameState.Pause) {
					game.gameState = GameScene.GameState.Play;
					backPause.addAction(Actions.moveTo(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2, 0.7f));
					soundPause.addAction(Actions.moveTo(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2, 0.7f));
					musicPause.addAction(Actions.moveTo(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2, 0.7f));
					game.checkGamepause = false;
				}else {
					game.checkGamepause = !game.checkGamepause;
					if(game.checkGamepause) {
						game.gameState = GameScene.GameState.Pause;
					}else {
						game.gameState = GameScene.GameState.Play;
					}
					if(game.checkGamepause) {
						// The buttons fan out to the right of the panel. With scaleX 1, a black
						// width of 100 and a button width of 60, they land at x 105, 100+10+60 =
						// 170 and 100+15+120 = 235.
						backPause.addAction(Actions.moveTo(black.getWidth()+5*game.scaleX, backPause.getY(), 0.7f));
						soundPause.addAction(Actions.moveTo(black.getWidth()+10*game.scaleX + backPause.getWidth(), backPause.getY(), 0.7f));
						musicPause.addAction(Actions.moveTo(black.getWidth()+15*game.scaleX + backPause.getWidth()*2, backPause.getY(), 0.7f));
					}else {
						backPause.addAction(Actions.moveTo(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2, 0.7f));
						soundPause.addAction(Actions.moveTo(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2, 0.7f));
						musicPause.addAction(Actions.moveTo(setting.getX()+setting.getWidth()/2 - backPause.getWidth()/2, setting.getY()+setting.getHeight()/2 - backPause.getHeight()/2, 0.7f));
					}
				}
			}
		});

		backPause.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(game.getSound()) {game.click.play();}
				game.checkGamepause = false;
				game.setScreen(new MenuScene(game));
				super.clicked(event, x, y);
			}
		});

		soundPause.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The click sound is checked before the toggle, so turning sound off still plays
				// the click, while turning it on does not.
				if(game.getSound()) {game.click.play();}
				game.setSound(!game.getSound());
				super.clicked(event, x, y);
			}
		});

		musicPause.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(game.getSound()) {game.click.play();}
				game.setMusic(!game.getMusic());
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * groupMonster holds every spawned arrow, bubble and enemy; ResetGame and checkMoveDa empty it
	 * together with the lists.
	 */
	Group groupGameOver, groupGameOverScore, groupSetting, groupMonster, groupTouch, groupRight;

	/**
	 * Both buttons share velocity, so the last one pressed sets the direction. Each button starts
	 * motion only inside its limit: the lift's bottom above 55 for down, its top below 560 for up.
	 * Release is handled through exit, not touchUp.
	 */
	public void setDuMove() {
		velocity.set(0, 0);

        down.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(caiDu.getY() > 55){
                    velocity.set(0, -4);
                    isPress=true;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                isPress=false;
                super.exit(event, x, y, pointer, toActor);
            }
        });

		up.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(560 > caiDu.getY()+caiDu.getHeight()){
					velocity.set(0, 4);
					isPress=true;
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				isPress=false;
				super.exit(event, x, y, pointer, toActor);
			}
		});
	}


	/**
	 * Moves the lift by velocity.y per frame, not scaled by delta, so with the plus or minus 4 set
	 * in setDuMove it moves 4 units every frame while isPress holds.
	 */
	public void getDuDiChuyen(float delta){
		if(isPress){
			caiDu.setPosition(caiDu.getX(), caiDu.getY()+velocity.y);
			// The angle grows by 1080 degrees per second of delta, which is 18 degrees per frame
			// at delta 1/60. Each rotateTo eases toward the new angle over 0.3 s, and the two
			// wheels turn opposite ways.
			gocXoayBanhXe += 3*delta*360;
			banhxe1.addAction(Actions.rotateTo(gocXoayBanhXe, 0.3f));
			banhxe2.addAction(Actions.rotateTo(-gocXoayBanhXe, 0.3f));
		}
		else{
			// On release, pending rotations are dropped and both wheels snap back to 0.
			gocXoayBanhXe = 0;
			banhxe1.clearActions();
			banhxe1.setRotation(0);
			banhxe2.clearActions();
			banhxe2.setRotation(0);
		}
		// The limit is checked after the move, so the lift can overshoot by up to one step. Moving
		// down from y 57, it stops at 53, and the down button then will not start again because 53
		// is not above 55.
		if(caiDu.getY() < 55 || 560 < caiDu.getY()+caiDu.getHeight()){
			isPress = false;
		}
		// While crushed, the bow no longer follows the lift: it sits 25 left of it and drops 5
		// units every frame.
		if(!isBiCan){
			cungTen.setPosition(caiDu.getX() - 10, caiDu.getY() + 7);
		}
		else{
			cungTen.setPosition(caiDu.getX() - 25, cungTen.getY() - 5);
		}
		// vitMe stays centered on the lift, 25 above its bottom, every frame.
		vitMe.setPosition(caiDu.getX() + caiDu.getWidth()/2 - vitMe.getWidth()/2, caiDu.getY()+25);
	}

	public void rightPart(){
		keda = new Image(game.atlas.findRegion("keda"));
		keda.setPosition(game.width_new - keda.getWidth(), 30);

		caiDu = new Image(game.atlas_element.findRegion("caiDu"));
		// The lift starts 5 units right of being centered on keda's left edge, at y 240, the same
		// spot ResetGame restores.
		caiDu.setPosition(keda.getX() - caiDu.getWidth()/2 + 5, 240);

		shoot = new myImageButton(game.atlas.findRegion("shoot"),game.atlas.findRegion("shoot2"));
		shoot.setPosition(game.width_new - shoot.getWidth() - game.scaleX*10, 10);

		cungTen = new CungTen(game, this);
		day = new SoiDay(game, this);

		vitMe = new VitMe(game, this);
		vitMe.setPosition(caiDu.getX()+caiDu.getWidth()/2 - vitMe.getWidth()/2, caiDu.getY()+25);

		vitCon1 = new VitCon(game, this);
		vitCon1.setPosition(873*game.scaleX, 510);
		vitCon2 = new VitCon(game, this);
		vitCon2.setPosition(903*game.scaleX, 510);

		banhxe1 = new Image(game.atlas.findRegion("banhxe"));
		banhxe2 = new Image(game.atlas.findRegion("banhxe"));
		// Centered origins make the wheels spin in place under rotateTo.
		banhxe1.setOrigin(banhxe1.getWidth()/2, banhxe1.getHeight()/2);
		banhxe2.setOrigin(banhxe2.getWidth()/2, banhxe2.getHeight()/2);
		banhxe1.setPosition(keda.getX() - day.getWidth() + 7, 568);
		banhxe2.setPosition(banhxe1.getX() + banhxe1.getWidth() + 10, 550);

		thangTrong = new Image(game.atlas.findRegion("thang_trong"));
		thangTrong.setPosition(keda.getX()+60, 60);

		groupTouch.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Taps count only in Play and while not crushed. On an odd tap the arrow sound
				// plays even when checkDungChongChong stops the arrow itself.
				if(game.gameState == GameScene.GameState.Play && !isBiCan){
					clickShoot = true;
					// only odd tap counts fire, so a double tap shoots once
					if (getTapCount() % 2 == 1) {
							if(game.getSound()) {game.muitenbay.play();}
							if(!checkDungChongChong){
								setCallArrow();
							}
					}
				}
			}
		});

		chongChong = new ChongChong(game, this);
		chongChong.setPosition(730 * game.scaleX, 500 - chongChong.getHeight());

		// Add order sets layering: everything in groupMonster draws behind keda, the wheels,
		// ducks, lift and bow, and chongChong is drawn over them all.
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
	 * Runs every frame in every state. A negative life count leaves the previous text on screen,
	 * while the score is always rewritten from game.gameScore.
	 */
	public void setData(){
		if(game.lifesOfVitMe > -1) label_lifes.setText("x" + game.lifesOfVitMe);
		if(numLifeEnemy > -1) label_enemy.setText("x" + numLifeEnemy);
		score_number.setText(String.valueOf(game.gameScore));
	}

	/**
	 * The arrow starts centered on the bow's x and 35 above its y. It is tracked both in arrTen
	 * and as a child of groupMonster, which ResetGame and checkMoveDa always clear together.
	 */
	public void setCallArrow(){
		MuiTen muiTen = new MuiTen(game, this);
		arrTen.add(muiTen);
		muiTen.setPosition(cungTen.getX() - muiTen.getWidth()/2, cungTen.getY()+35);
		muiTen.isMove = true;
		groupMonster.addActor(muiTen);
	}

	@Override
	public void render(float delta) {
		// setData runs in every state, but movement, spawning and the end checks run only in Play.
		// checkGamePass runs before checkGameOver, so if both apply on one frame, the win sequence
		// takes checkGameState first.
		super.render(delta);
		setData();
		if(game.gameState == GameScene.GameState.Play){
			getDuDiChuyen(delta);
			callBongBong(delta);
			callEnemy(delta);
			checkMoveDa();
			checkGamePass();
			checkGameOver();
			// Intervals are chosen after spawning, so a change takes effect from the next frame.
			// With InitGame's value of 30, the slower 2.5 s and 1.8 s intervals hold until
			// numLifeEnemy drops to 29.
			if(numLifeEnemy < 30){
				timeCallBongBong1 = 1.8f;
				timeCallEnemy1 = 1.3f;
			}
			else{
				timeCallBongBong1 = 2.5f;
				timeCallEnemy1 = 1.8f;
			}
		}
		// InitGame switches gameState to Play, so a RePlay state is handled on one frame only.
		if(game.gameState == GameScene.GameState.RePlay){
			InitGame();
		}
	}

	public void callBongBong(float delta){
		if(game.gameState == GameScene.GameState.Play){
			callTimeBongBong += delta;
			// Resetting the timer to 0 drops the overshoot, so with a 2.5 s interval at delta 1/60
			// a bubble appears every 151 frames, as the timer must pass 2.5, not reach it.
			if(callTimeBongBong > timeCallBongBong1){
				callTimeBongBong = 0;
				// MathUtils.random(0, 2) includes both ends, so any of the three cannons can be
				// picked.
				int index = MathUtils.random(0, 2);
				arrBom.get(index).isBom = true;
				BongBong bongBong = new BongBong(game, this);
				float x = arrBom.get(index).getX();
				// The bubble appears 15 units left of the cannon's center and 10 above its bottom.
				bongBong.setPosition(x + arrBom.get(index).getWidth()/2 - 15, arrBom.get(index).getY() + 10);
				arrBongBongFly.add(bongBong);
				groupMonster.addActor(bongBong);
			}
		}
	}

	public void callEnemy(float delta){
		if(game.gameState == GameScene.GameState.Play){
			callTimeEnemy += delta;
			if(callTimeEnemy > timeCallEnemy1){
				callTimeEnemy = 0;
				// Spawning only creates the enemy and adds it to groupMonster; this method puts it
				// in none of the lists.
				myEnemy enemy = new myEnemy(game, this);
				groupMonster.addActor(enemy);
			}
		}
	}

	// Enemies in arrEnemyMoveDa push the rock along the branch; once it passes the end it falls onto caiDu
	public void checkMoveDa(){
		// Only the first enemy is tested against the rock. Each later one advances 1.5 units per
		// frame until it touches the one ahead, then is snapped to sit one width of enemy 0 behind
		// it. An index enters vt only once the enemy ahead of it has already joined.
		if(arrEnemyMoveDa.size() > 0){
			if(OverlapTester.overlapRectangles1(cucDa, arrEnemyMoveDa.get(0))){
				// Snaps the enemy so that its right edge meets the rock's left edge.
				arrEnemyMoveDa.get(0).setPosition(cucDa.getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(0).getY());
				arrEnemyMoveDa.get(0).isCheckedMoveDa = true;
				if(!vt.contains(0)){
					vt.add(0);
				}
			}
			else{
				arrEnemyMoveDa.get(0).setPosition(arrEnemyMoveDa.get(0).getX() + 1.5f, arrEnemyMoveDa.get(0).getY());
			}
			for(int i = 1; i < arrEnemyMoveDa.size() ; i++){
				if(arrEnemyMoveDa.get(i - 1).isCheckedMoveDa){
					if(OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))){
						arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(i).getY());
						if(!vt.contains(i)) vt.add(i);
						arrEnemyMoveDa.get(i).isCheckedMoveDa = true;
					}
				}
				if(!arrEnemyMoveDa.get(i).isCheckedMoveDa){
					arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i).getX() + 1.5f, arrEnemyMoveDa.get(i).getY());
					if(OverlapTester.overlapRectangles1(arrEnemyMoveDa.get(i - 1), arrEnemyMoveDa.get(i))){
						arrEnemyMoveDa.get(i).setPosition(arrEnemyMoveDa.get(i - 1).getX() - arrEnemyMoveDa.get(0).getWidth(), arrEnemyMoveDa.get(i).getY());
					}
				}
			}
			if(sizeOfV != vt.size()){
				// Each newly joined enemy pushes the rock 40*scaleX further right over 0.5 s. If
				// vt grows from 1 to 3 in one frame, the rock moves 80*scaleX in one action.
				cucDa.addAction(Actions.moveBy((vt.size()-sizeOfV)*40*game.scaleX, 0, 0.5f));
				sizeOfV = vt.size();
			}
		}
		// The test is true once the rock's center is past the branch's right end. The rock then
		// falls 5 units per frame until it reaches the lift's top. While it stays past that point,
		// every list and groupMonster are emptied each frame, and the spawn timers go to -999, so
		// at a 2.5 s interval nothing spawns for over 1000 s unless ResetGame zeroes them.
		if(cucDa.getX() > canhcay.getX() + canhcay.getWidth() - cucDa.getWidth()/2){
			if(cucDa.getY() > caiDu.getY()+caiDu.getHeight()) {
				cucDa.setPosition(cucDa.getX(), cucDa.getY() - 5);
			}
			else{
				// callSoundDaRot keeps the impact sound to one play per fall.
				if(!callSoundDaRot){
					if(game.getSound()) game.davachambong.play();
					callSoundDaRot = true;
				}
				checkDaChangePosition = true;
			}
			arrEnemyFly.clear();
			arrEnemyMoveDa.clear();
			arrBongBongFly.clear();
			arrTen.clear();

			groupMonster.clear();

			callTimeEnemy = -999;
			callTimeBongBong = -999;

		}

		// After impact, the lift is pushed down 4 units per frame to y 31, and only then is the
		// player marked crushed, once per reset through checkDaRot. The rock drops straight down
		// while it is more than 1.5 rock widths left of the lift's x, otherwise down and to the
		// left, and it is hidden once it is below y 31.
		if(checkDaChangePosition){
			if(cucDa.getY() < 31){
				cucDa.setVisible(false);
				checkDaChangePosition = false;
			}else{
				if(caiDu.getY() > 31)
					caiDu.setPosition(caiDu.getX(), caiDu.getY() - 4);
				else{
					if(checkDaRot){
						isBiCan = true;
						numLifes=0;
						checkDaRot = false;
						callSoundDaRot = false;
					}

				}
				if(cucDa.getX() < caiDu.getX() - cucDa.getWidth()*1.5f){
				cucDa.setPosition(cucDa.getX(), cucDa.getY() - 5);
				}
				else 	cucDa.setPosition(cucDa.getX() - 5, cucDa.getY() - 5);
			}
		}


		if(cucDa.getY() < caiDu.getY()+caiDu.getHeight() && cucDa.getX() > canhcay.getX() + canhcay.getWidth() - cucDa.getWidth()/2){
		}
	}

	/**
	 * Puts the level back to its start position, with cucDa shown again. It does not change score,
	 * lives or numLifeEnemy.
	 */
	public void ResetGame(){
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
		setLifes = true;
		callTimeEnemy = 0;
		// Zeroing the timers undoes the -999 set in checkMoveDa, so spawning resumes.
		callTimeBongBong = 0;
		clickShoot = false;
		checkDungChongChong = false;
		caiDu.setPosition(keda.getX() - caiDu.getWidth()/2 + 5, 240);
		cucDa.setPosition(500 * game.scaleX,560);
		cucDa.setVisible(true);
	}

	/**
	 * Called by the constructor and by render on RePlay. It takes lives from the game, sets 30
	 * enemy lives, switches gameState to Play and resets the board.
	 */
	public void InitGame(){
		numScore = game.gameScore;
		// numScore is copied here but not used in this class.
		numLifes = game.lifesOfVitMe;
		numLifeEnemy = 30;
		game.gameState = GameScene.GameState.Play;

		ResetGame();

		cucDa.setVisible(true);
		cucDa.setPosition(500 * game.scaleX,560);

	}

	public void checkGameOver(){
		// render calls this every frame, so checkGameState blocks a second schedule while the
		// first is pending, and setLifes keeps lives from dropping more than once per crush. The
		// board resets at 1 s, which clears isBiCan. At 1.5 s the game ends if lives are below 1:
		// with lifesOfVitMe at 1, the crush takes it to 0 and GameOver follows.
		if(isBiCan && checkGameState){
			if(game.getSound()) {
				game.trungdan.play();
			}
			if(setLifes){
				game.lifesOfVitMe--;
				setLifes = false;
			}
			Timer.schedule(new Timer.Task(){
				@Override
				public void run() {
					ResetGame();
				}
			}, 1);
			Timer.schedule(new Timer.Task(){
				@Override
				public void run() {
					if(game.lifesOfVitMe < 1){
						game.gameState = GameScene.GameState.GameOver;
					}else if (game.gameState != GameScene.GameState.Pause){
						game.gameState = GameScene.GameState.Play;
					}
					checkGameState = true;
				}
			}, 1.5f);
			checkGameState = false;
		}
	}

	public void checkGamePass(){
		// Uses the same timing as checkGameOver: reset at 1 s and GameWin at 1.5 s, with
		// checkGameState blocking repeats. It does not change lives or score.
		if(numLifeEnemy <= 0 && checkGameState){
			Timer.schedule(new Timer.Task(){
				@Override
				public void run() {
					ResetGame();
				}
			}, 1);
			Timer.schedule(new Timer.Task(){
				@Override
				public void run() {
					game.gameState = GameScene.GameState.GameWin;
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

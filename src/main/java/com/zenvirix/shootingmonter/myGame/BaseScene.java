/*
 * Screen that builds an end-of-level panel once in its constructor, for game over, level passed
 * and game won. Every frame, render reads the shared GameScene state to show that panel, switch
 * music, toggle ads through the optional handler and handle the back key. Panel pieces start
 * off-screen at x = -1000 and slide to the screen centre with 0.5 s move actions. The
 * callGameOverOneTime flag lets a panel appear only once until a replay clears it. Button clicks
 * change screen or restart through delayed Timer tasks, and hide() clears those tasks and frees
 * the textures and fonts this screen created.
 */
package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.zenvirix.shootingmonter.Game2.Level2;
import com.zenvirix.shootingmonter.Game3.Level3;
import com.zenvirix.shootingmonter.Game4.Level4;
import com.zenvirix.shootingmonter.Game5.Level5;
import com.zenvirix.shootingmonter.Game6.Level6;
import com.zenvirix.shootingmonter.Game7.Level7;
import com.zenvirix.shootingmonter.Game8.Level8;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;
import com.zenvirix.shootingmonter.myScene.MenuScene;

public class BaseScene extends ScreenAdapter{
	
	public static boolean oneTime;
	protected GameScene game;
	public static int kind = 0;
	int kindOfMusic;
	Image gameOverImg;
	private Texture gameOverText;
	Image gameOverWord ;
	Image gamePassWord ;
	Image gameWinWord ;
	Image vitMeOfGOV;
	Label.LabelStyle scoreStyle;
	Label label_score;
	Label.LabelStyle bestScoreStyle;
	Label label_bestScore;
	myImageButton refreshGOV;
	myImageButton menuGOV;
	/**
	 * Next-level button. It shares the right-hand slot with menuGOV, and only setGamePass slides
	 * it in.
	 */
	myImageButton playUp;
	public myImageButton up, down;
	Group groupGamePass;
	
	public static boolean checkKeyBack2 ;
	public BaseScene(GameScene g) {
		game = g;
		// Catching these keys stops them from leaving the app, so render can map BACK to pause,
		// menu or exit itself.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		kindOfMusic = 1;
		
		// Loaded as a separate texture rather than from the atlas, so hide() has to dispose it.
		gameOverText = new Texture("linhTinh/gameOverImg.png");
		gameOverImg = new Image(gameOverText);
		gameOverWord = new Image(game.atlas.findRegion("gameOverWord"));
		 gamePassWord = new Image(game.atlas.findRegion("gamePassWord"));
		 gameWinWord = new Image(game.atlas.findRegion("gameWinWord"));
		vitMeOfGOV = new Image(game.atlas_element.findRegion("vitMeGOV"));
		// Each style takes a font from loadFont, and hide() disposes both fonts.
		scoreStyle = new Label.LabelStyle(game.loadFont("fonts/fontGOV.ttf", 72),
				new Color(1, 1, 1, 1));
		label_score= new Label(" ", scoreStyle);
		bestScoreStyle = new Label.LabelStyle(game.loadFont("fonts/fontGOV.ttf", 48),
				new Color(1, 1, 1, 1));
		label_bestScore= new Label("Best Score: ", bestScoreStyle);
		
		refreshGOV = new myImageButton(game.atlas.findRegion("refreshGOV"), game.atlas.findRegion("refreshGOV_touch"));
		menuGOV = new myImageButton(game.atlas.findRegion("menuGOV"), game.atlas.findRegion("menuGOV_touch"));
		playUp= new myImageButton(game.atlas.findRegion("playLevelup"), game.atlas.findRegion("playLevelupTouch"));
		menuGOV.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(game.getSound())
				game.click.play();
				game.setScreen(new MenuScene(game));

				super.clicked(event, x, y);
			}
		});
		// Score and lives reset at once, but the switch to RePlay and the panel teardown wait 0.5
		// s. Clearing callGameOverOneTime lets a panel show again, and re-parking the pieces
		// off-screen readies the next slide-in.
		refreshGOV.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(game.getSound())
				game.click.play();
				Timer.schedule(new Task() {
					@Override
					public void run() {
							game.gameState = GameState.RePlay;
							callGameOverOneTime = false;
							groupGameOver.remove();
							setPositionGameOverAndGamePass();
					}
				}, .5f);
				game.gameScore = 0;
				game.lifesOfVitMe = 5 ;
				
			}
		});
		playUp.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabling the button stops a second tap during the 0.5 s delay from raising
				// gameLevel again.
				playUp.setTouchable(Touchable.disabled);
				game.gameLevel++;
				if(game.getSound())
				game.click.play();
				Timer.schedule(new Task() {
					@Override
					public void run() {
						// Only levels 2 to 8 map to a screen; any other gameLevel leaves the
						// current screen in place.
						if(game.gameLevel==2)
						game.setScreen(new Level2(game));
						if(game.gameLevel==3)
						game.setScreen(new Level3(game));
						if(game.gameLevel==4)
						game.setScreen(new Level4(game));
						if(game.gameLevel==5)
						game.setScreen(new Level5(game));
						if(game.gameLevel==6)
						game.setScreen(new Level6(game));
						if(game.gameLevel==7)
						game.setScreen(new Level7(game));
						if(game.gameLevel==8)
						game.setScreen(new Level8(game));
					}
				}, .5f);
				
			}
		});
		// All panel pieces are parked off-screen before the group is assembled.
		setPositionGameOverAndGamePass();
		blackGameOver = new Image(game.atlas.findRegion("black_playgame"));
		blackGameOver.setSize(game.width_new, game.Scene_Height);
		vitMeBigDieTexture = new Texture("linhTinh/vitMeBigDie.png");
		vitMeBigDie = new Image(vitMeBigDieTexture);
		// Starts at 1x1 centred on screen with a centred origin. setGameOver scales it by 483 and
		// 534, so it grows from the centre to about 483 by 534 pixels and then shrinks back.
		vitMeBigDie.setSize(1, 1);
		vitMeBigDie.setOrigin(vitMeBigDie.getWidth()/2, vitMeBigDie.getHeight()/2);
		vitMeBigDie.setPosition(game.width_new/2-vitMeBigDie.getWidth()/2,
				game.Scene_Height/2-vitMeBigDie.getHeight()/2);
		// Add order is draw order: the dark overlay first, then the die image, the panel, the
		// buttons, the words and the labels on top. All three words are added, but only the one
		// matching the end state slides in; the others stay off-screen.
		groupGameOver = new Group();
		groupGameOver.addActor(blackGameOver);
		groupGameOver.addActor(vitMeBigDie);
		groupGameOver.addActor(gameOverImg);
		groupGameOver.addActor(vitMeOfGOV);
		groupGameOver.addActor(refreshGOV);
		groupGameOver.addActor(menuGOV);
		groupGameOver.addActor(playUp);
		groupGameOver.addActor(gameOverWord);
		groupGameOver.addActor(gamePassWord);
		groupGameOver.addActor(gameWinWord);
		groupGameOver.addActor(label_score);
		groupGameOver.addActor(label_bestScore);
		
	}
	/**
	 * Everything is placed relative to the panel at x = -1000. For a 600-wide panel the centre is
	 * -700, refreshGOV's right edge lands at -705, and playUp and menuGOV start at -695, all at
	 * panel bottom + 70.
	 */
	public void setPositionGameOverAndGamePass(){
		gameOverImg.setPosition(-1000, game.Scene_Height/2-gameOverImg.getHeight()/2);
		refreshGOV.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 - refreshGOV.getWidth()-5, gameOverImg.getY()+70);
		playUp.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 +5, gameOverImg.getY()+70);
		menuGOV.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 +5, gameOverImg.getY()+70);
		gameOverWord.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 - gameOverWord.getWidth()/2,
				gameOverImg.getY()+gameOverImg.getHeight() -gameOverWord.getHeight()-20);
		gamePassWord.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 - gameOverWord.getWidth()/2,
				gameOverImg.getY()+gameOverImg.getHeight() -gamePassWord.getHeight()-20	);
		gameWinWord.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 - gameWinWord.getWidth()/2,
				gameOverImg.getY()+gameOverImg.getHeight() -gameWinWord.getHeight()-20	);
		vitMeOfGOV.setPosition(gameOverImg.getX()-75, gameOverImg.getY());
		label_score.setAlignment(Align.center);
		// The label heights are fixed at 350 and 280 rather than derived from the panel.
		label_score.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 - label_score.getWidth()/2, 350);
		label_score.setColor(new Color(0, 0, 0, 1));
		label_bestScore.setAlignment(Align.center);
		label_bestScore.setPosition(gameOverImg.getX()+gameOverImg.getWidth()/2 - label_bestScore.getWidth()/2, 280);
		label_bestScore.setColor(new Color(108f / 255f, 41f / 255f, 18f / 255f, 1));
		
		
	}
	Image blackGameOver;
	Image vitMeBigDie;
	Group groupGameOver;
	Texture vitMeBigDieTexture;
	@Override
	public void render(float delta) {
		// The end-state checks run before the ad and back-key handling, in the same frame.
		super.render(delta);
		
		setGameOver();
		setGamePass();
		setGameWin();
		setMusic();
		// The banner is requested once on entering Pause. callAds is set only when a handler
		// exists, so a handler that appears later still gets the call. Outside Pause the banner is
		// hidden every frame.
		if(game.gameState==GameState.Pause){
			if(!callAds){
				if(game.handler!=null){
					game.handler.showAdsBaner(true);
					callAds = true;
				}
			}
		}else{
			callAds = false;
			if(game.handler!=null)
			game.handler.showAdsBaner(false);
		}
		// Requested once per GameOver; leaving that state clears the flag for the next one.
		if(game.gameState==GameState.GameOver){
			if(!callAdsInit){
				if(game.handler!=null){
					game.handler.showAdsInit(true);
					callAdsInit = true;
				}
			}
		}else{
			callAdsInit = false;
			
		}
		// isKeyJustPressed is true only on the frame the key goes down, so one press moves one
		// step: Play to Pause, Pause to the menu, Menu exits the app, and Ranking goes to the
		// menu.
		if (game.gameState == GameState.Play && Gdx.input.isKeyJustPressed(Keys.BACK)) 
		{
			game.gameState= GameState.Pause;
			
		}else if(game.gameState == GameState.Pause && Gdx.input.isKeyJustPressed(Keys.BACK)){
			game.checkGamepause = false;
			game.setScreen(new MenuScene(game));
		}else if (game.gameState== GameState.Menu
				&&Gdx.input.isKeyJustPressed(Keys.BACK)) {
			Gdx.app.exit();
		}
		else if (game.gameState == GameState.Ranking && Gdx.input.isKeyJustPressed(Keys.BACK)) {
				game.setScreen(new MenuScene(game));
				
		}
		
	}
	
	@Override
	public void hide() {
		// Every screen switch builds a new screen, so this panel and its images are not shown again,
		// and the tasks still pending on the timer belong to this screen.
		Timer.instance().clear();
		// Taking the group off the shared mainStage first means the stage stops drawing images
		// whose textures are freed next.
		groupGameOver.remove();
		gameOverText.dispose();
		vitMeBigDieTexture.dispose();
		scoreStyle.font.dispose();
		bestScoreStyle.font.dispose();
	}
	
	/**
	 * Keeps the banner call from repeating every frame while paused.
	 */
	private boolean callAds;
	boolean callAdsInit;
	/**
	 * Runs every frame. A track plays when getMusic() is false and stops when it is true. Menu
	 * state uses menuSound; otherwise even levels use music1 and odd levels music2. For example,
	 * gameLevel 3 gives 3 % 2 == 1, so music2 plays and music1 stops. A negative level gives a
	 * remainder of -1, which stops both.
	 */
	public void setMusic(){
		if (game.gameState == GameState.Menu) {
			if (!game.getMusic()) {
				game.menuSound.setLooping(true);
				game.menuSound.play();

			} else {
				game.menuSound.stop();
			}
		} else {
			game.menuSound.stop();
		}
		if (game.gameState != GameState.Menu) {
			if (game.gameLevel % 2 == 0) {
				if (!game.getMusic()) {

					game.music1.setLooping(true);
					game.music1.play();

				} else {
					game.music1.stop();
				}
			}else{
				game.music1.stop();
			}
			if (game.gameLevel % 2 == 1) {
				
				if (!game.getMusic()) {
					game.music2.setLooping(true);
					game.music2.play();

				} else {
					game.music2.stop();
				}
			}else{
				game.music2.stop();
			}
		} else {
			game.music2.stop();
			game.music1.stop();
		}
	}
	
	/**
	 * Shared by setGameOver, setGamePass and setGameWin, and cleared only by the refresh task.
	 * Whichever end state is seen first shows its panel, and the others are blocked until then.
	 */
	boolean callGameOverOneTime ;
	/**
	 * Unlike pass and win, this path shows the best score without updating it. The die image grows
	 * for 1 s and shrinks for 0.7 s, then the panel slides in over 0.5 s, about 2.2 s in all.
	 * playUp stays off-screen.
	 */
	public void setGameOver(){
		if (game.gameState == GameState.GameOver&&!callGameOverOneTime) {
			
			game.mainStage.addActor(groupGameOver);
			if (game.getSound())
				game.thua.play();
			label_score.setText(String.valueOf(game.gameScore));
			label_bestScore.setText("Best Score: "+String.valueOf(game.getBestScore()));
			vitMeBigDie.addAction(Actions.sequence(Actions.scaleTo(483, 534, 1f),
					Actions.scaleTo(1f, 1f, .7f), Actions.run(new Runnable() {
						@Override
						public void run() {
							// Each move keeps the current y, so only x changes.
							gameOverImg.addAction(Actions.moveTo(
									game.width_new / 2 - gameOverImg.getWidth() / 2,
									gameOverImg.getY(), .5f));
							refreshGOV.addAction(Actions.moveTo(game.width_new / 2
									- refreshGOV.getWidth() - 10, gameOverImg.getY() + 70,
									.5f));
							menuGOV.addAction(Actions.moveTo(game.width_new / 2+10,
									gameOverImg.getY() + 70, .5f));
							gameOverWord.addAction(Actions.moveTo(
									game.width_new / 2 - gameOverWord.getWidth() / 2,
									gameOverWord.getY(), 0.5f));
							label_score.addAction(Actions.moveTo(
									game.width_new / 2 - label_score.getWidth() / 2,
									label_score.getY(), 0.5f));
							label_bestScore.addAction(Actions.moveTo(
									game.width_new / 2 - label_bestScore.getWidth() / 2,
									label_bestScore.getY(), 0.5f));
							// Ends 70 px left of the panel's left edge, where
							// setPositionGameOverAndGamePass had put it 75 px left.
							vitMeOfGOV.addAction(Actions.moveTo(
									game.width_new / 2 - gameOverImg.getWidth() / 2-70,
									vitMeOfGOV.getY(), .5f));

						}
					})));
			// Set right after queuing the actions, so the next frame does not add the group or
			// restart the animation again.
			callGameOverOneTime = true;

		}
	}
	/**
	 * Plays the win sound, stores the score as the best when it is at least the best, then slides
	 * in the panel with the refresh and next-level buttons.
	 */
	public void setGamePass(){
		if(!callGameOverOneTime&&game.gameState==GameState.Pass){
			if(game.getSound())
				game.thang.play();
			game.mainStage.addActor(groupGameOver);
			// An equal score also calls setBestScore.
			if(game.getBestScore()<=game.gameScore){
				game.setBestScore(game.gameScore);
			}
			label_score.setText(String.valueOf(game.gameScore));
			label_bestScore.setText("Best Score: "+String.valueOf(game.getBestScore()));
			gameOverImg.addAction(Actions.moveTo(game.width_new/2-gameOverImg.getWidth()/2, gameOverImg.getY(),.5f));
			refreshGOV.addAction(Actions.moveTo(game.width_new/2-refreshGOV.getWidth()-10, gameOverImg.getY()+70, .5f));
			playUp.addAction(Actions.moveTo(game.width_new/2+10, gameOverImg.getY()+70, .5f));
			gamePassWord.addAction(Actions.moveTo(game.width_new/2-gameOverWord.getWidth()/2, gameOverWord.getY(),0.5f));
			label_score.addAction(Actions.moveTo(game.width_new/2 - label_score.getWidth()/2, label_score.getY(), 0.5f));
			label_bestScore.addAction(Actions.moveTo(game.width_new/2 - label_bestScore.getWidth()/2, label_bestScore.getY(), 0.5f));

		
			callGameOverOneTime = true;

		}
	}
	
	
	/**
	 * Same as setGamePass, but with no sound, and it shows the menu button instead of the
	 * next-level button.
	 */
	public void setGameWin(){
		if(!callGameOverOneTime&&game.gameState== GameState.GameWin){
			game.mainStage.addActor(groupGameOver);
			if(game.getBestScore()<=game.gameScore){
				game.setBestScore(game.gameScore);
			}
			label_score.setText(String.valueOf(game.gameScore));
			label_bestScore.setText("Best Score: "+String.valueOf(game.getBestScore()));
			gameOverImg.addAction(Actions.moveTo(game.width_new/2-gameOverImg.getWidth()/2, gameOverImg.getY(),.5f));
			menuGOV.addAction(Actions.moveTo(game.width_new/2+10, gameOverImg.getY()+70, .5f));
			refreshGOV.addAction(Actions.moveTo(game.width_new/2 - refreshGOV.getWidth()-10, gameOverImg.getY()+70, .5f));
			gameWinWord.addAction(Actions.moveTo(game.width_new/2-gameWinWord.getWidth()/2, gameWinWord.getY(),0.5f));
			label_score.addAction(Actions.moveTo(game.width_new/2 - label_score.getWidth()/2, label_score.getY(), 0.5f));
			label_bestScore.addAction(Actions.moveTo(game.width_new/2 - label_bestScore.getWidth()/2, label_bestScore.getY(), 0.5f));

			callGameOverOneTime = true;

		}
	}
	
	
}

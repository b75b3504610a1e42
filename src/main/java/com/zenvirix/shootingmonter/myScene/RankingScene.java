/*
 * Shows an online leaderboard scene. It places a background, a board, a close button, a spinning
 * wait image and a retry button on the shared stage, then sends two HTTP requests: one submits the
 * player's name, best score and device ID, the other asks for the list. One listener handles both
 * responses. On the render thread it parses any XML "user" elements into two tables of up to five
 * rows each. On failure the retry button appears after two seconds, and retry clears both tables
 * and calls getData again; hide releases what the scene created.
 */
package com.zenvirix.shootingmonter.myScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.XmlReader;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.myImageButton;

import java.util.HashMap;

public class RankingScene extends BaseScene {

	/**
	 * Supplies the shared stage, atlas, sound setting, fonts and screen switching used throughout
	 * the scene.
	 */
	GameScene game;
	Texture trBg;
	Image bg;

	Texture trBoard;
	Image imgBoard;
	Label.LabelStyle labelStyle;

	Image closeButton;
	Table table, table2;
	String nameUser;
	String scoreUser;
	Image waiting;
	myImageButton reload;

	/**
	 * Detaches each actor from the stage, then disposes the two textures this scene loaded and
	 * nulls them, so a later call skips them.
	 */
	public void deleteAll() {
		deleteAtlas(bg);

		deleteAtlas(imgBoard);

		deleteAtlas(closeButton);
		deleteAtlas(table);
		deleteAtlas(table2);
		deleteAtlas(waiting);
		deleteAtlas(reload);

		if (trBg != null) {
			trBg.dispose();
			trBg = null;
		}
		if (trBoard != null) {
			trBoard.dispose();
			trBoard = null;
		}
		labelStyle.font.dispose();

	}

	/**
	 * Null actors are skipped, so actors that were never created do not stop the cleanup.
	 */
	public void deleteAtlas(Actor actor) {
		if (actor != null) {
			actor.remove();
		}
	}

	@Override
	public void hide() {
		// The scene's actors and textures are released before the base class handles hide.
		deleteAll();
		super.hide();
	}

	public RankingScene(GameScene gameScene) {
		super(gameScene);
		game = gameScene;
		nameUser = "Sample Player";
		scoreUser = "222000";

		// Routes input to the shared stage so the close and retry listeners receive clicks.
		Gdx.input.setInputProcessor(game.mainStage);
		trBg = new Texture("rankingScene/bg_gameplay.jpg");
		bg = new Image(trBg);
		bg.setSize(game.width_new, game.Scene_Height);

		trBoard = new Texture("rankingScene/ranking.png");
		imgBoard = new Image(trBoard);
		
		labelStyle = new Label.LabelStyle(game.loadFont("fonts/UVNBanhMi.ttf", 33), new Color(1, 1, 1, 1));
		// Center the board on screen
		imgBoard.setPosition(game.width_new / 2 - imgBoard.getWidth() / 2,
				game.Scene_Height / 2 - imgBoard.getHeight() / 2);

		closeButton = new Image(game.atlas.findRegion("closeRanking"));
		// Lines the button's right edge up with the board's right edge; its height is fixed at
		// 500.
		closeButton.setPosition(imgBoard.getX() + imgBoard.getWidth() - closeButton.getWidth(), 500);
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (game.getSound()) {
					game.click.play();
				}
				game.setScreen(new MenuScene(game));

			}

		});

		table = new Table();
		table.setBounds(0, 0, 360, 250);
		// The 250 and 100 column widths add to 350, within the table's 360 width.
		table.columnDefaults(0).width(250);
		table.columnDefaults(1).width(100);
		table.setPosition(imgBoard.getX() + 70, imgBoard.getY() + 120);

		table2 = new Table();
		table2.setBounds(0, 0, 360, 250);
		table2.columnDefaults(0).width(250);
		table2.columnDefaults(1).width(100);
		// Sits 390 units right of the first table and holds ranks 6 to 10.
		table2.setPosition(imgBoard.getX() + 460, imgBoard.getY() + 120);

		waiting = new Image(game.atlas.findRegion("waiting"));
		waiting.setOrigin(waiting.getWidth() / 2, waiting.getHeight() / 2);
		waiting.setPosition(game.width_new / 2 - waiting.getWidth() / 2,
				game.Scene_Height / 2 - waiting.getHeight() / 2);
		// Turns -360 degrees every 0.2 seconds, forever; the action stays on the actor while it is
		// removed and added again.
		waiting.addAction(Actions.forever(Actions.rotateBy(-360, 0.2f)));

		reload = new myImageButton(game.atlas.findRegion("tryagain"), game.atlas.findRegion("tryagain_touch"));
		reload.setPosition(game.width_new / 2 - reload.getWidth() / 2,
				game.Scene_Height / 2 - reload.getHeight() / 2);
		reload.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (game.getSound()) {
					game.click.play();
				}
				// Clears old rows so a refetch does not stack new rows under them.
				table.clearChildren();
				table2.clearChildren();
				reload.setVisible(false);
				getData();

			}
		});

		// Add to Stage
		game.mainStage.addActor(bg);
		// The wait image is not added here; getData adds it each time it starts a fetch.
		game.mainStage.addActor(imgBoard);
		game.mainStage.addActor(table);
		game.mainStage.addActor(table2);
		game.mainStage.addActor(closeButton);
		game.mainStage.addActor(reload);

		game.gameState = GameScene.GameState.Ranking;
		getData();
	}

	public void getData() {
		// Called from the constructor and from retry; adding waiting again moves it from any
		// earlier parent, so only one copy shows.
		reload.setVisible(false);
		game.mainStage.addActor(waiting);

		// The system property ranking.host (host or host:port) points the requests at another server.
		String host = System.getProperty("ranking.host", "203.0.113.10");
		final Net.HttpRequest getUserRequest = new Net.HttpRequest("GET");
		getUserRequest.setUrl("http://" + host + "/hsshootingmonster?getUser=1");
		getUserRequest.setHeader("Content-Type", "application/xml;charset='UTF-8'");

		String device = game.ID;
		String name = game.getUsername();
		int score = game.getBestScore();

		// The form string becomes the body of a GET, e.g. setUser=1&name=...&score=...&device=...;
		// HashMap sets the key order.
		final Net.HttpRequest setUserRequest = new Net.HttpRequest("GET");
		setUserRequest.setUrl("http://" + host + "/hsshootingmonster");
		setUserRequest.setHeader("Content-Type", "application/xml;charset='UTF-8'");
		HashMap<String, String> parameters = new HashMap<String, String>();


		parameters.put("setUser", "1");
		parameters.put("name", name);
		parameters.put("score", String.valueOf(score));
		parameters.put("device", device);
		setUserRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));

		// Both requests share this listener, so either response can fill the tables or trigger
		// failed.
		Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {

				final HttpStatus status = httpResponse.getStatus();
				// Receive data in string here, as the response is gone once this returns; the stage is
				// changed on the render thread only.
				final String response = httpResponse.getResultAsString();
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							// Only 2xx codes count as success; any other code goes to failed with
							// no throwable.
							if (status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
								reload.setVisible(false);

								XmlReader xml = new XmlReader();
								final XmlReader.Element xmlElement = xml.parse(response);

								Array<XmlReader.Element> children = xmlElement.getChildrenByName("user");

								// An empty or missing list leaves the spinner showing and the
								// retry button hidden.
								if (children != null && children.size > 0) {
									waiting.remove();
									setRanking(children);
								}

							} else {
								failed(null);
							}
						} catch (Exception e) {
							failed(e);
						}
					}
				});

			}

			@Override
			public void failed(Throwable t) {
				// Waits two seconds, then shows retry and removes the spinner.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						reload.setVisible(true);
						waiting.remove();
					}

				}, 2);

			}

			@Override
			public void cancelled() {

			}
		};
		// Both requests are sent at once, so their responses can arrive in either order.
		Gdx.net.sendHttpRequest(setUserRequest, httpResponseListener);
		Gdx.net.sendHttpRequest(getUserRequest, httpResponseListener);
	}

	public void setRanking(Array<XmlReader.Element> children) {
		// Takes up to the first five entries and numbers them 1 to 5 in the left table.
		for (int i = 0; i < 5 && i < children.size; i++) {
			String nameUser = children.get(i).getChildByName("Name").getText();
			String scoreUser = children.get(i).getChildByName("Score").getText();
			// Scores longer than six characters are cut, e.g. "1234567" becomes "123456...".
			if (scoreUser.length() > 6) {
				scoreUser = scoreUser.substring(0, 6) + "...";
			}
			// Names over ten characters keep their first ten, followed by "...".
			if (nameUser.length() > 10) {
				nameUser = nameUser.substring(0, 10) + "...";
			}
			Label name = new Label((i + 1) + ". " + nameUser, labelStyle);
			// 216/255 is about 0.85 green, so with full red and no blue the text is yellow.
			name.setColor(new Color(1, 216f / 255f, 0, 1));
			name.setAlignment(Align.left);
			Label scores = new Label(scoreUser, labelStyle);
			scores.setAlignment(Align.center);
			scores.setColor(new Color(1, 216f / 255f, 0, 1));

			// Each entry adds a name cell and a score cell, then row() starts the next line.
			table.add(name).padBottom(13f);
			table.add(scores).padBottom(13f);
			table.row();
		}

		// Entries at index 5 to 9 are numbered 6 to 10 in the right table; entries after the tenth
		// are not shown.
		for (int i = 5; i < 10 && i < children.size; i++) {
			String nameUser = children.get(i).getChildByName("Name").getText();
			String scoreUser = children.get(i).getChildByName("Score").getText();
			if (scoreUser.length() > 6) {
				scoreUser = scoreUser.substring(0, 6) + "...";
			}
			if (nameUser.length() > 10) {
				nameUser = nameUser.substring(0, 10) + "...";
			}
			Label name = new Label((i + 1) + ". " + nameUser, labelStyle);
			name.setColor(new Color(1, 216f / 255f, 0, 1));
			name.setAlignment(Align.left);
			Label scores = new Label(scoreUser, labelStyle);
			scores.setAlignment(Align.center);
			scores.setColor(new Color(1, 216f / 255f, 0, 1));

			table2.add(name).padBottom(13f);
			table2.add(scores).padBottom(13f);
			table2.row();
		}

	}

}

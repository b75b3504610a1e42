/*
 * Drives the game through the harness the way a player would: start from the menu's Play button,
 * then set level and game fields by name, step frames and assert on score, lives, game state and
 * the current screen. Each test starts with play() and gets a fresh Level1. Panel buttons are
 * clicked only after their slide-in has finished. The level's end is forced by setting
 * numLifeEnemy to 0 or isBiCan to true, rather than by playing it out.
 */
package com.zenvirix.shootingmonter.Game1;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvirix.shootingmonter.Game2.Level2;
import com.zenvirix.shootingmonter.Game8.Level8;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;
import com.zenvirix.shootingmonter.myScene.MenuScene;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import static com.zenvirix.shootingmonter.support.GameHarness.field;
import static com.zenvirix.shootingmonter.support.GameHarness.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A run from the menu's Play: shooting, catches, the end panels, pause and Back. */
public class Level1Test {
    /**
     * JUnit 4 makes a new test-class instance for each test method, so every test gets its own
     * harness and game.
     */
    GameHarness harness = new GameHarness(2);

    /**
     * Waits for the menu (limit 10), clicks its Play button and steps one frame so the screen
     * switch takes effect. The cast throws if that frame did not open Level1.
     */
    Level1 play() {
        harness.waitFor(() -> harness.game.getScreen() instanceof MenuScene, 10);
        harness.click(field(harness.game.getScreen(), "playmenu"));
        harness.frames(1);
        return (Level1) harness.game.getScreen();
    }

    /** Clicks a panel button once it has slid into place. */
    void clickWhenStill(String button) {
        Actor actor = field(harness.game.getScreen(), button);
        // No running actions and an x above 0 mean the panel has stopped sliding and the button is
        // on screen, so the click lands on it.
        harness.waitFor(() -> actor.getActions().size == 0 && actor.getX() > 0, 5);
        harness.click(actor);
    }

    /**
     * The two frames let the new enemy act once in the given state before the test moves it.
     */
    myEnemy enemy(Level1 lv, myEnemy.State state) {
        myEnemy enemy = new myEnemy(harness.game, lv);
        enemy.eState = state;
        lv.groupMonster.addActor(enemy);
        harness.frames(2);
        return enemy;
    }

    @Test
    public void tapShootsAnArrowThatPopsAMonster() {
        Level1 lv = play();
        assertEquals(1, harness.game.gameLevel);
        assertEquals(5, harness.game.lifesOfVitMe);
        assertEquals(0, harness.game.gameScore);
        // A flying enemy marked isNem sits 80 left of the bow, with its top 10 below the bow's y
        // plus 35, so the tapped arrow reaches it. The hit gives 100 points and drops the level's
        // 40 enemies to 39.
        myEnemy target = enemy(lv, myEnemy.State.Bay);
        target.isNem = true;
        lv.arrEnemyFly.add(target);
        target.setPosition(lv.cungTen.getX() - 80, lv.cungTen.getY() + 35 - target.getHeight() - 10);
        harness.click(lv.groupTouch);
        harness.waitFor(() -> harness.game.gameScore == 100, 3);
        assertEquals(39, lv.numLifeEnemy);
        assertEquals(myEnemy.State.Roi, target.eState);
    }

    @Test
    public void climberBitesTheDuckOnlyAtItsHeightAndCostsOneLife() {
        Level1 lv = play();
        harness.frames(2);
        // This climber is 200 above the duck and must not bite. The next one, 5 below the duck's
        // y, does, and that bite takes one of 5 lives before play resumes.
        myEnemy away = enemy(lv, myEnemy.State.Can);
        away.callCan = true;
        away.setY(lv.vitMe.getY() + 200);
        lv.numberLeo1.add(away);
        harness.frames(3);
        assertFalse(lv.isBiCan);

        myEnemy biter = enemy(lv, myEnemy.State.Can);
        biter.callCan = true;
        biter.setY(lv.vitMe.getY() - 5);
        lv.numberLeo1.add(biter);
        harness.frames(3);
        assertTrue(lv.isBiCan);
        harness.waitFor(() -> !lv.isBiCan, 3);
        assertEquals(4, harness.game.lifesOfVitMe);
        harness.waitForState(GameState.Play, 3);
    }

    @Test
    public void laneOfTheBasketPicksTheClimberThatBites() {
        // The basket's y picks the lane the test expects: y 100 gives 0, y 170 gives 100 and y 300
        // gives 2. Raising caiDu to 400 gives 3.
        Level1 lv = play();
        lv.vitMe.setY(100);
        assertEquals(0, lv.callWhenEnemyCan());
        lv.vitMe.setY(170);
        assertEquals(100, lv.callWhenEnemyCan());
        lv.vitMe.setY(300);
        assertEquals(2, lv.callWhenEnemyCan());
        lv.caiDu.setY(400);
        assertEquals(3, lv.callWhenEnemyCan());
    }

    @Test
    public void lastLifeLostEndsTheGameAndReplayRestoresLivesAndScore() {
        // With one life left, a forced bite ends the game. The best score stays 0 even though the
        // score is 300. Replay resets lives to 5, the score to 0 and the enemies to 40.
        Level1 lv = play();
        harness.game.lifesOfVitMe = 1;
        harness.game.gameScore = 300;
        lv.isBiCan = true;
        harness.waitForState(GameState.GameOver, 4);
        assertEquals(0, harness.game.lifesOfVitMe);
        assertEquals(Integer.valueOf(0), Integer.valueOf(harness.game.getBestScore()));
        clickWhenStill("refreshGOV");
        harness.waitForState(GameState.Play, 3);
        assertEquals(5, harness.game.lifesOfVitMe);
        assertEquals(0, harness.game.gameScore);
        assertEquals(40, lv.numLifeEnemy);
    }

    @Test
    public void passingOpensEachNextLevelKeepsTheBestAndLevel8Wins() {
        play();
        // Scores are set per level, and best holds their running maximum, e.g. level 3 scores 100
        // but the best stays 500. Levels 1 to 7 end in Pass, level 8 in GameWin.
        int[] scores = {500, 500, 100, 600, 600, 600, 600, 700};
        int[] best = {500, 500, 500, 600, 600, 600, 600, 700};
        for (int level = 1; level <= 8; level++) {
            BaseScene lv = (BaseScene) harness.game.getScreen();
            assertEquals("Level" + level, lv.getClass().getSimpleName());
            harness.game.gameScore = scores[level - 1];
            setField(lv, "numLifeEnemy", 0);
            harness.waitForState(level < 8 ? GameState.Pass : GameState.GameWin, 4);
            assertEquals(best[level - 1], harness.game.getBestScore());
            if (level < 8) {
                clickWhenStill("playUp");
                harness.waitFor(() -> harness.game.getScreen() != lv, 3);
                assertEquals(level + 1, harness.game.gameLevel);
                assertEquals(GameState.Play, harness.game.gameState);
            }
        }
        assertTrue(harness.game.getScreen() instanceof Level8);

        // After the win, the menu button starts over at level 1, and passing it opens Level2
        // again.
        clickWhenStill("menuGOV");
        Level1 again = play();
        assertEquals(1, harness.game.gameLevel);
        setField(again, "numLifeEnemy", 0);
        harness.waitForState(GameState.Pass, 4);
        clickWhenStill("playUp");
        harness.waitFor(() -> harness.game.getScreen() instanceof Level2, 3);
    }

    @Test
    public void settingPausesAndResumesAndBackLeavesThroughThePause() {
        // The settings button toggles Pause and Play and shows the banner while paused. Back while
        // playing pauses, and Back while paused returns to the menu in the Menu state.
        Level1 lv = play();
        Actor setting = field(lv, "setting");
        harness.click(setting);
        assertEquals(GameState.Pause, harness.game.gameState);
        Actor backPause = field(lv, "backPause");
        harness.waitFor(() -> backPause.getActions().size == 0, 2);
        assertTrue(backPause.getX() > setting.getX() + setting.getWidth());
        assertEquals(Boolean.TRUE, field(harness.platform, "banner"));
        harness.click(setting);
        assertEquals(GameState.Play, harness.game.gameState);

        harness.pressBack();
        assertEquals(GameState.Pause, harness.game.gameState);
        harness.click(setting);
        assertEquals(GameState.Play, harness.game.gameState);
        harness.click(setting);
        harness.pressBack();
        assertTrue(harness.game.getScreen() instanceof MenuScene);
        assertSame(GameState.Menu, harness.game.gameState);

        harness.click(field(play(), "setting"));
        assertEquals(GameState.Pause, harness.game.gameState);
    }

    @Test
    public void backButtonOfThePauseRowReturnsToTheMenu() {
        // The pause row's back button returns to the menu and detaches the settings group from the
        // stage.
        Level1 lv = play();
        harness.click(field(lv, "setting"));
        Actor backPause = field(lv, "backPause");
        harness.waitFor(() -> backPause.getActions().size == 0, 2);
        harness.click(backPause);
        assertTrue(harness.game.getScreen() instanceof MenuScene);
        assertFalse(((Group) field(lv, "groupSetting")).hasParent());
    }
}

/*
 * Starts the whole game through GameHarness and waits for MenuScene. The tests check the loaded
 * assets and menu buttons, check that the sound and music buttons each flip their own setting, and
 * check that two harnesses sharing a preferences folder see one score store. startToMenu is also
 * used by RankingSceneTest.
 */
package com.zenvirix.shootingmonter.myScene;

import com.zenvirix.shootingmonter.myGame.GameScene;
import com.zenvirix.shootingmonter.myGame.SaveScoreT;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MenuSceneTest {
    /**
     * Waits up to 10 s of real time, rendering frames, since loading runs across frames before the
     * menu screen is set.
     */
    static MenuScene startToMenu(GameHarness harness) {
        harness.waitFor(() -> harness.game.getScreen() instanceof MenuScene, 10);
        return (MenuScene) harness.game.getScreen();
    }

    @Test
    public void startLoadsEveryAssetAndReachesTheMenu() {
        GameHarness harness = new GameHarness(2);
        MenuScene menu = startToMenu(harness);
        assertEquals(GameScene.GameState.Menu, harness.game.gameState);
        assertNotNull(harness.game.atlas_test.findRegion("eXMove1"));
        assertNotNull(harness.game.music2);
        assertNotNull(harness.game.aniSao);
        // Each button having a stage means the menu has added it.
        assertTrue(menu.playmenu.getStage() != null && menu.rankingmenu.getStage() != null
                && menu.moreappmenu.getStage() != null);
    }

    @Test
    public void soundAndMusicButtonsFlipTheirSettings() {
        GameHarness harness = new GameHarness(2);
        MenuScene menu = startToMenu(harness);
        // The current values are captured first, so the test holds whichever defaults the game
        // starts with.
        boolean sound = harness.game.getSound(), music = harness.game.getMusic();
        harness.click(menu.soundPause);
        assertNotEquals(sound, harness.game.getSound());
        harness.click(menu.musicPause);
        assertNotEquals(music, harness.game.getMusic());
        // A second press of the same button must restore the original sound value.
        harness.click(menu.soundPause);
        assertEquals(sound, harness.game.getSound());
    }

    @Test
    public void scoreStoreIsSeededOnFirstStartAndFoundLater() {
        // One random folder shared by both harnesses below, so they read and write the same stored
        // preferences.
        String folder = ".shootingmonter-test/" + UUID.randomUUID() + "/";
        new GameHarness(2, folder);
        // The store is opened only after a harness has started a game on that folder, and a first
        // start must leave Score at 0.
        SaveScoreT store = new SaveScoreT(true);
        assertEquals(Integer.valueOf(0), store.loadDataValue("Score", int.class));
        store.saveDataValue("Score", 7);
        // A second start on the same folder must find the existing store and keep the 7 rather
        // than seeding it again.
        new GameHarness(2, folder);
        assertEquals(Integer.valueOf(7), new SaveScoreT(true).loadDataValue("Score", int.class));
    }
}

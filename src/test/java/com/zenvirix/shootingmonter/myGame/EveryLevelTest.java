package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.Game2.Level2;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;
import com.zenvirix.shootingmonter.myScene.MenuScene;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import java.util.List;

import static com.zenvirix.shootingmonter.support.GameHarness.field;
import static com.zenvirix.shootingmonter.support.GameHarness.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In every level, as Next opens it: up and down move the basket, a tap shoots one arrow. Next
 * itself, and what a closed screen leaves behind.
 */
public class EveryLevelTest {
    @Test
    public void basketMovesAndTapShootsInEveryLevel() {
        GameHarness harness = new GameHarness(2);
        for (int level = 1; level <= 8; level++) {
            BaseScene lv = harness.openLevel(level);
            Actor caiDu = field(lv, "caiDu");
            float start = caiDu.getY();
            // Holding up for five frames lifts the basket about 20, with a tolerance of 4.
            harness.press(lv.up);
            harness.frames(5);
            harness.release(lv.up);
            harness.frames(2);
            float top = caiDu.getY();
            assertEquals("level " + level, start + 20, top, 4);
            harness.frames(3);
            // Once released, the basket holds still.
            assertEquals("level " + level, top, caiDu.getY(), 0);
            harness.press(lv.down);
            harness.frames(5);
            harness.release(lv.down);
            harness.frames(2);
            assertTrue("level " + level, caiDu.getY() < top);

            harness.click(field(lv, "groupTouch"));
            List<?> arrows = field(lv, "arrTen");
            // A single tap gives exactly one arrow.
            assertEquals("level " + level, 1, arrows.size());
        }
    }

    @Test
    public void leavingForTheMenuRightAfterACatchLeavesNoTapLayerAndNoPendingRound() throws InterruptedException {
        GameHarness harness = new GameHarness(2);
        for (int level = 1; level <= 8; level++) {
            harness.game.lifesOfVitMe = 5;
            BaseScene lv = harness.openLevel(level);
            // This marks a catch as just happened. The two Back presses, one frame each, then lead
            // from play to the menu.
            setField(lv, "isBiCan", true);
            harness.frames(1);
            harness.pressBack();
            harness.pressBack();
            assertTrue("level " + level, harness.game.getScreen() instanceof MenuScene);
            assertFalse("level " + level, ((Actor) field(lv, "groupTouch")).hasParent());
            // Real-time wait long enough for work the catch scheduled to come due. The frames then
            // run what it posted, and the state must stay Menu.
            Thread.sleep(1600);
            harness.frames(2);
            assertEquals("level " + level, GameState.Menu, harness.game.gameState);
        }
    }

    @Test
    public void doubleTapOnNextOpensOnlyTheFollowingLevel() {
        GameHarness harness = new GameHarness(2);
        BaseScene lv = harness.openLevel(1);
        // No enemies left ends the level with the pass panel.
        setField(lv, "numLifeEnemy", 0);
        harness.waitForState(GameScene.GameState.Pass, 4);
        Actor next = field(lv, "playUp");
        // Next is clicked only once it has stopped moving and is on screen.
        harness.waitFor(() -> next.getActions().size == 0 && next.getX() > 0, 5);
        harness.click(next);
        // The second tap must not advance past level 2.
        harness.click(next);
        assertEquals(2, harness.game.gameLevel);
        harness.waitFor(() -> harness.game.getScreen() instanceof Level2, 3);
    }

    @Test
    public void levelLeftForTheMenuLeavesNoTextureBehind() {
        GameHarness harness = new GameHarness(2);
        // Counts start only after loading, so the menu's own textures are in the baseline and the
        // level must free every texture it made.
        harness.waitFor(() -> harness.game.getScreen() instanceof MenuScene, 10);
        int textures = Texture.getNumManagedTextures();
        harness.openLevel(1);
        harness.pressBack();
        harness.pressBack();
        assertTrue(harness.game.getScreen() instanceof MenuScene);
        assertEquals(textures, Texture.getNumManagedTextures());
    }
}

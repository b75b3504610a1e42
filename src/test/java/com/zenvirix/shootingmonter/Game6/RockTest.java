/*
 * Exercises the rock in Level6 (and Level8) through the harness. In the first test, a hand-built
 * myEnemy is placed 60 units left of cucDa in arrEnemyMoveDa; the rock must end exactly 40 further
 * right, so it is pushed once. In the second test, fields are read by reflection on BaseScene so
 * one loop covers both levels. The rock must not cost a life while over the branch, but placed at
 * the branch's right end it falls, sets isBiCan, takes exactly one life and is put back where it
 * started.
 */
package com.zenvirix.shootingmonter.Game6;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvirix.shootingmonter.myGame.BaseScene;
import com.zenvirix.shootingmonter.myGame.GameScene.GameState;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import static com.zenvirix.shootingmonter.support.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rock on the branch: monsters that reach it push it on; past the branch end it falls and costs a life. */
public class RockTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own harness and
     * preferences folder.
     */
    GameHarness harness = new GameHarness(2);

    Level6 open() {
        return (Level6) harness.openLevel(6);
    }

    @Test
    public void monsterReachingTheRockPushesItOnce() {
        Level6 lv = open();
        float start = lv.cucDa.getX();
        myEnemy pusher = new myEnemy(harness.game, lv);
        // The enemy is set up by hand in state ChayDuoi with checkAddMoveDa cleared and put
        // straight into arrEnemyMoveDa.
        pusher.eState = myEnemy.State.ChayDuoi;
        pusher.checkAddMoveDa = false;
        pusher.setPosition(start - 60, lv.cucDa.getY());
        lv.arrEnemyMoveDa.add(pusher);
        // Waits up to 2 s of real time for the rock to have moved right and to have no running
        // actions.
        harness.waitFor(() -> lv.cucDa.getActions().size == 0 && lv.cucDa.getX() > start, 2);
        harness.frames(40);
        // Forty more frames with the pusher still listed must leave the rock where the first push
        // put it, e.g. start 300 ends at exactly 340, not 380.
        assertEquals(start + 40, lv.cucDa.getX(), 0.01);
    }

    @Test
    public void rockFallsOnTheBasketOnlyPastTheBranchEndAndCostsOneLife() {
        // Level6 and Level8 use the same field names, which is why they are read with
        // GameHarness.field rather than through a typed level.
        for (int level : new int[] {6, 8}) {
            // Lives are reset at the top of each pass because both levels share one harness and
            // the first pass takes a life.
            harness.game.lifesOfVitMe = 5;
            BaseScene lv = harness.openLevel(level);
            Image cucDa = field(lv, "cucDa"), canhcay = field(lv, "canhcay"), caiDu = field(lv, "caiDu");
            float startX = cucDa.getX();
            // 100 units in from the branch's left edge, at y 0; three frames here must not set
            // isBiCan.
            cucDa.setPosition(canhcay.getX() + 100, 0);
            harness.frames(3);
            assertFalse("level " + level, field(lv, "isBiCan"));

            // x equals the branch's right edge exactly (left x plus width), at y 560.
            cucDa.setPosition(canhcay.getX() + canhcay.getWidth(), 560);
            harness.frames(1);
            // One frame later the rock is 5 units lower, so it has started falling.
            assertEquals(555, cucDa.getY(), 0);
            harness.waitFor(() -> field(lv, "isBiCan"), 5);
            // Lets caiDu's y land anywhere from 27 to 35.
            assertEquals(31, caiDu.getY(), 4);
            harness.waitFor(() -> field(lv, "checkGameState"), 3);
            // 120 frames at the mocked 1/60 s delta is two seconds of game time for the life loss
            // and reset to finish.
            harness.frames(120);
            assertEquals("level " + level, 4, harness.game.lifesOfVitMe);
            assertEquals(GameState.Play, harness.game.gameState);
            assertTrue("level " + level, cucDa.isVisible());
            // The rock is back at its starting x and at y 560, still visible.
            assertEquals(startX, cucDa.getX(), 0);
            assertEquals(560, cucDa.getY(), 0);
        }
    }
}

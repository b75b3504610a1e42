package com.zenvirix.shootingmonter.Game6;

import com.zenvirix.shootingmonter.myGame.GameScene.GameState;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rock on the branch: monsters that reach it push it on; past the branch end it falls. */
public class RockTest {
    GameHarness harness = new GameHarness(2);

    Level6 open() {
        return (Level6) harness.openLevel(6);
    }

    @Test
    public void monsterReachingTheRockPushesItOnce() {
        Level6 lv = open();
        float start = lv.cucDa.getX();
        myEnemy pusher = new myEnemy(harness.game, lv);
        pusher.eState = myEnemy.State.ChayDuoi;
        pusher.checkAddMoveDa = false;
        pusher.setPosition(start - 60, lv.cucDa.getY());
        lv.arrEnemyMoveDa.add(pusher);
        harness.waitFor(() -> lv.cucDa.getActions().size == 0 && lv.cucDa.getX() > start, 2);
        harness.frames(40);
        assertEquals(start + 40, lv.cucDa.getX(), 0.01);
    }

    @Test
    public void rockFallsOnTheBasketOnlyPastTheBranchEndAndEndsTheGame() {
        Level6 lv = open();
        lv.cucDa.setPosition(lv.canhcay.getX() + 100, 0);
        harness.frames(3);
        assertFalse(lv.isBiCan);

        lv.cucDa.setPosition(lv.canhcay.getX() + lv.canhcay.getWidth(), 560);
        harness.frames(1);
        assertEquals(555, lv.cucDa.getY(), 0);
        harness.waitFor(() -> lv.isBiCan, 5);
        assertEquals(31, lv.caiDu.getY(), 4);
        harness.waitForState(GameState.GameOver, 3);
        assertTrue(harness.game.lifesOfVitMe < 1);
    }
}

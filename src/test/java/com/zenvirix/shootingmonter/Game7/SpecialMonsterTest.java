/*
 * Checks that a Level7 myEnemy marked isBongDacBiet needs two hits. The balloon is built by hand
 * as a flying, thrown enemy and added to groupMonster and arrEnemyFly. shootAt then moves it into
 * the bow's line and taps groupTouch twice. The first hit only sets banTrung1 with no score and
 * numLifeEnemy still 40. The second sends it to state Roi, adds 100 points and drops numLifeEnemy
 * to 39.
 */
package com.zenvirix.shootingmonter.Game7;

import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The special balloon takes two arrows: the first only marks it and falls away. */
public class SpecialMonsterTest {
    GameHarness harness = new GameHarness(2);

    /**
     * Half a second of wall time passes before each shot, with no frames rendered during it.
     */
    void shootAt(Level7 lv, myEnemy target) throws InterruptedException {
        Thread.sleep(500);
        // Puts the target 80 left of the bow with its top edge 10 below cungTen's y plus 35; for
        // cungTen y 100 and height 60 that is y 65, top at 125.
        target.setPosition(lv.cungTen.getX() - 80, lv.cungTen.getY() + 35 - target.getHeight() - 10);
        harness.click(lv.groupTouch);
    }

    @Test
    public void specialMonsterFallsOnlyToTheSecondArrow() throws InterruptedException {
        Level7 lv = (Level7) harness.openLevel(7);
        myEnemy special = new myEnemy(harness.game, lv, false);
        special.isBongDacBiet = true;
        special.isNem = true;
        special.eState = myEnemy.State.Bay;
        lv.groupMonster.addActor(special);
        lv.arrEnemyFly.add(special);
        harness.frames(2);

        shootAt(lv, special);
        harness.waitFor(() -> special.banTrung1, 2);
        // Ten extra frames give a wrongly fallen balloon time to show state Roi before the checks.
        harness.frames(10);
        assertNotEquals(myEnemy.State.Roi, special.eState);
        assertEquals(0, harness.game.gameScore);
        assertEquals(40, lv.numLifeEnemy);

        shootAt(lv, special);
        // The second hit must reach Roi within 2 s; score and enemy count then change by exactly
        // one kill.
        harness.waitFor(() -> special.eState == myEnemy.State.Roi, 2);
        assertEquals(100, harness.game.gameScore);
        assertEquals(39, lv.numLifeEnemy);
        assertTrue(special.banTrung1);
    }
}

package com.zenvirix.shootingmonter.myGame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import java.util.List;

import static com.zenvirix.shootingmonter.support.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In every level, as Next opens it: up and down move the basket, a tap shoots one arrow. */
public class EveryLevelTest {
    @Test
    public void basketMovesAndTapShootsInEveryLevel() {
        GameHarness harness = new GameHarness(2);
        for (int level = 1; level <= 8; level++) {
            BaseScene lv = harness.openLevel(level);
            Actor caiDu = field(lv, "caiDu");
            float start = caiDu.getY();
            harness.press(lv.up);
            harness.frames(5);
            harness.release(lv.up);
            harness.frames(2);
            float top = caiDu.getY();
            assertEquals("level " + level, start + 20, top, 4);
            harness.frames(3);
            assertEquals("level " + level, top, caiDu.getY(), 0);
            harness.press(lv.down);
            harness.frames(5);
            harness.release(lv.down);
            harness.frames(2);
            assertTrue("level " + level, caiDu.getY() < top);

            harness.click(field(lv, "groupTouch"));
            List<?> arrows = field(lv, "arrTen");
            assertEquals("level " + level, 1, arrows.size());
        }
    }
}

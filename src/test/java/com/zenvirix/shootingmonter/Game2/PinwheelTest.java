/*
 * Drives Level2 frame by frame through GameHarness: lv.caiDu is moved just below lv.chongChong
 * until the level sets checkDungChongChong and pins chongChong 35 above cungTen's y. A BongBong is
 * then placed on chongChong and groupTouch is tapped. The test expects chongChong to be set moving
 * with no arrow in arrTen, the bubble flagged hit, and 50 points scored.
 */
package com.zenvirix.shootingmonter.Game2;

import com.zenvirix.shootingmonter.support.GameHarness;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pinwheel rides the bow once the basket reaches it; a tap throws it instead of an arrow. */
public class PinwheelTest {
    @Test
    public void thrownPinwheelPopsABubbleForFifty() {
        GameHarness harness = new GameHarness(2);
        Level2 lv = (Level2) harness.openLevel(2);
        // caiDu is put 20 units below chongChong, and the level's own frames must notice that; the
        // three frames rendered next are the whole window for checkDungChongChong to turn true.
        lv.caiDu.setY(lv.chongChong.getY() - 20);
        harness.frames(3);
        assertTrue(lv.checkDungChongChong);
        // Delta 0 means the attached position must be exactly cungTen's y plus 35, with no
        // rounding slack.
        assertEquals(lv.cungTen.getY() + 35, lv.chongChong.getY(), 0);

        BongBong bubble = new BongBong(harness.game, lv);
        // The bubble is added both to the drawn group and to arrBongBongFly, the list the
        // assertions read back from the level.
        lv.groupMonster.addActor(bubble);
        lv.arrBongBongFly.add(bubble);
        harness.frames(1);
        // Positioned after a frame has run, so this placement overrides whatever that first frame
        // did to it; subtracting half the size centres the bubble on chongChong's origin, e.g. a
        // 40-wide bubble at chongChong x 300 gets x 280.
        bubble.setPosition(lv.chongChong.getX() - bubble.getWidth() / 2, lv.chongChong.getY() - bubble.getHeight() / 2);
        harness.click(lv.groupTouch);
        harness.frames(2);
        assertTrue(lv.chongChong.checkMove);
        // An empty arrTen shows the tap threw chongChong rather than firing an arrow.
        assertTrue(lv.arrTen.isEmpty());
        assertEquals(50, harness.game.gameScore);
        assertTrue(bubble.isBongBongBiBanTrung2);
    }
}

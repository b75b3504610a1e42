/*
 * Pins the boundaries of the OverlapTester checks with plain Images built by box, no game running.
 * Each case puts a 5 or 10 unit box just inside or just outside one edge. That shows which edges
 * count as touching, how far each rule reaches beyond the first box, and which axes it ignores.
 */
package com.zenvirix.shootingmonter.Ultils;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hit, catch and bite rules: which edges count and which axes are compared. */
public class OverlapTesterTest {
    /**
     * Bounds set directly, with no stage, so getX, getY, getWidth and getHeight are exactly these
     * numbers.
     */
    static Image box(float x, float y, float w, float h) {
        Image image = new Image();
        image.setBounds(x, y, w, h);
        return image;
    }

    @Test
    public void arrowHitsBalloonOfEnemyAboveItsHead() {
        // Enemy spans x 100 to 150 and y 100 to 160, so its top is at 160.
        Image enemy = box(100, 100, 50, 60);
        assertTrue(OverlapTester.overlapBongBongEnemy(enemy, box(160, 150, 5, 5)));
        assertTrue(OverlapTester.overlapBongBongEnemy(enemy, box(101, 200, 5, 5)));
        // Passing x runs from 101 to 160, with 100 and 161 rejected; passing y runs from 150 to
        // 200, ten below the top to forty above it, with 149 and 201 rejected.
        assertFalse(OverlapTester.overlapBongBongEnemy(enemy, box(100, 170, 5, 5)));
        assertFalse(OverlapTester.overlapBongBongEnemy(enemy, box(161, 170, 5, 5)));
        assertFalse(OverlapTester.overlapBongBongEnemy(enemy, box(120, 149, 5, 5)));
        assertFalse(OverlapTester.overlapBongBongEnemy(enemy, box(120, 201, 5, 5)));
    }

    @Test
    public void enemyAndBalloonBoxes() {
        Image enemy = box(100, 100, 50, 60);
        // For the same enemy box, x 81 and 140 pass while 80 and 141 fail; y 80 passes and 171
        // fails.
        assertTrue(OverlapTester.overLapEnemy(enemy, box(140, 80, 5, 5)));
        assertTrue(OverlapTester.overLapEnemy(enemy, box(81, 170, 5, 5)));
        assertFalse(OverlapTester.overLapEnemy(enemy, box(80, 120, 5, 5)));
        assertFalse(OverlapTester.overLapEnemy(enemy, box(141, 120, 5, 5)));
        assertFalse(OverlapTester.overLapEnemy(enemy, box(120, 171, 5, 5)));

        Image balloon = box(100, 100, 40, 50);
        assertTrue(OverlapTester.overLapBongBong(balloon, box(140, 150, 5, 5)));
        // For the balloon spanning 100 to 140 by 100 to 150, its far corner at 140,150 counts,
        // while x at its left edge 100 or y just under its bottom does not.
        assertFalse(OverlapTester.overLapBongBong(balloon, box(100, 120, 5, 5)));
        assertFalse(OverlapTester.overLapBongBong(balloon, box(120, 99, 5, 5)));
    }

    @Test
    public void fruitCatchesTheDuckWithMargins() {
        Image duck = box(100, 100, 40, 50);
        // Duck spans x 100 to 140 and y 100 to 150; the fruit passes at x 145 and 96 and at y 90
        // and 155, but fails at x 95 and y 89 and 156.
        assertTrue(OverlapTester.overlapTraiCay(duck, box(145, 90, 5, 5)));
        assertTrue(OverlapTester.overlapTraiCay(duck, box(96, 155, 5, 5)));
        assertFalse(OverlapTester.overlapTraiCay(duck, box(95, 120, 5, 5)));
        assertFalse(OverlapTester.overlapTraiCay(duck, box(120, 89, 5, 5)));
        assertFalse(OverlapTester.overlapTraiCay(duck, box(120, 156, 5, 5)));
    }

    @Test
    public void biteComparesHeightOnly() {
        // Argument order is the biter first and the climber second; the climber spans y 100 to
        // 180.
        Image climber = box(500, 100, 40, 80);
        // x values 0 and 900 both pass, so only height is compared: y 81 and 180 pass, 80 and 181
        // fail.
        assertTrue(OverlapTester.overlapCan(box(0, 81, 10, 10), climber));
        assertTrue(OverlapTester.overlapCan(box(900, 180, 10, 10), climber));
        assertFalse(OverlapTester.overlapCan(box(500, 80, 10, 10), climber));
        assertFalse(OverlapTester.overlapCan(box(500, 181, 10, 10), climber));
    }

    @Test
    public void thrownThingMustFallStrictlyInside() {
        // Target spans 100 to 140 on both axes.
        Image target = box(100, 100, 40, 40);
        // A 30-wide box at x 80 ends at 110, inside the target, and passes; at 70 its end lands on
        // the left edge 100 and fails; at 110 it starts inside but ends on 140 and fails; y 100,
        // on the bottom edge, also fails.
        assertTrue(OverlapTester.overlapNem(box(80, 120, 30, 10), target));
        assertFalse(OverlapTester.overlapNem(box(70, 120, 30, 10), target));
        assertFalse(OverlapTester.overlapNem(box(80, 100, 30, 10), target));
        assertFalse(OverlapTester.overlapNem(box(110, 120, 30, 10), target));
    }

    @Test
    public void sameRowWithinSeventyToTheLeft() {
        Image first = box(200, 300, 10, 10);
        // Same y and 70 to the left passes, 71 to the left fails, and a one-unit y difference
        // fails even far to the right.
        assertTrue(OverlapTester.overlapRectangles1(first, box(130, 300, 10, 10)));
        assertFalse(OverlapTester.overlapRectangles1(first, box(129, 300, 10, 10)));
        assertFalse(OverlapTester.overlapRectangles1(first, box(300, 301, 10, 10)));
    }
}

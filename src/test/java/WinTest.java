/*
 * Plays levels 1 to 3 in turn through Phone and forces each win by writing the game's fields. It
 * checks that each win clears the next level's lock flag and that the flag is still clear after
 * BuildF is closed and started again. It also checks that levels 2 and 3 load their own wave
 * settings and that the level 3 win ends on finalScreen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class WinTest {

    /** Ends wave 8 of the level in play; the helicopter then picks the hero up. */
    private static void winLevel() throws Exception {
        // Waits up to 10 seconds for heroHelicopter to be cleared before the fields that end the
        // level are written.
        Phone.await("the hero dropped", 10000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.get(Phone.game(), "heroHelicopter") == null;
            }
        });
        // Holds one value per enemy type, written to enemy1Index through enemy8Index, so on the
        // first pass (i = 0) enemy1Index is set to 7.
        int[] counts = { 7, 6, 5, 4, 4, 4, 4, 3 };
        for (int i = 0; i < counts.length; i++) {
            Phone.set(Phone.game(), "enemy" + (i + 1) + "Index", Integer.valueOf(counts[i]));
        }
        Phone.set(Phone.game(), "wave", Integer.valueOf(8));
        Phone.awaitState(5, 30000);
    }

    /** F2 on the win screen closes BuildF; it is then started again up to its menu. */
    private static void closeAndStartAgain() throws Exception {
        Phone.key(Phone.RIGHT_SOFT);
        Phone.awaitClosed();
        Phone.restart();
        Phone.toMenu();
    }

    @Test
    public void eachWinUnlocksTheNextLevelForTheNextStartAndLevel3EndsOnItsFinalScreen() throws Exception {
        Phone.startWithAd();
        Phone.toMenu();
        Phone.playLevel(1);
        winLevel();
        assertNotNull(Phone.get(Phone.game(), "winScreen"));
        assertEquals(0, Phone.intOf("level2Locked"));
        assertEquals(1, Phone.intOf("level3Locked"));

        // The lock flags are read again after the restart to check that they outlast closing the
        // MIDlet.
        closeAndStartAgain();
        assertEquals(0, Phone.intOf("level2Locked"));
        assertEquals(1, Phone.intOf("level3Locked"));
        // After FIRE the barrier sprites should match the flags just read, with level 2 open and
        // level 3 still barred.
        Phone.key(Canvas.FIRE);
        assertFalse(Phone.sprite("level2Barrier").isVisible());
        assertTrue(Phone.sprite("level3Barrier").isVisible());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.playLevel(2);
        assertEquals(2, Phone.intOf("levelNumber"));
        assertEquals(2, Phone.intOf("healthWave1"));
        assertEquals(60, Phone.intOf("duckChanceWave7"));
        assertEquals(8, Phone.intOf("remainingDistance"));
        assertNotNull(Phone.get(Phone.game(), "trackA"));
        Phone.assertTheGroundScrollsToTheLastEnemy();
        winLevel();
        assertEquals(0, Phone.intOf("level3Locked"));

        closeAndStartAgain();
        Phone.playLevel(3);
        assertEquals(3, Phone.intOf("levelNumber"));
        assertEquals(3, Phone.intOf("healthWave1"));
        assertEquals(65, Phone.intOf("duckChanceWave8"));
        assertEquals(10, Phone.intOf("bulletSpeedWave1"));
        assertNull(Phone.get(Phone.game(), "bushLarge"));
        Phone.assertTheGroundScrollsToTheLastEnemy();
        winLevel();
        assertNotNull(Phone.get(Phone.game(), "finalScreen"));
    }
}

/*
 * Opens level selection and checks that the second and third rows are barred and that choosing
 * them keeps the game on that page. Then it starts level 1 and checks the wave values and scenery
 * it loads. It also checks that the ground can scroll far enough for the last wave-7 enemy to
 * appear.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelTest {

    @Test
    public void lockedLevelsStayShutAndLevel1LoadsItsOwnSceneryAndRules() throws Exception {
        Phone.startWithAd();
        Phone.toMenu();
        Phone.key(Canvas.FIRE);
        assertEquals(1, Phone.intOf("menuState"));
        assertTrue(Phone.sprite("level2Barrier").isVisible());
        assertTrue(Phone.sprite("level3Barrier").isVisible());
        // The loop runs twice, for rows 148 and 179, and each FIRE there must leave gameState at 2
        // and the page at 1.
        for (int row = 148; row <= 179; row += 31) {
            Phone.key(Canvas.DOWN);
            assertEquals(row, Phone.y("menuArrow"));
            Phone.key(Canvas.FIRE);
            assertEquals(2, Phone.intOf("gameState"));
            assertEquals(1, Phone.intOf("menuState"));
        }
        Phone.key(Canvas.UP);
        Phone.key(Canvas.UP);
        // Two UPs bring the arrow back to the level 1 row, and the left soft key starts that
        // level.
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitState(3, 2000);
        assertEquals(1, Phone.intOf("levelNumber"));
        assertEquals(1, Phone.intOf("healthWave1"));
        assertEquals(2, Phone.intOf("healthWave2"));
        assertEquals(45, Phone.intOf("duckChanceWave1"));
        assertEquals(55, Phone.intOf("duckChanceWave7"));
        assertEquals(9, Phone.intOf("bulletSpeedWave1"));
        assertEquals(5, Phone.intOf("remainingDistance"));
        // Level 1 loads bushLarge but leaves trackA null, so the scenery is chosen per level.
        assertNull(Phone.get(Phone.game(), "trackA"));
        assertNotNull(Phone.get(Phone.game(), "bushLarge"));
        Phone.assertTheGroundScrollsToTheLastEnemy();
    }
}

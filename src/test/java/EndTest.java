/*
 * Plays level 1 until the lose screen comes up, using one life and one ammo so that the next hit
 * ends the game. It passes the ad through its skip row and starts level 1 again, checking that
 * lives, ammo, score, wave and the first enemy start afresh. It then jumps to wave 7 by setting
 * each earlier wave's enemy index, captures System.out and loses again. Finally it checks that the
 * grenade is hidden and that no "problem in game update" line was printed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class EndTest {

    @Test
    public void losingShowsTheLoseScreenAndFireGoesThroughTheAdToALevelStartedAfresh() throws Exception {
        Phone.startWithAd();
        Phone.toMenu();
        Phone.playLevel(1);
        // one hit on the last life's last ammo ends the game
        Phone.set(Phone.game(), "lives", Integer.valueOf(1));
        // With one life and one ammo left, the next enemy hit ends the game and the state moves to
        // 4.
        Phone.set(Phone.game(), "ammo", Integer.valueOf(1));
        Phone.awaitState(4, 30000);
        assertNotNull(Phone.get(Phone.game(), "loseScreen"));
        Phone.key(Canvas.FIRE);
        Phone.awaitState(401, 10000);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        Phone.awaitState(2, 2000);
        assertEquals(117, Phone.y("menuArrow"));
        Phone.playLevel(1);
        assertTrue(Phone.flag("restartLevel"));
        assertEquals(3, Phone.intOf("lives"));
        assertEquals(10, Phone.intOf("ammo"));
        assertEquals(0, Phone.intOf("score"));
        assertEquals(1, Phone.intOf("wave"));
        assertEquals(-40, ((javax.microedition.lcdui.game.Sprite[]) Phone.get(Phone.game(), "enemy1Sprites"))[0].getX());

        // in wave 7, a grenade on the last life's last ammo ends the game with no fault in the update
        int[] counts = { 7, 6, 5, 4, 4, 4 };
        // Each earlier wave's enemy index is set to these values as if its enemies were all spent,
        // so the game can sit in wave 7.
        for (int i = 0; i < counts.length; i++) {
            Phone.set(Phone.game(), "enemy" + (i + 1) + "Index", Integer.valueOf(counts[i]));
        }
        Phone.set(Phone.game(), "wave", Integer.valueOf(7));
        Sprite enemy = ((Sprite[]) Phone.get(Phone.game(), "enemy7Sprites"))[0];
        // Moving the first wave-7 enemy to x -40, where a hidden enemy is shown, brings it into
        // play at once.
        enemy.setPosition(-40, enemy.getY());
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Autoflush puts each printed line into the buffer at once, so the later contains check
        // sees it.
        System.setOut(new PrintStream(console, true));
        Phone.set(Phone.game(), "lives", Integer.valueOf(1));
        Phone.set(Phone.game(), "ammo", Integer.valueOf(1));
        Phone.awaitState(4, 30000);
        // The short wait lets the updates after the lose state run, so a fault printed there is
        // still caught.
        Thread.sleep(200);
        assertFalse(Phone.sprite("grenadeSprite").isVisible());
        assertFalse(console.toString().contains("problem in game update"));
    }
}

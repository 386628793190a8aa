import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class EndTest {

    @Test
    public void losingShowsTheLoseScreenAndFireGoesThroughTheAdToALevelStartedAfresh() throws Exception {
        Phone.startWithAd();
        Phone.toMenu();
        Phone.playLevel(1);
        // one hit on the last life's last ammo ends the game
        Phone.set(Phone.game(), "lives", Integer.valueOf(1));
        Phone.set(Phone.game(), "ammo", Integer.valueOf(1));
        Phone.awaitState(4, 30000);
        assertNotNull(Phone.get(Phone.game(), "loseScreen"));
        Phone.key(Canvas.FIRE);
        Phone.awaitState(401, 10000);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        Phone.awaitState(2, 2000);
        assertEquals(117, Phone.y("endSprite"));
        Phone.playLevel(1);
        assertTrue(Phone.flag("restartLevel"));
        assertEquals(3, Phone.intOf("lives"));
        assertEquals(10, Phone.intOf("ammo"));
        assertEquals(0, Phone.intOf("score"));
        assertEquals(1, Phone.intOf("wave"));
        assertEquals(-40, ((javax.microedition.lcdui.game.Sprite[]) Phone.get(Phone.game(), "enemy1Sprites"))[0].getX());
    }
}

/*
 * Starts level 1, waits for the hero's helicopter to go, then leaves play with the right soft key
 * and expects the ad screen. Picking the skip row must show no message and reach the menu with
 * resumeFromMenu set and the arrow at 86. frameTick must stay where it was. FIRE there resumes
 * play with lives, ammo and the ground where they were, and the ticks go on from the saved count.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class PauseTest {

    @Test
    public void f2LeavesPlayThroughTheAdAndTheResumeRowGoesBackWhereItWas() throws Exception {
        final List<String> shown = new ArrayList<String>();
        // Every shown message is caught here, so the skip row can be checked to have shown none.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                shown.add(text);
            }
        });
        Phone.startWithAd();
        Phone.toMenu();
        Phone.playLevel(1);
        Phone.await("the hero dropped", 10000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.get(Phone.game(), "heroHelicopter") == null;
            }
        });
        Phone.key(Phone.RIGHT_SOFT);
        Phone.awaitState(401, 10000);
        int tick = Phone.intOf("frameTick");
        int lives = Phone.intOf("lives");
        int ammo = Phone.intOf("ammo");
        int ground = Phone.sprite("groundSprite").getX();
        // the skip row goes on to the menu without handing the click URL on
        Phone.key(Canvas.DOWN);
        // DOWN then FIRE picks the ad's skip row rather than go.
        Phone.key(Canvas.FIRE);
        Phone.awaitState(2, 2000);
        // The extra wait gives any late URL hand-off time to show a message before the check.
        Thread.sleep(300);
        assertTrue(shown.isEmpty());
        assertTrue(Phone.flag("resumeFromMenu"));
        assertEquals(86, Phone.y("menuArrow"));
        // An unchanged frameTick shows that play stayed stopped while the menu was up.
        assertEquals(tick, Phone.intOf("frameTick"));
        Phone.key(Canvas.FIRE);
        Phone.awaitState(3, 2000);
        assertFalse(Phone.flag("resumeFromMenu"));
        assertEquals(lives, Phone.intOf("lives"));
        assertEquals(ammo, Phone.intOf("ammo"));
        // A one-pixel slack covers the ground's sway of one pixel each tick.
        assertTrue(Math.abs(Phone.sprite("groundSprite").getX() - ground) <= 1);
        Phone.await("play goes on", 2000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.intOf("frameTick") > 0;
            }
        });
        // A count above the saved tick shows frameTick went on from where play stopped.
        assertTrue(Phone.intOf("frameTick") > tick);
    }
}

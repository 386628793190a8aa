/*
 * resize sets the emulated display's rectangle, then tells the current screen about the change.
 * Going wide on the menu must give state 6, and going back must restore menu state 2. Going wide
 * during play must give state 402 and keep it there. Back at 240x320 the game must reach the ad
 * screen, state 401.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class ResizeTest {

    /** Resizes the phone's screen as MicroEmulator's Resize button does. */
    static void resize(int width, int height) throws Exception {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        // sizeChanged passes the new size to the current screen, and the sleep gives it time to
        // react before the caller's asserts.
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        Thread.sleep(300);
    }

    @Test
    public void wideShowsTheNotSupportedScreenOrLeavesPlayAndBackAt240TheGameGoesOn() throws Exception {
        Phone.startWithAd();
        Phone.toMenu();
        resize(320, 240);
        assertEquals(6, Phone.intOf("gameState"));
        resize(240, 320);
        assertEquals(2, Phone.intOf("gameState"));

        Phone.playLevel(1);
        resize(320, 240);
        assertEquals(402, Phone.intOf("gameState"));
        // the loop waits while the screen is wide
        Thread.sleep(1000);
        // A second read a second later shows the game stays in state 402 while the screen is wide.
        assertEquals(402, Phone.intOf("gameState"));
        resize(240, 320);
        // Going back to 240x320 from play leads to the ad screen rather than straight back into
        // the level.
        Phone.awaitState(401, 10000);
    }
}

/*
 * Started at 320x240, BuildF stays in state 6 for at least half a second, and going to 240x320
 * closes it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResizeStartTest {

    @Test
    public void startedWideShowsTheNotSupportedScreenAndClosesBackAt240() throws Exception {
        Phone.start(320, 240);
        assertEquals(6, Phone.intOf("gameState"));
        Thread.sleep(500);
        assertEquals(6, Phone.intOf("gameState"));
        ResizeTest.resize(240, 320);
        Phone.awaitClosed();
    }
}

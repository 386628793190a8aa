/*
 * Starts the MIDlet and checks that it is BuildF with a 240x320 canvas. It then waits, each step
 * with its own time limit, for the buffer sprite to reach frame 4 with showPrompt set, then for
 * state 10, then for loadProgress to reach 100 with logoSprite cleared, and finally for gameState
 * to pass 400.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class StartTest {

    @Test
    public void buildFShowsGameScreenAt240x320WithTheSplashThenLoadsInStages() throws Exception {
        Phone.useAdServer();
        Canvas screen = Phone.start();
        assertEquals("BuildF", Phone.midlet().getClass().getName());
        assertEquals(240, screen.getWidth());
        assertEquals(320, screen.getHeight());
        // the loop steps the logo to frame 8, then fills the buffer bar
        Phone.await("the buffer bar full", 8000, new Phone.Check() {
            public boolean ok() throws Exception {
                Sprite buffer = Phone.sprite("bufferSprite");
                // Frame 4 of bufferSprite counts as the full bar, and the null check lets the wait
                // go on while the sprite is not yet created.
                return Phone.flag("showPrompt") && buffer != null && buffer.getFrame() == 4;
            }
        });
        Phone.awaitState(10, 5000);
        Phone.awaitInt("loadProgress", 100, 5000);
        assertNull(Phone.get(screen, "logoSprite"));
        Phone.await("loading done", 2000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.intOf("gameState") > 400;
            }
        });
    }
}

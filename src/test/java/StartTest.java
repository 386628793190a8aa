import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void buildFShowsGameScreenAt240x320AndRunsItsLoop() throws Exception {
        Canvas screen = Phone.start();
        assertEquals("BuildF", Phone.midlet().getClass().getName());
        assertEquals(240, screen.getWidth());
        assertEquals(320, screen.getHeight());
        // the loop steps the splash logo, then loads the resources in stages
        Phone.awaitState(10, 8000);
        Phone.await("loading stages", 5000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.intOf("dataBaseStatus") >= 50;
            }
        });
        assertTrue(Phone.get(screen, "gameThread") != null);
    }
}

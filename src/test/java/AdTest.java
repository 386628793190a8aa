import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class AdTest {

    @Test
    public void adIsShownAndTheGoRowHandsItsClickUrlToThePhone() throws Exception {
        final List<String> shown = new ArrayList<String>();
        // The listener is added before the start so any message shown while the URL is handed on
        // is caught; only its text is kept.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                shown.add(text);
            }
        });
        Canvas game = Phone.startWithAd();
        String url = (String) Phone.get(game, "url");
        // The port is matched loosely because the ad server takes a free port on each run.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/advertiser\\?w=240&h=320"));
        assertEquals(240, ((javax.microedition.lcdui.Image) Phone.get(game, "remoteImage")).getWidth());

        // the arrow moves between the go row (173) and the skip row (204)
        assertEquals(173, Phone.y("adArrowSprite"));
        Phone.key(Canvas.DOWN);
        assertEquals(204, Phone.y("adArrowSprite"));
        // A second DOWN on the lower row leaves the arrow there, so the rows don't wrap.
        Phone.key(Canvas.DOWN);
        assertEquals(204, Phone.y("adArrowSprite"));
        Phone.key(Canvas.UP);
        assertEquals(173, Phone.y("adArrowSprite"));

        // go: the next menu pass hands the click URL to the phone, which shows it
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitState(1, 2000);
        Phone.await("the click URL shown", 3000, new Phone.Check() {
            public boolean ok() {
                return !shown.isEmpty();
            }
        });
        // The shown text ends with the same URL the game read from the ad.
        assertTrue(shown.get(0), shown.get(0).endsWith(url));
        assertEquals(Boolean.FALSE, Phone.get(Phone.midlet(), "adLinkRequested"));
    }
}

/*
 * Points the HTTP proxy at a port that was opened and closed again, so the ad request fails. It
 * then checks that the game reaches state 405 with an empty url and that BuildF closes no sooner
 * than 4.5 seconds later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class AdMissingTest {

    @Test
    public void noAdShowsTheOopsScreenAndClosesTheMidletAfterFiveSeconds() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        Phone.start();
        Phone.awaitState(405, 20000);
        assertEquals("", Phone.get(Phone.game(), "url"));
        long shownAt = System.currentTimeMillis();
        Phone.awaitClosed();
        long waited = System.currentTimeMillis() - shownAt;
        // shownAt is taken only after polling sees state 405, so the measured wait can be a little
        // shorter than the real one.
        assertTrue("closed after " + waited + " ms", waited >= 4500);
    }
}

/*
 * Walks the whole menu in one emulator. It answers the sound question with sound off, then goes
 * into each main-menu page with open and out with back, checking page numbers and arrow rows. It
 * drives the volume bar to both ends and finally picks the last row, which closes the MIDlet.
 * Main-menu rows run 117, 148, 179, 210, 241, 31 apart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class MenuTest {

    private static int menu() throws Exception {
        return Phone.intOf("menuState");
    }

    private static int volumeFrame() throws Exception {
        return ((Sprite) Phone.get(Phone.game(), "volumeBar")).getFrame();
    }

    /**
     * The loop stops once the arrow is at or past row, so a skipped row ends in a failed assert
     * rather than an endless loop.
     */
    private static void open(int row, int page) throws Exception {
        while (Phone.y("menuArrow") < row) {
            Phone.key(Canvas.DOWN);
        }
        assertEquals(row, Phone.y("menuArrow"));
        Phone.key(Canvas.FIRE);
        assertEquals(page, menu());
    }

    /**
     * The right soft key must return to page 0 with the arrow still on the row that opened the
     * page.
     */
    private static void back(int row) throws Exception {
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu());
        assertEquals(row, Phone.y("menuArrow"));
    }

    @Test
    public void soundOffThenEachMenuPageOpensAndReturnsAndQuitCloses() throws Exception {
        Phone.startWithAd();
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        Phone.awaitState(1, 2000);
        // the sound question: rows 160 (on) and 191 (off)
        assertEquals(160, Phone.y("menuArrow"));
        // Two DOWNs from 160 stop at 191, so the second one hits the bottom of the two rows.
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        assertEquals(191, Phone.y("menuArrow"));
        Phone.key(Phone.LEFT_SOFT);
        Phone.awaitState(2, 2000);
        // With sound off the volume bar sits at frame 0; with sound on, PlayTest sees frame 10.
        assertEquals(0, volumeFrame());
        assertEquals(117, Phone.y("menuArrow"));
        Phone.key(Canvas.UP);
        // UP on the top row leaves the arrow at 117.
        assertEquals(117, Phone.y("menuArrow"));

        open(117, 1);
        assertTrue(((Sprite) Phone.get(Phone.game(), "level2Barrier")).isVisible());
        back(117);

        open(148, 2);
        assertEquals(100, Phone.y("menuArrow"));
        Phone.key(Canvas.RIGHT);
        Phone.key(Canvas.RIGHT);
        assertEquals(2, volumeFrame());
        // Four LEFTs from frame 2 stop at 0, and twelve RIGHTs from 0 stop at 10, so the bar moves
        // one frame per press within 0 to 10.
        for (int i = 0; i < 4; i++) {
            Phone.key(Canvas.LEFT);
        }
        assertEquals(0, volumeFrame());
        for (int i = 0; i < 12; i++) {
            Phone.key(Canvas.RIGHT);
        }
        assertEquals(10, volumeFrame());
        back(148);

        open(179, 3);
        assertEquals(132, Phone.y("menuArrow"));
        // Page 3 leads to pages 4 and 5, and their right soft key goes back to page 3, not to the
        // main menu.
        Phone.key(Canvas.FIRE);
        assertEquals(4, menu());
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(3, menu());
        Phone.key(Canvas.DOWN);
        assertEquals(163, Phone.y("menuArrow"));
        Phone.key(Canvas.FIRE);
        assertEquals(5, menu());
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(3, menu());
        back(179);

        open(210, 7);
        back(210);

        // The last row, 241, closes BuildF when chosen.
        Phone.key(Canvas.DOWN);
        assertEquals(241, Phone.y("menuArrow"));
        Phone.key(Canvas.FIRE);
        Phone.awaitClosed();
    }
}

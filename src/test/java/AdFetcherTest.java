import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdFetcherTest {

    @Test
    public void extractBetweenTakesTheTextBetweenTheFirstMarkers() {
        assertEquals("x", AdFetcher.extractBetween("<a>x</a><a>y</a>", "<a>", "</a>"));
        assertEquals("", AdFetcher.extractBetween("<a></a>", "<a>", "</a>"));
    }

    @Test
    public void extractBetweenGivesNothingForAnAnswerWithoutTheMarkers() {
        assertEquals("", AdFetcher.extractBetween("", "<tns:URL>", "</tns:URL>"));
        assertEquals("", AdFetcher.extractBetween("<tns:URL>http://x", "<tns:URL>", "</tns:URL>"));
    }
}

/*
 * Checks AdFetcher's string helper extractBetween directly, then runs fetchAd against a local
 * socket that the JVM's HTTP proxy properties point at. The socket reads the request headers up to
 * the blank line and writes the reply in two writes with a pause between them. The expected result
 * therefore needs fetchAd to keep reading until the connection closes, not stop at the first
 * chunk. The expected string also has the &amp; in the body turned back into &.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class AdFetcherTest {

    @Test
    public void extractBetweenTakesTheTextBetweenTheFirstMarkers() {
        // Only the first pair of markers counts: of two tagged items the first one's "x" comes
        // back, and markers with nothing between them give an empty string.
        assertEquals("x", AdFetcher.extractBetween("<a>x</a><a>y</a>", "<a>", "</a>"));
        assertEquals("", AdFetcher.extractBetween("<a></a>", "<a>", "</a>"));
    }

    @Test
    public void extractBetweenGivesNothingForAnAnswerWithoutTheMarkers() {
        // An empty answer, or an opening marker with no closing one, gives an empty string rather
        // than the tail of the text.
        assertEquals("", AdFetcher.extractBetween("", "<tns:URL>", "</tns:URL>"));
        assertEquals("", AdFetcher.extractBetween("<tns:URL>http://x", "<tns:URL>", "</tns:URL>"));
    }

    @Test
    public void fetchAdReadsAnAnswerThatArrivesInPieces() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy
        // property.
        final ServerSocket proxy = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    Socket socket = proxy.accept();
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // readLine gives an empty line at the blank line that ends the headers, which
                    // ends this loop.
                    while (request.readLine().length() > 0) {
                        // the request's headers
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.0 200 OK\r\nContent-Type: text/xml\r\n\r\n<tns:URL>http://a".getBytes());
                    out.flush();
                    Thread.sleep(300);
                    out.write("/b?w=1&amp;h=2</tns:URL>".getBytes());
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // These properties send fetchAd's HTTP request to this socket whatever host it names, and
        // they stay set for the rest of the JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
        assertEquals("<tns:URL>http://a/b?w=1&h=2</tns:URL>", new AdFetcher().fetchAd(240, 320));
        proxy.close();
    }
}

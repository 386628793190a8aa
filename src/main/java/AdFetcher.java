import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class AdFetcher {

    private String requestUrl = "";

    /**
     * Uses the first match of each marker; a missing start marker or any substring exception
     * returns "". Example: "<a>x</a>" with "<a>" and "</a>" gives substring(3, 4) = "x".
     */
    public static String extractBetween(String body, String start, String end) {
        String value = "";
        try {
            int begin = body.indexOf(start);
            if (begin == -1) {
                return value;
            }
            int finish = body.indexOf(end);
            value = body.substring(begin + start.length(), finish);
        } catch (Exception e) {
            System.out.println("Exception is Here in xmlparser >>" + e);
        }
        return value;
    }

    public final String fetchAd(int w, int h) {
        String response = "";
        String character = "";
        HttpConnection conn = null;
        InputStream input = null;
        try {
            requestUrl = "http://m2m1.inner-active.com/simpleM2M/clientRequestAd?aid=YOUR_APP_ID&v=Sm2m-1.5.1&w=" + w + "&h=" + h + "&po=551&test=true";
            conn = (HttpConnection) Connector.open(requestUrl);
            input = conn.openInputStream();
            int ch = input.read();
            character = "" + (char) ch;
            // Reads to the end of the stream, however the body arrives.
            while (ch != -1) {
                // Each pass appends the character read on the previous pass.
                response = response + character;
                ch = input.read();
                character = "" + (char) ch;

                // skip the four characters that follow an '&'
                if (character.equals("&")) {
                    input.read();
                    input.read();
                    input.read();
                    input.read();
                }
            }
        } catch (IOException e) {
            System.out.println(e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException e) {
                System.out.println(e);
            }
        }
        return response;
    }
}

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class AdFetcher {

    private String requestUrl = "";

    /**
     * Uses the first match of each marker; any substring exception returns "". Example: "<a>x</a>"
     * with "<a>" and "</a>" gives substring(3, 4) = "x".
     */
    public static String extractBetween(String body, String start, String end) {
        String value = "";
        try {
            int begin = body.indexOf(start);
            int finish = body.indexOf(end);
            value = body.substring(begin + start.length(), finish);
        } catch (Exception e) {
            System.out.println("Exception is Here in xmlparser >>" + e);
        }
        return value;
    }

    public final String fetchAd(int w, int h) {
        String inputData = "";
        String temp = "";
        try {
            requestUrl = "http://m2m1.inner-active.com/simpleM2M/clientRequestAd?aid=YOUR_APP_ID&v=Sm2m-1.5.1&w=" + w + "&h=" + h + "&po=551&test=true";
            HttpConnection conn = (HttpConnection) Connector.open(requestUrl);
            InputStream input = conn.openInputStream();
            int ch = input.read();
            // Loop count is fixed by the bytes readable without blocking right after the first
            // read.
            int ch1 = input.available();
            temp = "" + (char) ch;
            for (int i = 0; i < ch1; i++) {
                // Each pass appends the character read on the previous pass.
                inputData = inputData + temp;
                temp = "" + (char) input.read();

                // skip the four characters that follow an '&'
                if (temp.equals("&")) {
                    input.read();
                    input.read();
                    input.read();
                    input.read();
                }
            }
        } catch (IOException e) {
            System.out.println(e);
        }
        return inputData;
    }
}

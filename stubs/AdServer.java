import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad network that AdFetcher asks for an ad; it is not the network's service. It
 * answers clientRequestAd with the markup GameScreen reads: the click URL between tns:URL tags and
 * the URL of an ad image on this server between tns:Image tags, and serves that image as a PNG
 * drawn at a size taken from the request's w and h. The game reaches it through the JVM's HTTP
 * proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so nothing leaves this
 * machine. Start: java -cp target/classes AdServer PORT
 */
public class AdServer {

    public static HttpServer start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/simpleM2M/clientRequestAd", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String base = "http://127.0.0.1:" + server.getAddress().getPort();
                String size = "w=" + param(exchange, "w") + "&amp;h=" + param(exchange, "h");
                String markup = "<tns:Response><tns:Ad>"
                        + "<tns:URL>" + base + "/advertiser?" + size + "</tns:URL>"
                        + "<tns:Image>" + base + "/ad.png?" + size + "</tns:Image>"
                        + "</tns:Ad></tns:Response>\n";
                send(exchange, "text/xml", markup.getBytes("UTF-8"));
            }
        });
        server.createContext("/ad.png", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // a banner as wide as the screen and a quarter of its height
                int w = Integer.parseInt(param(exchange, "w"));
                int h = Integer.parseInt(param(exchange, "h")) / 4;
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(0xffcc00));
                g.fillRect(0, 0, w, h);
                g.setColor(Color.BLACK);
                g.drawRect(0, 0, w - 1, h - 1);
                g.drawString("AD " + w + "x" + h, 8, h / 2);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, "image/png", png.toByteArray());
            }
        });
        server.start();
        System.out.println("AdServer on 127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}

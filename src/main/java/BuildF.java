/*
 * Creates a GameScreen on start while started is 1, stops it and signals destruction on destroy,
 * and hands the screen's url to the platform through platformRequest in communicate.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public class BuildF extends MIDlet {

    private static GameScreen gameScreen;
    volatile int started = 1;
    static boolean adLinkRequested = false;

    public void startApp() {
        if (started == 1) {
            gameScreen = new GameScreen(this);
        }
    }

    public void pauseApp() {
        syncState();
    }

    public void destroyApp(boolean unconditional) {
        // Requires startApp to have run first, since gameScreen is only assigned there.
        gameScreen.stop();
        notifyDestroyed();
    }

    final synchronized void syncState() {
    }

    public void communicate() throws ConnectionNotFoundException {
        System.out.println("communication.............................");
        // platformRequest throws ConnectionNotFoundException when the platform cannot handle the
        // URL, and communicate passes that on to its caller.
        platformRequest(gameScreen.url);
        System.out.println("COMPLETE");
    }
}

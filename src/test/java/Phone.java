import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts BuildF in MicroEmulator with no window, as org.microemu.app.Headless does,
 * sends keys to the current screen the way the emulator's display does, and reads GameScreen's
 * fields.
 */
final class Phone {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    private Phone() {
    }

    /** Starts the ad network stand-in on a free port and points the JVM's HTTP proxy at it. */
    static void useAdServer() throws Exception {
        int port = AdServer.start(0).getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the ad network stand-in, starts BuildF and waits for the ad screen. */
    static Canvas startWithAd() throws Exception {
        useAdServer();
        Canvas game = start();
        awaitState(401, 20000);
        return game;
    }

    /** From the ad screen: the skip row, then the sound question answered with sound on. */
    static void toMenu() throws Exception {
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        awaitState(1, 2000);
        key(Canvas.FIRE);
        awaitState(2, 2000);
    }

    /** From the main menu: level selection, then the given level. */
    static void playLevel(int level) throws Exception {
        key(Canvas.FIRE);
        for (int i = 1; i < level; i++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
        awaitState(3, 2000);
    }

    /**
     * In the level just started, the ground scrolls until its x reaches -20, far enough for the
     * last wave-7 enemy, which scrolls with it while hidden, to reach -40 and be shown.
     */
    static void assertTheGroundScrollsToTheLastEnemy() throws Exception {
        int last = ((Sprite[]) get(game(), "enemy7Sprites"))[3].getX();
        int ground = sprite("groundSprite").getX();
        assertTrue("ground at " + ground + ", last enemy at " + last, -20 - ground >= -40 - last);
    }

    static Sprite sprite(String name) throws Exception {
        return (Sprite) get(game(), name);
    }

    static int y(String name) throws Exception {
        return sprite(name).getY();
    }

    static boolean flag(String name) throws Exception {
        return ((Boolean) get(game(), name)).booleanValue();
    }

    /** Waits for GameScreen's int field to reach the given value. */
    static void awaitInt(final String name, final int value, long millis) throws Exception {
        await(name + " " + value, millis, new Check() {
            public boolean ok() throws Exception {
                return intOf(name) == value;
            }
        });
    }

    /** Starts BuildF on a 240x320 phone and waits for its GameScreen to be shown. */
    static Canvas start() throws Exception {
        return start(240, 320);
    }

    /** Starts BuildF on a phone of the given screen size and waits for its GameScreen. */
    static Canvas start(int width, int height) throws Exception {
        Headless.main(new String[] { "--resizableDevice", String.valueOf(width), String.valueOf(height), "BuildF" });
        await("GameScreen shown", 10000, new Check() {
            public boolean ok() {
                return screen() != null && screen().getClass().getName().equals("GameScreen");
            }
        });
        return (Canvas) screen();
    }

    /** Starts BuildF again in the same emulator, with the same record store, up to its ad screen. */
    static void restart() throws Exception {
        final Object before = screen();
        Field instance = Common.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((Common) instance.get(null)).initMIDlet(true);
        await("a new GameScreen", 10000, new Check() {
            public boolean ok() {
                return screen() != before && screen() != null && screen().getClass().getName().equals("GameScreen");
            }
        });
        awaitState(401, 20000);
    }

    static void awaitClosed() throws Exception {
        await("BuildF closed", 8000, new Check() {
            public boolean ok() {
                return !midlet().getClass().getName().equals("BuildF");
            }
        });
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Object screen() {
        DisplayAccess display = display();
        return display == null ? null : display.getCurrent();
    }

    static Canvas game() {
        return (Canvas) screen();
    }

    /** Presses and releases a key code, or a game action given as Canvas.UP and the like. */
    static void key(int code) throws Exception {
        if (code > 0) {
            code = game().getKeyCode(code);
        }
        DisplayAccess display = display();
        display.keyPressed(code);
        display.keyReleased(code);
        Thread.sleep(150);
    }

    static Object get(Object target, String name) throws Exception {
        Field field = findField(target.getClass(), name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field field = findField(target.getClass(), name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static int intOf(String name) throws Exception {
        return ((Integer) get(game(), name)).intValue();
    }

    private static Field findField(Class type, String name) throws NoSuchFieldException {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void await(String what, long millis, Check check) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits for GameScreen's gameState to reach the given value. */
    static void awaitState(final int state, long millis) throws Exception {
        await("gameState " + state, millis, new Check() {
            public boolean ok() throws Exception {
                return screen() != null && screen().getClass().getName().equals("GameScreen")
                        && intOf("gameState") == state;
            }
        });
    }
}

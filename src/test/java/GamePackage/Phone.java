package GamePackage;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The phone of the tests: MicroEmulator's headless host runs the MIDlet GamePackage.Main
 * (one per test JVM), and the tests press its keys and taps and read its screen.
 */
final class Phone {
    /**
     * These are raw key codes for keyPressed; the soft keys -6 and -7 serve as Yes and No.
     */
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, YES = -6, NO = -7;
    static Main main;

    static Main start() {
        // The MIDlet is started once per JVM; every later call returns the same instance.
        if (main == null) {
            // The tests' screen coordinates assume this 240 x 320 device.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GamePackage.Main"});
            until("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof Main
                    && MIDletBridge.getMIDletContext(MIDletBridge.getCurrentMIDlet()) != null);
            main = (Main) MIDletBridge.getCurrentMIDlet();
            until("the main menu", () -> current() instanceof MenuCanvas);
        }
        return main;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(main).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void press(int key) {
        // The 150 ms after the release keeps two presses in a row from running together.
        hold(key, 150);
    }

    static void hold(int key, int ms) {
        DisplayAccess d = display();
        d.keyPressed(key);
        sleep(ms);
        d.keyReleased(key);
        sleep(150);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        sleep(100);
        display().pointerReleased(x, y);
        sleep(200);
    }

    static void tap(Ttext t) {
        // The centre of the text's box, e.g. pozX 10 and endX 50 give x = 30.
        tap((t.pozX + t.endX) / 2, (t.pozY + t.endY) / 2);
    }

    static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void until(String what, BooleanSupplier c) {
        // Polls every 20 ms, and fails the test after 60 s.
        for (long end = System.currentTimeMillis() + 60000; !c.getAsBoolean(); sleep(20)) {
            if (System.currentTimeMillis() > end) fail("no " + what + " within 60 s");
        }
    }

    /** The texts on the screen: the menu's items, or the game's texts. */
    @SuppressWarnings("unchecked")
    static Vector texts() {
        // In the game the list can be null; text() treats that as no texts.
        if (!(current() instanceof MenuCanvas)) return main.obj.getAllText();
        try {
            Field f = MenuCanvas.class.getDeclaredField("items");
            f.setAccessible(true);
            return (Vector) f.get(current());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Ttext text(String s) {
        Vector v = texts();
        for (Object t : v == null ? new Object[0] : v.toArray()) {
            if (((Ttext) t).text.equals(s)) return (Ttext) t;
        }
        return null;
    }

    static boolean shows(String s) {
        return text(s) != null;
    }

    /** Moves the menu's red highlight to the item with the given command, with the up and down keys. */
    static void highlight(int command) {
        while (main.opt > command) press(UP);
        while (main.opt < command) press(DOWN);
    }

    /** From the main menu: Start (with no saved game), FIRE to skip the demo, then the STAGE 1 banner. */
    static void newGame() {
        highlight(3);
        press(FIRE);
        until("the How to play demo", () -> current() instanceof GameCanvas && main.instruction);
        until("the demo skipped", () -> {
            press(FIRE);
            return !main.instruction;
        });
        until("the STAGE 1 banner", () -> shows("STAGE 1"));
    }

    /** Waits until the plane has flown in and can be steered. */
    static Tsamolot plane() {
        // The plane can be steered once its ster field is true.
        until("the plane steered", () -> main.samolot != null && (Boolean) get(main.samolot, "ster"));
        return main.samolot;
    }

    /** Back to the main menu by the right soft key and Yes. */
    static void quitGame() {
        sleep(500);
        press(NO);
        until("Exit game ?", () -> shows("Exit game ?"));
        press(YES);
        // Waiting for "Start" as well makes sure the menu's items are built before the next test
        // reads them.
        until("the main menu", () -> current() instanceof MenuCanvas && shows("Start"));
    }

    /** Stops the game's clock (the phone pauses the MIDlet) while a test sets a scene. */
    static void pause() {
        MIDletBridge.getMIDletAccess(main).pauseApp();
        // The pause gives the game loop time to notice before the scene is changed.
        sleep(300);
    }

    static void resume() {
        try {
            MIDletBridge.getMIDletAccess(main).startApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A field of the game, private or static (o a Class), read as the game holds it. */
    static Object get(Object o, String name) {
        try {
            // When given a Class the field is static, so it is read with a null instance.
            Class c = o instanceof Class ? (Class) o : o.getClass();
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One of the ObjectStore's lists: wrog, strzaly, wstrzaly, bomb, boom, _super, kamikadze, doods. */
    static Vector store(String name) {
        return (Vector) get(ObjectStore.class, name);
    }

    /** The colour (0xRRGGBB) of a pixel of the phone's screen. */
    static int pixel(int x, int y) {
        int[] p = new int[1];
        ((Image) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getRGB(p, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so the result compares with 0xRRGGBB values.
        return p[0] & 0xffffff;
    }

    static boolean anyPixel(Ttext t, int rgb) {
        // Scans every pixel of the text's box; endX and endY are exclusive.
        for (int y = t.pozY; y < t.endY; y++) {
            for (int x = t.pozX; x < t.endX; x++) {
                if (pixel(x, y) == rgb) return true;
            }
        }
        return false;
    }
}

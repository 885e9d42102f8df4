/*
 * Checks the main menu through the phone helpers, with the MIDlet started once. Tests run in name
 * order because each one leaves the menu state the next one starts from, and job6 ends the MIDlet
 * last. Each item has a command number kept in main.opt: 1 AutoFire, 2 Sound, 3 Start, 4 Credits,
 * 5 Exit and 6 Game speed, which highlight() moves to with the up and down keys.
 */
package GamePackage;

import static GamePackage.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu (MenuCanvas), worked with the phone's keys and taps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @BeforeClass
    public static void startMidlet() {
        start();
    }

    @Test
    public void job1_startShowsTheMainMenuOverTheStartScreen() {
        for (String s : new String[] {"R", "F", "AutoFire: off", "Sound: on", "Start", "Credits", "Exit", "Game speed: "}) {
            until(s, () -> shows(s));
        }
        // pixel drops the alpha byte, so the expected colour is plain RGB.
        assertEquals(0x102060, pixel(5, 300));
        press(DOWN);
        // The menu opens with Start (3) highlighted, and DOWN moves to Credits (4).
        assertEquals(4, main.opt);
        until("Credits in red", () -> anyPixel(text("Credits"), 0xff0000));
        press(UP);
        press(UP);
        press(UP);
        press(UP);
        // Four UP presses from 4 would pass item 1; opt stays at 1, so the top of the list is a
        // limit and does not wrap.
        assertEquals("the highlight stops at the first item", 1, main.opt);
    }

    @Test
    public void job2_autoFireFlipsOnceByFireStarOrTap() {
        highlight(1);
        press(FIRE);
        until("AutoFire: on", () -> shows("AutoFire: on"));
        // '*' confirms like FIRE. After the 300 ms pause the flag must have flipped only once.
        press(Canvas.KEY_STAR);
        until("AutoFire: off", () -> shows("AutoFire: off"));
        sleep(300);
        assertFalse("'*' confirms once", main.autoFire);
        highlight(3);
        // Tapping an item that is not highlighted both confirms it and moves the highlight there
        // (opt 1).
        tap(text("AutoFire: off"));
        until("AutoFire: on", () -> shows("AutoFire: on"));
        sleep(300);
        assertTrue("a tap confirms once", main.autoFire);
        assertEquals(1, main.opt);
        press(FIRE);
        assertFalse(main.autoFire);
    }

    @Test
    public void job3_soundFlips() {
        highlight(2);
        // SHUT_UP is the static flag in Audio that the menu's Sound item sets.
        press(Canvas.KEY_STAR);
        until("Sound: off", () -> shows("Sound: off"));
        sleep(300);
        assertTrue(Audio.SHUT_UP);
        press(FIRE);
        until("Sound: on", () -> shows("Sound: on"));
        assertFalse(Audio.SHUT_UP);
    }

    @Test
    public void job4_gameSpeedStepsFrom15To28AndRound() {
        highlight(6);
        // The starting speed is read, stepped up to 28, wrapped to 15 by one more FIRE, then
        // stepped back to the start value for later tests.
        int speed = ImageItem.IL_KLATEK;
        press(Canvas.KEY_STAR);
        sleep(300);
        assertEquals("'*' steps once", speed + 1, ImageItem.IL_KLATEK);
        until("the new speed shown", () -> shows(String.valueOf(speed + 1)));
        while (ImageItem.IL_KLATEK < 28) press(FIRE);
        press(FIRE);
        assertEquals(15, ImageItem.IL_KLATEK);
        until("15 shown", () -> shows("15"));
        while (ImageItem.IL_KLATEK != speed) press(FIRE);
    }

    @Test
    public void job5_creditsShowTheirLinesAndBackReturns() {
        highlight(4);
        press(FIRE);
        for (String s : new String[] {"RIVER FIGHTER", "version 1.1.7", "(C)2011 Marek Nowicki", "Back"}) {
            until(s, () -> shows(s));
        }
        // The Credits screen highlights Back as command 10; leaving it returns with command 3
        // highlighted.
        until("Back highlighted", () -> main.opt == 10);
        press(FIRE);
        until("the main menu", () -> shows("Credits"));
        assertEquals(3, main.opt);
    }

    @Test
    public void job6_exitEndsTheMidlet() {
        highlight(5);
        press(FIRE);
        // A MIDlet with no context has ended, which is why this test runs last.
        until("the MIDlet's end", () -> MIDletBridge.getMIDletContext(main) == null);
    }
}

/*
 * Drives a running game through the shared phone helpers: each test starts from the main menu,
 * presses keys or taps, and waits with until for the game's fields, the object store's lists or
 * the screen's texts to change. The MIDlet is started once for the whole class. After each test
 * backToTheMenu quits any game still showing, so the next test's highlight and newGame find the
 * menu. Tests that change shared statics (game speed, auto fire, sound) put them back in finally
 * blocks, because one MIDlet serves every test.
 */
package GamePackage;

import static GamePackage.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** A game started from the main menu and played with the phone's keys and taps. */
public class GameTest {
    @BeforeClass
    public static void startMidlet() {
        start();
    }

    @After
    public void backToTheMenu() {
        // Quits only when a game is showing, because quitGame waits for "Exit game ?", which the
        // menu never shows.
        if (!(current() instanceof MenuCanvas)) quitGame();
    }

    /**
     * Counts the "_static" items whose bombAd flag equals the argument; with true it gives the
     * number of bomb icons that job08 compares with ilBomb.
     */
    static int icons(boolean bombs) {
        int n = 0;
        for (Object o : store("_static").toArray()) {
            if (((Tstatic) o).bombAd == bombs) n++;
        }
        return n;
    }

    @Test
    public void job07_newGamePlaysTheHowToPlayDemoThenTheStage1Banner() {
        press(FIRE);
        until("the How to play demo", () -> main.instruction);
        // x is read while the demo runs, so the later wait sees a move made by the demo's own
        // steering and not by a key.
        float x = main.samolot.pozX;
        until("the demo's bomb run", () -> !main.obj.bombIsEmpty());
        until("the plane steered by the demo's touch point", () -> main.samolot.pozX != x);
        // FIRE is pressed inside the condition, so the press is repeated on every poll until
        // main.instruction clears.
        until("the demo skipped", () -> {
            press(FIRE);
            return !main.instruction;
        });
        for (String s : new String[] {"STAGE 1", "Objective:", "Fly to the next land", "Exit "}) {
            until(s, () -> shows(s));
        }
    }

    @Test
    public void job08_thePlaneFliesInIsSteeredShootsBombsAndDestroysAnEnemy() {
        newGame();
        Tsamolot s = plane();
        // 320 is the height of the emulated screen; the plane's bottom edge above it means the
        // plane is wholly in view.
        assertTrue("flown in from the bottom", s.pozY + s.getHeight() < 320);
        float x = s.pozX, y = s.pozY;
        hold(LEFT, 1000);
        // Besides moving left, the plane must stay at or right of x 0 during a one-second hold.
        assertTrue(s.pozX < x && s.pozX >= 0);
        hold(UP, 1000);
        assertTrue(s.pozY < y && s.pozY >= 0);

        // keyPressed with no release keeps FIRE held, so shots keep coming until keyReleased.
        display().keyPressed(FIRE);
        until("shots", () -> !store("strzaly").isEmpty());
        display().keyReleased(FIRE);

        int bombs = s.ilBomb;
        // '#' drops a bomb: ilBomb falls by one at once, and the row of bomb icons follows it.
        press(Canvas.KEY_POUND);
        until("the bomb run", () -> !main.obj.bombIsEmpty());
        assertEquals(bombs - 1, s.ilBomb);
        until("one bomb icon fewer", () -> icons(true) == bombs - 1);
        until("the bomb run's end", () -> main.obj.bombIsEmpty());
        // Waits for the plane's private init flag to be false again after the bomb run before the
        // scene is set.
        until("the plane's start over", () -> !(Boolean) get(s, "init"));
        s.setInv(true); // no enemy of the map ends the scenes below

        // a still enemy (speed 0) straight ahead of the plane
        pause();
        // The game is paused, so no frame moves the new enemy before its position is set.
        main.obj.createWrog(1, 1, 0, 1);
        Twrog w = (Twrog) store("wrog").lastElement();
        // Centres the enemy on the plane: plane centre minus half the enemy image width, e.g.
        // plane at 100 and 40 wide with a 30-wide enemy gives 100 + 20 - 15 = 105.
        w.pozX = s.pozX + s.getWidth() / 2 - w.getImage().getWidth() / 2;
        w.pozY = 60;
        s.pozY = 200;
        int points = s.punkty;
        resume();
        display().keyPressed(FIRE);
        // An enemy starts with 70 life (RulesTest sees one shot take 29 of it), so life below 70
        // means a shot landed.
        until("the enemy hit", () -> w.life < 70);
        until("the enemy destroyed", () -> !store("wrog").contains(w));
        display().keyReleased(FIRE);
        assertFalse("it explodes", store("boom").isEmpty());
        // The score is checked both in the field and on screen, where it appears after a leading
        // space.
        until("the score", () -> s.punkty >= points + 100 && shows(" " + s.punkty));

        // touch: a press steers towards the point and fires; a press in the top quarter drops a bomb
        float from = s.pozX;
        // A press at x 230, near the right edge of the 240-wide screen, steers the plane right and
        // fires.
        display().pointerPressed(230, 200);
        until("the plane steered to the touch", () -> s.pozX > from && !store("strzaly").isEmpty());
        display().pointerReleased(230, 200);
        sleep(2500);
        int left = s.ilBomb;
        // y 40 lies in the top quarter of the 320-high screen (below 80), so this tap drops a
        // bomb.
        tap(120, 40);
        until("the touch's bomb run", () -> !main.obj.bombIsEmpty());
        assertEquals(left - 1, s.ilBomb);
    }

    @Test
    public void job04_theGameRunsAtTheChosenSpeed() {
        // IL_KLATEK is static and shared with later tests, so it is saved here and restored in
        // finally.
        int speed = ImageItem.IL_KLATEK;
        highlight(6);
        try {
            while (ImageItem.IL_KLATEK != 28) press(FIRE);
            highlight(3);
            press(FIRE);
            // Also waits for the canvas's private stan to leave 0 before frames are counted.
            until("the How to play demo", () -> main.instruction && (Integer) get(main.canvas, "stan") != 0);
            int frames = (Integer) get(main.canvas, "iCounter");
            sleep(3000);
            frames = (Integer) get(main.canvas, "iCounter") - frames;
            // At 28 frames a second, 3 s give 84 frames; the range 72 to 92 allows for timer and
            // sleep drift.
            assertTrue(frames + " frames in 3 s", frames > 72 && frames < 92);
            until("the demo skipped", () -> {
                press(FIRE);
                return !main.instruction;
            });
        } finally {
            ImageItem.IL_KLATEK = speed;
        }
    }

    @Test
    public void job02_autoFireShootsWithNoKey() {
        // autoFire is set directly rather than through the menu, and is cleared in finally.
        main.autoFire = true;
        try {
            newGame();
            plane();
            until("shots with no key", () -> !store("strzaly").isEmpty());
        } finally {
            main.autoFire = false;
        }
    }

    @Test
    public void job03_soundOffStartsNoEffect() {
        highlight(2);
        press(FIRE);
        until("Sound: off", () -> shows("Sound: off"));
        // The player object is remembered so that assertSame can show no new engine sound replaced
        // it.
        Object player = get(playMidi.class, "plPlayed");
        try {
            newGame();
            plane();
            sleep(500);
            assertSame("the engine's sound is not started", player, get(playMidi.class, "plPlayed"));
        } finally {
            // Sound is switched back on by the flag itself, so later tests start with sound on.
            Audio.SHUT_UP = false;
        }
    }

    @Test
    public void job14_theEngineSoundPlaysThroughTheMediaPlayerAndOnlyAMoreImportantOneCutsIt() {
        newGame();
        // the plane flying in asks for "samolotTurbo" (here a 4 s clip, from the test resources)
        until("the engine's clip started", () -> "samolotTurbo".equals(get(playMidi.class, "namePlayed"))
                && get(playMidi.class, "plPlayed") != null
                && ((Player) get(playMidi.class, "plPlayed")).getState() == Player.STARTED);
        // "jeb" is asked for while the engine clip plays, and after 300 ms the clip is still the
        // one playing; "lifeup" then takes over.
        Audio.getInstance().playMusic("jeb");
        sleep(300);
        assertEquals("a less important sound waits", "samolotTurbo", get(playMidi.class, "namePlayed"));
        Audio.getInstance().playMusic("lifeup");
        until("the extra life's sound first", () -> "lifeup".equals(get(playMidi.class, "namePlayed")));
    }

    @Test
    public void job11_continueCostsAFreeContinueOr20000PointsAndNoEndsTheGame() {
        newGame();
        Tsamolot s = plane();
        // With no lives left the Continue screen appears, counting down from 10, and it is free
        // while free continues remain (3 at the start).
        s.il_zyc = 0;
        until("Continue ?", () -> shows("Continue ?") && shows("Cost: free(3)") && shows("10"));
        until("the countdown", () -> shows("9"));
        // YES accepts: 3 lives again, and the free continues fall from 3 to 2.
        press(YES);
        until("3 lives", () -> s.il_zyc == 3 && !main.contin);
        assertEquals(2, main.freeContin);

        // With no free continues the cost is 20000 points, so 25000 leaves 5000; FIRE accepts like
        // YES.
        main.freeContin = 0;
        s.punkty = 25000;
        s.il_zyc = 0;
        until("Cost: 20 000 points", () -> shows("Cost: 20 000 points"));
        until("the countdown", () -> main.continCounter <= 9);
        press(FIRE);
        until("3 lives", () -> s.il_zyc == 3 && !main.contin);
        assertEquals(5000, s.punkty);

        s.il_zyc = 0;
        until("Continue ?", () -> main.contin);
        sleep(500);
        // NO declines, and GAME OVER leads back to the menu.
        press(NO);
        until("GAME OVER, then the main menu", () -> current() instanceof MenuCanvas);
    }

    @Test
    public void job11_theCountdownsEndIsGameOverWhichDeletesTheSave() throws Exception {
        newGame();
        // An empty SEJVY store is created, so the test can see game over delete it.
        RecordStore.openRecordStore("SEJVY", true).closeRecordStore();
        plane().il_zyc = 0;
        until("Continue ?", () -> main.contin);
        // The countdown is set to 1, so its end comes after one step instead of ten.
        main.continCounter = 1;
        until("GAME OVER", () -> main.gameOver);
        until("the main menu", () -> current() instanceof MenuCanvas);
        assertFalse(RecordApi.haveRecordStore("SEJVY"));
    }

    @Test
    public void job12_exitGameNoResumesYesReturnsToTheMenu() {
        newGame();
        plane();
        sleep(500);
        // The right soft key (NO) opens the exit dialog.
        press(NO);
        for (String t : new String[] {"Exit game ?", " Yes", " No "}) {
            until(t, () -> shows(t));
        }
        // The river's y is sampled, and staying equal over 500 ms shows that the game is halted
        // while the dialog is up.
        float y = main.obj.getTlo().pozY;
        sleep(500);
        assertEquals("the game stands still", y, main.obj.getTlo().pozY, 0);
        // NO in the dialog resumes play; main.hide false means the dialog is gone.
        press(NO);
        until("the game again", () -> !shows("Exit game ?") && !main.hide);
        until("the river moving", () -> main.obj.getTlo().pozY != y);
        quitGame();
    }

    @Test
    public void job13_pauseStopsTheGameAndReleasesHeldKeys() {
        newGame();
        Tsamolot s = plane();
        // RIGHT is held when the MIDlet is paused; pausing must clear its entry _keyCode[1], or
        // the plane would keep moving after resume.
        display().keyPressed(RIGHT);
        pause();
        until("the keys released", () -> !main._keyCode[1]);
        float x = s.pozX, y = main.obj.getTlo().pozY;
        sleep(500);
        assertEquals(x, s.pozX, 0);
        assertEquals(y, main.obj.getTlo().pozY, 0);
        // The key is released before resume, so the game does not see RIGHT still held.
        display().keyReleased(RIGHT);
        resume();
        until("the river moving", () -> main.obj.getTlo().pozY != y);
    }
}

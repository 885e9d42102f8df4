/*
 * Plays through the stages by jumping each map to its last row. Checks the SEJVY save written when
 * a later stage begins, its restore through the Continue submenu, and its deletion by Start new
 * game or a bad record. After each test any running game is quit and SEJVY is deleted, so no test
 * sees another's save.
 */
package GamePackage;

import static GamePackage.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stages one after another, and the game saved at the start of each stage after the first. */
public class StagesTest {
    @BeforeClass
    public static void startMidlet() {
        start();
    }

    @After
    public void backToTheMenu() throws Exception {
        if (!(current() instanceof MenuCanvas)) quitGame();
        if (RecordApi.haveRecordStore("SEJVY")) RecordStore.deleteRecordStore("SEJVY");
    }

    /** Waits for a stage's banner, then plays its map to the end at once and takes its enemies away. */
    static void finishStage(String banner, int rows) {
        until(banner, () -> shows(banner));
        // Pausing lets the map position and the store be changed with no frame in between; pozMap
        // goes to the last row, and the pending waits are cleared.
        pause();
        char[] map = (char[]) get(ObjectStore.class, "map");
        // The row count shows that the banner's stage map is loaded, e.g. 73 rows are 1022 chars.
        assertEquals(rows * 14, map.length);
        ObjectStore.pozMap = map.length - 14;
        main.waits = 0;
        main.obj.cleanElements();
        resume();
    }

    static String[] records() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("SEJVY", false);
        String[] r = new String[rs.getNumRecords()];
        // RMS record ids start at 1.
        for (int i = 0; i < r.length; i++) r[i] = new String(rs.getRecord(i + 1));
        rs.closeRecordStore();
        return r;
    }

    static void fromSubmenu(int command) {
        press(FIRE);
        until("Continue / Start new game / Back", () -> shows("Continue") && shows("Start new game") && shows("Back"));
        // The submenu opens on Continue (31); DOWN moves to Start new game (32).
        until("Continue highlighted", () -> main.opt == 31);
        while (main.opt != command) press(DOWN);
        press(FIRE);
        until("the How to play demo", () -> current() instanceof GameCanvas && main.instruction);
        until("the demo skipped", () -> {
            press(FIRE);
            return !main.instruction;
        });
    }

    /** Lives, bombs, free continues, points, extra-life step and engine power, once the stage has begun. */
    static int[] loaded(String banner) {
        until(banner, () -> shows(banner));
        Tsamolot l = main.samolot;
        // The values come in the same order as the save records after the first.
        return new int[] {l.il_zyc, l.ilBomb, main.freeContin, l.punkty, l.stblPkt, l.power};
    }

    @Test
    public void job09_stage1BonusStage2Stage3TheEndGameOverAndTheMenu() {
        newGame();
        finishStage("STAGE 1", 73);
        // The plane has flown off the top when its bottom edge is above 0.
        until("the plane flying off", () -> main.samolot.pozY + main.samolot.getHeight() < 0);
        // (120, 160) is the centre of the 240×320 screen.
        until("the black screen", () -> main.blackScreen && pixel(120, 160) == 0);
        finishStage("BONUS STAGE", 45);
        until("Destroy F-22 Raptors", () -> shows("STAGE 2") && shows("Destroy F-22 Raptors"));
        finishStage("STAGE 2", 96);
        until("Destroy the great flying wing", () -> shows("STAGE 3") && shows("Destroy the great") && shows("flying wing"));
        finishStage("STAGE 3", 98);
        until("the end animation", () -> main.endAnimation);
        until("GAME OVER", () -> main.gameOver);
        until("the main menu", () -> current() instanceof MenuCanvas);
    }

    @Test
    public void job10_aLaterStageSavesTheGameContinueRestoresItStartNewGameDeletesIt() throws Exception {
        newGame();
        Tsamolot s = plane();
        s.il_zyc = 5;
        s.ilBomb = 4;
        main.freeContin = 2;
        s.punkty = 12345;
        s.stblPkt = 1;
        s.power = 2;
        finishStage("STAGE 1", 73);
        until("the bonus stage", () -> shows("BONUS STAGE"));
        // Seven records: 2, the bonus stage's map number (45 rows, as loadMap(2) gives), followed
        // by the values set above in loaded's order.
        assertArrayEquals(new String[] {"2", "5", "4", "2", "12345", "1", "2"}, records());
        quitGame();

        fromSubmenu(31);
        assertArrayEquals(new int[] {5, 4, 2, 12345, 1, 2}, loaded("BONUS STAGE"));
        quitGame();

        // Start new game begins at STAGE 1 and removes the save.
        fromSubmenu(32);
        until("STAGE 1", () -> shows("STAGE 1"));
        assertFalse(RecordApi.haveRecordStore("SEJVY"));
    }

    @Test
    public void aSavedRecordOutOfRangeFallsBackToItsDefault() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("SEJVY", true);
        // Each value is out of range: the stage falls back to STAGE 1 and the rest to 3 lives, 3
        // bombs, 3 free continues and zero points, step and power.
        for (String r : new String[] {"9", "15", "20", "4", "2000000", "10", "4"}) rs.addRecord(r.getBytes(), 0, r.length());
        rs.closeRecordStore();
        fromSubmenu(31);
        assertArrayEquals(new int[] {3, 3, 3, 0, 0, 0}, loaded("STAGE 1"));
    }
}

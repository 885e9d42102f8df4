/*
 * Checks game rules on an ObjectStore built by the test itself, while the MIDlet stays in its
 * menu. startMidlet clears ObjectStoreFather.alreadyInit, sets a new store as
 * ObjectStoreFather.obj and adds a plane to it. It then builds one trajectory, enemy, explosion,
 * static and shot. Before each test the store's lists are emptied and the plane is reset and
 * placed at y 200, so every test starts with only the plane.
 */
package GamePackage;

import static GamePackage.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, on a game store joined as Main.initGame joins it (the MIDlet stays in its menu). */
public class RulesTest {
    static ObjectStore obj;
    static Tsamolot s;

    @BeforeClass
    public static void startMidlet() {
        start();
        // Cleared before the new ObjectStore is built, and the store is then set as
        // ObjectStoreFather.obj.
        ObjectStoreFather.alreadyInit = false;
        obj = new ObjectStore();
        ObjectStoreFather.obj = obj;
        s = new Tsamolot("/f15gg", 0);
        obj.addPlayer(s);
        new TlineTrajectory(-20, -20, -20, -20, 1, 2000, 0);
        new Twrog(12, 2, 3, 1);
        new Tboom(new int[] {1, 2}, new int[] {1, 2}, .2f);
        new Tstatic(1, true);
        new Tstrzal(23.0f, 23.0f, true, 1);
    }

    @Before
    public void cleanStore() {
        obj.cleanElements();
        s.setInit();
        s.setInit(false);
        // A fixed y keeps the plane's hit box in the same place for each test.
        s.pozY = 200;
    }

    /**
     * Packs one map cell into 16 bits: image number in bits 0-4, behaviour in 5-8, position in
     * 9-12, speed in 13-15. For example slot(2, 1, 3, 2) = 2 + 32 + 1536 + 16384 = 17954.
     */
    static int slot(int nrObr, int behavior, int poz, int speed) {
        return nrObr | behavior << 5 | poz << 9 | speed << 13;
    }

    /**
     * Each row holds seven 16-bit values, low byte first, so a row is 14 chars; 17954 becomes
     * chars 34 and 70. The seventh value is the row's wait.
     */
    static char[] rows(int[][] rows) {
        char[] map = new char[rows.length * 14];
        int i = 0;
        for (int[] row : rows) {
            for (int v : row) {
                map[i++] = (char) (v & 0xff);
                map[i++] = (char) (v >> 8);
            }
        }
        return map;
    }

    /**
     * map is private and static, so it is set by reflection; pozMap is reset so reading starts at
     * the first row.
     */
    static void setMap(char[] map) throws Exception {
        java.lang.reflect.Field f = ObjectStore.class.getDeclaredField("map");
        f.setAccessible(true);
        f.set(null, map);
        ObjectStore.pozMap = 0;
    }

    @Test
    public void mapRowsDecodeIntoEnemiesSceneryAndKamikazesWithTheirWait() throws Exception {
        setMap(rows(new int[][] {
            {slot(2, 1, 3, 2), slot(5, 0, 2, 7), slot(16, 0, 4, 7), slot(10, 9, 1, 2), slot(14, 13, 6, 3), slot(12, 1, 5, 1), 37},
            {slot(0, 10, 0, 0), 0, 0, 0, 0, 0, 50},
            {0, 0, 0, 0, 0, 0, 9}}));
        int doods = store("doods").size();
        // mapInterpreter creates the row's objects and returns its wait, 37.
        assertEquals(37, obj.mapInterpreter());

        Vector wrog = store("wrog");
        // Of the six cells only one becomes an enemy; the nrObr 12 cell with behaviour 1 makes
        // none.
        assertEquals("nrObr 12 is no enemy", 1, wrog.size());
        Twrog w = (Twrog) wrog.firstElement();
        assertEquals(1, w.nrWroga);
        assertEquals(1, get(w, "behavior"));
        assertEquals(2, get(w, "speed"));
        assertEquals((int) (ImageItem.ACTUAL_X - 45 * ImageItem.RESX - w.getImage().getWidth()), (int) w.pozX);

        Vector d = store("doods");
        // The island (image 16) is put at index 1, near the front of the list, while the image-5
        // cell is added after the existing ones at doods + 1.
        assertEquals("a cloud, a cloud more and an island", doods + 3, d.size());
        assertEquals("islands go under the clouds", 16, ((Tdoods) d.elementAt(1)).index);
        assertEquals(5, ((Tdoods) d.elementAt(doods + 1)).index);

        Vector k = store("kamikadze");
        assertEquals(2, k.size());
        assertEquals("behaviour 9 flies /samoboj", 10, ((TlineTrajectory) k.elementAt(0)).nrImg);
        assertEquals("behaviour 13 flies its nrObr", 14, ((TlineTrajectory) k.elementAt(1)).nrImg);
        // A kamikaze flies at its cell's speed plus one: 2 gives 3.
        assertEquals(2 + 1, get(k.elementAt(0), "speed"));

        // A row starting with behaviour 10 returns its wait as -20000 - 50 = -20050.
        assertEquals("behaviour 10 marks a wait that speeds up the river", -20050, obj.mapInterpreter());
        assertEquals("the end of the map", -99999, obj.mapInterpreter());
    }

    @Test
    public void eachLevelLoadsToItsFullSizeAndPlaysToItsEnd() {
        // Pairs of map number and row count; a loaded map is rows × 14 chars.
        int[][] levels = {{1, 73}, {3, 96}, {4, 98}};
        for (int[] l : levels) {
            obj.loadMap(l[0]);
            assertEquals(l[1] * 14, ((char[]) get(ObjectStore.class, "map")).length);
            // The call that returns -99999 also reads a row, so the count starts at 1.
            int rows = 1;
            while (obj.mapInterpreter() > -99999) rows++;
            assertEquals(l[1], rows);
            obj.cleanElements();
        }
        // Neither load error text appears for any of the three maps.
        assertNull(text("Blad Wczytywania mapy"));
        assertNull(text("Blad Wczytywania mapy2"));
    }

    @Test
    public void theBonusMapHoldsOnlyKamikazesAndClouds() {
        for (int n = 0; n < 20; n++) {
            obj.loadMap(2);
            char[] map = (char[]) get(ObjectStore.class, "map");
            assertEquals(45 * 14, map.length);
            for (int i = 0; i < map.length; i += 2) {
                // Decodes each cell as slot packs it, low char first.
                int v = map[i] | map[i + 1] << 8, nr = v & 31, beh = (v >> 5) & 15, poz = (v >> 9) & 15, speed = v >> 13;
                // i % 14 == 12 is the row's seventh value, the wait, which must lie from 11 to 33.
                if (i % 14 == 12) {
                    assertTrue("wait " + v, v >= 11 && v < 34);
                } else if (v != 0 && speed == 7) {
                    assertTrue("cloud " + nr, nr >= 1 && nr <= 13 && poz >= 1 && poz <= 6);
                } else if (v != 0) {
                    assertEquals(13, beh);
                    assertTrue("kamikaze " + nr, (nr == 10 || nr >= 13 && nr <= 15) && poz >= 1 && poz <= 6 && speed >= 3);
                }
            }
        }
    }

    @Test
    public void extraLivesComePast10000And30000And80000Points() {
        // Extra lives come on passing 10000, 30000 and 80000: exactly 10000 gives none, 10001
        // gives one, then 30001 and 80001. 580001 gives no fourth, and stblPkt counts the three.
        s.punkty = 0;
        s.stblPkt = 0;
        s.il_zyc = 3;
        s.addPunkty(10000);
        assertEquals(3, s.il_zyc);
        s.addPunkty(1);
        assertEquals(4, s.il_zyc);
        s.addPunkty(20000);
        assertEquals(5, s.il_zyc);
        s.addPunkty(50000);
        assertEquals(6, s.il_zyc);
        s.addPunkty(500000);
        assertEquals(6, s.il_zyc);
        assertEquals(3, s.stblPkt);
    }

    @Test
    public void powerUpsRaiseThePowerTo3ThenScore2000AndBombUpsAddABomb() {
        s.power = 0;
        s.punkty = 0;
        int bombs = s.ilBomb;
        for (int i = 1; i <= 5; i++) {
            // Each power-up is made at the plane's centre, so the next frame catches it; the first
            // three raise power to 3, and the last two score 2000 each, 4000 in all.
            obj.createSuper(s.pozX + s.getWidth() / 2, s.pozY + s.getHeight() / 2, false);
            obj.gogogoAll();
            assertEquals("caught", 0, obj.ilSuper());
        }
        assertEquals(3, s.power);
        assertEquals(4000, s.punkty);
        obj.createSuper(s.pozX + s.getWidth() / 2, s.pozY + s.getHeight() / 2, true);
        obj.gogogoAll();
        assertEquals(bombs + 1, s.ilBomb);
    }

    @Test
    public void aShotThatHitsIsRemovedAndDamagesTheEnemy() {
        obj.createWrog(1, 1, 0, 1);
        Twrog w = (Twrog) store("wrog").firstElement();
        w.pozX = 100;
        w.pozY = 50;
        // The shot at x 110 overlaps the enemy at 100, while the one at 10 misses; one hit takes
        // 70 to 41.
        obj.addStrzal(new Tstrzal(110, 50, false, 0));
        obj.addStrzal(new Tstrzal(10, 50, false, 0));
        obj.gogogoAll();
        assertEquals(70 - 29, w.life);
        assertEquals("the shot that missed flies on", 1, store("strzaly").size());
    }

    @Test
    public void anInvulnerablePlaneTakesNoDamageAVulnerableOneLosesALife() {
        int lives = s.il_zyc = 3;
        int x = s.getPozX() + s.getWidth() / 2, y = s.getPozY() + s.getHeight() / 2;
        s.setInv(true);
        // An enemy shot starting at the plane's centre hits in the first frame; while invulnerable
        // the shot is removed and life stays 3.
        store("wstrzaly").addElement(new TlineTrajectory(x, y, x, y + 50, 1, 2000, 0));
        obj.gogogoAll();
        assertTrue("the shot is taken", store("wstrzaly").isEmpty());
        assertEquals(3, get(s, "life"));
        s.setInv(false);
        store("wstrzaly").addElement(new TlineTrajectory(x, y, x, y + 50, 1, 2000, 0));
        // After two frames the lost life, the explosion and the new fly-in from below ACTUAL_Y are
        // all seen.
        obj.gogogoAll();
        obj.gogogoAll();
        assertEquals(lives - 1, s.il_zyc);
        assertFalse("it explodes", obj.boomIsEmpty());
        assertTrue("and flies in again", s.pozY > ImageItem.ACTUAL_Y);
    }
}

/*
 * Holds every live game object in shared static lists and runs the per-frame world for a
 * vertically scrolling shooter. Level data is read into a char array, either from a resource or
 * generated at random. mapInterpreter turns each row of that array into enemies, kamikaze flyers
 * and scenery. gogogoAll then advances each list, drops objects that report they are finished, and
 * runs pixel-level collision checks. getGraphics flattens the lists into one Coords array in a
 * fixed layer order, and btUpdateGraphics does the reverse: it rebuilds the lists from an incoming
 * BTCoords array laid out in that same section order.
 */
package GamePackage;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ObjectStore {

    /**
     * The player planes, indexed by the player number passed to getSamolot, damageAllWrog and
     * wstrzalyDrop; entries may be null and are skipped by the loops that check for it.
     */
    private static Vector samolot;
    /**
     * Element 0 is the background built by initTloAndGraphics and is never removed by gogogoDoods
     * or cleanElements; scenery starts at index 1.
     */
    private static Vector doods;
    private static Vector wrog;
    /**
     * Shots fired by players (Tstrzal, each with an owner used to credit hits).
     */
    private static Vector strzaly;
    /**
     * Shots fired by enemies, aimed at planes and tested only against planes.
     */
    private static Vector wstrzaly;
    private static Vector kamikadze;
    private static Vector bomb;
    private static Vector boom;
    /**
     * Pickups; a plane touching one gets superInterpreter called and the pickup is removed.
     */
    private static Vector _super;
    /**
     * Bomb and life indicator entries, kept in the order bombs first, then lives, by createAddon.
     */
    private static Vector _static;
    private static Vector text;
    /**
     * Boom records with positions divided by the screen scale, filled by createBoom for the caller
     * to read through getBtBoomVector.
     */
    private static Vector btBoom;
    /**
     * Level rows of 7 little-endian 16-bit words stored as 14 chars: six object slots, then one
     * trailing value.
     */
    private static char[] map;
    /**
     * Read cursor into map, in chars; each mapInterpreter call moves it forward by exactly 14.
     */
    public static int pozMap;
    public static int nrObr;
    /**
     * Targets already damaged by the current bomb sweep, so each is hit at most once until
     * cleanTemp or cleanElements empties it.
     */
    public static Vector temp;

    /**
     * All lists are static, so constructing a new instance replaces them for every holder; wrog is
     * non-null only if an earlier instance exists and clean has not run, which triggers the debug
     * message.
     */
    public ObjectStore() {
        if (wrog != null) {
            Debuger.getInstance().showString("Powtorne wywolanie ObjectStore::ObjectStore()");
        }

        temp = new Vector();
        wrog = new Vector();
        doods = new Vector();
        strzaly = new Vector();
        samolot = new Vector();
        wstrzaly = new Vector();
        kamikadze = new Vector();
        bomb = new Vector();
        boom = new Vector();
        _super = new Vector();
        _static = new Vector();
        text = new Vector();
        btBoom = new Vector();
    }

    /**
     * Selects a resource and row count by level number and loads size*14 chars, e.g. level 1 has
     * 73 rows and reads 1022 chars. Level 2 is generated by generujBonus instead. The resource is
     * read twice and the two String hash codes compared; on a mismatch the whole read repeats, up
     * to 10 attempts, before an error text is shown and the last buffer is kept. Read-length
     * errors only put a message on screen and do not stop loading.
     */
    public void loadMap(int nr) {
        pozMap = 0;
        int cnt = 0;
        try {
            char[] buf;
            for (;;) {
                int size = 0;
                String mapName = "";
                // Numbers 1, 3 and 4 map to the level1, level2 and level3 resources, so the
                // resource number differs from nr for the last two.
                switch (nr) {
                    case 1:
                        mapName = "/level1";
                        size = 73;
                        break;
                    case 2:
                        size = 45;
                        map = generujBonus(size);
                        return;
                    case 3:
                        mapName = "/level2";
                        size = 96;
                        break;
                    case 4:
                        mapName = "/level3";
                        size = 98;
                        break;
                    default:
                        break;
                }
                size *= 14;
                buf = new char[size];
                InputStreamReader mapa = new InputStreamReader(getClass().getResourceAsStream(mapName));
                if (mapa == null) {
                    Debuger.getInstance().showString("Brak pliku mapy");
                }
                if ((mapa.read(buf) != size) || mapa.ready()) {
                    putString("Blad Wczytywania mapy", 20, 20, 20, 150, 0, null);
                }
                // map and buf are the same array, so the second read below overwrites the data map
                // points to; the hash of the first read is kept for comparison.
                map = buf;
                int hash = new String(buf).hashCode();
                mapa.close();
                mapa = new InputStreamReader(getClass().getResourceAsStream(mapName));
                if (mapa.read(buf) != size || mapa.ready()) {
                    putString("Blad Wczytywania mapy2", 20, 50, 20, 150, 0, null);
                }
                mapa.close();
                if (hash == new String(buf).hashCode()) {
                    break;
                }
                if (++cnt >= 10) {
                    putString("FATAL IO przy wgrywaniu mapy", 0, 70, 20, 150, 0, null);
                    break;
                }
            }
            return;
        } catch (IOException ex) {
            Logger.getInstance().error(ex);
        }
    }

    public void initTloAndGraphics() {
        String[] s = new String[23];
        s[0] = "/doods/tlo";
        for (int i = 1; i < 14; i++) {
            s[i] = "/doods/chmurka" + i;
        }
        for (int i = 14; i < 23; i++) {
            s[i] = ("/doods/wyspa" + (i - 13));
        }
        doods.addElement(new Tdoods(s));
    }

    /**
     * Consumes one 14-char row. It decodes six object words, spawning each one, then returns the
     * row's trailing word. Each word is low char plus high char shifted by 8; e.g. chars 0x45,0x6A
     * give 0x6A45, which is nrObr 5, behavior 2, poz 5 and speed 3, so createWrog(5, 5, 3, 2).
     * Speed 7 marks scenery rather than an enemy. An nrObr of 0 leaves the slot empty.
     */
    public int mapInterpreter() {
        boolean beh10 = false;
        int zm = 0;
        for (int i = 0; i < 6; i++) {
            zm = map[pozMap++];
            zm |= map[pozMap++] << 8;
            if ((speed(zm) != 7) && nrObr(zm) != 0) {
                // Behavior 9 always uses image 10 and one speed step faster; behavior 13 keeps the
                // word's image and passes true for the one flag. Image 12 with any other behavior
                // spawns nothing.
                if (behavior(zm) == 9) {
                    createSamobojca(10, poz(zm), speed(zm) + 1, false);
                } else if (behavior(zm) == 13) {
                    createSamobojca(nrObr(zm), poz(zm), speed(zm), true);
                } else if (nrObr(zm) != 12) {
                    createWrog(poz(zm), nrObr(zm), speed(zm), behavior(zm));
                }
            } else if (nrObr(zm) != 0) {
                // Scenery numbered 1..WYSPY also brings an extra randomly placed piece, numbered
                // 1..13, at a random lane 1..6 with random speed.
                createDoods(poz(zm), nrObr(zm), false);
                if (nrObr(zm) > 0 && nrObr(zm) <= Tdoods.WYSPY) {
                    createDoods(MyRandom.rand(6) + 1, MyRandom.rand(13) + 1, true);
                }
            } else {
                if (nrObr(zm) > 22) {
                    Debuger.getInstance().showString("mapInterpreter");
                }
            }
            // Behavior 10 in any slot of the row, even an empty one, marks the trailing word.
            if (behavior(zm) == 10) {
                beh10 = true;
            }
            zm = 0;
        }
        // Negating with a -20000 offset lets the caller tell a behavior-10 row's trailing value
        // apart: any such result is at most -20000, e.g. a trailing 30 becomes -20030.
        if (beh10) {
            zm = map[pozMap++];
            zm |= map[pozMap++] << 8;
            zm = -20000 - zm;
        } else {
            zm = map[pozMap++];
            zm |= map[pozMap++] << 8;
        }
        // The check comes after the row is read, so the last row still spawns its objects, but its
        // trailing value is replaced by the -99999 end-of-map marker.
        if (pozMap >= map.length) {
            return -99999;
        } else {
            return zm;
        }
    }

    /**
     * Bits 0-4: image number 0..31.
     */
    private int nrObr(int zm) {
        return zm & 31;
    }

    /**
     * Bits 5-8: behavior 0..15.
     */
    private int behavior(int zm) {
        return (zm & 480) >> 5;
    }

    /**
     * Bits 9-12: lane/position 0..15.
     */
    private int poz(int zm) {
        return (zm & 7680) >> 9;
    }

    /**
     * Bits 13-15: speed 0..7, where 7 selects scenery in mapInterpreter.
     */
    private int speed(int zm) {
        return (zm & 57344) >> 13;
    }

    /**
     * Builds a fresh array sized from the current list lengths. The lists are copied in this
     * order: scenery without the background, pickups, kamikaze, enemies, enemy shots, player
     * shots, bombs, planes, indicators. Planes whose getCoords is null are counted and copied only
     * when non-null, so both passes must agree. A count mismatch is reported through the debugger,
     * and the array is returned anyway.
     */
    public Coords[] getGraphics() {
        int samSize = 0;
        for (int i = 0; i < samolot.size(); i++) {
            Tsamolot s = (Tsamolot) samolot.elementAt(i);
            if (s != null) {
                if (s.getCoords() != null) {
                    samSize++;
                }
            }
        }
        // doods.size() - 1 leaves out the background at index 0; the array is the sum of all other
        // list sizes.
        int size = samSize + strzaly.size() + doods.size() - 1 + wrog.size() + wstrzaly.size() + bomb.size() + kamikadze.size() + _super.size() + _static.size();
        Coords[] ret = new Coords[size];
        int it = 0;
        for (int i = 1; i < doods.size(); i++) {
            ret[it++] = ((Tdoods) doods.elementAt(i)).getCoords();
        }
        for (int i = 0; i < _super.size(); i++) {
            ret[it++] = ((TlineTrajectory) _super.elementAt(i)).getCoords();
        }
        for (int i = 0; i < kamikadze.size(); i++) {
            ret[it++] = ((TlineTrajectory) kamikadze.elementAt(i)).getCoords();
        }
        for (int i = 0; i < wrog.size(); i++) {
            ret[it++] = ((Twrog) wrog.elementAt(i)).getCoords();
        }
        for (int i = 0; i < wstrzaly.size(); i++) {
            ret[it++] = ((TlineTrajectory) wstrzaly.elementAt(i)).getCoords();
        }
        try {
            for (int i = 0; i < strzaly.size(); i++) {
                ret[it++] = ((Tstrzal) strzaly.elementAt(i)).getCoords();
            }
        } catch (java.lang.ClassCastException ex) {
            Logger.getInstance().error(ex);
            Debuger.getInstance().appendString(ex.toString());
            try {
                Thread.sleep(5000);
            } catch (java.lang.InterruptedException ex2) {
                Logger.getInstance().error(ex2);
            }
        }
        for (int i = 0; i < bomb.size(); i++) {
            ret[it++] = ((TlineTrajectory) bomb.elementAt(i)).getCoords();
        }
        for (int i = 0; i < samolot.size(); i++) {
            Tsamolot s = (Tsamolot) samolot.elementAt(i);
            if (s != null) {
                if (s.getCoords() != null) {
                    ret[it++] = s.getCoords();
                }
            }
        }
        for (int i = 0; i < _static.size(); i++) {
            ret[it++] = ((Tstatic) _static.elementAt(i)).getCoords();
        }
        if (it != size) {
            Debuger.getInstance().appendValue("Blad it != size w ObjectStore::getGraphics");
            Debuger.getInstance().showValues();
        }
        return ret;
    }

    public Vector getBoomVector() {
        return boom;
    }

    /**
     * Relies on initTloAndGraphics having put the background first; an empty list throws
     * NoSuchElementException.
     */
    public Tdoods getTlo() {
        return (Tdoods) doods.firstElement();
    }

    /**
     * Advances every scenery object; those whose gogogo returns true are removed, except the
     * background at index 0, which is stepped but always kept. Decrementing i after a removal
     * makes the loop revisit the element that shifted into that slot.
     */
    public void gogogoDoods() {
        for (int i = 0; i < doods.size(); i++) {
            if (((Tdoods) doods.elementAt(i)).gogogo() && i > 0) {
                doods.removeElementAt(i);
                if (--i < 0) {
                    i = 0;
                }
            }
        }
    }

    /**
     * One frame of play: each list is advanced with its own step method, and an element is removed
     * when that method returns true. The index is not advanced after a removal, so the shifted-in
     * element is not skipped. Planes are stepped but never removed here. Collisions are checked
     * last, on the updated positions.
     */
    public void gogogoAll() {
        int i = 0;
        while (i < _static.size()) {
            if (((Tstatic) _static.elementAt(i)).gogogo()) {
                _static.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        while (i < _super.size()) {
            if (((TlineTrajectory) _super.elementAt(i)).superGogogo()) {
                _super.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        while (i < strzaly.size()) {
            if (((Tstrzal) strzaly.elementAt(i)).gogogo()) {
                strzaly.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        while (i < wstrzaly.size()) {
            if (((TlineTrajectory) wstrzaly.elementAt(i)).gogogo()) {
                wstrzaly.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        while (i < wrog.size()) {
            if (((Twrog) wrog.elementAt(i)).gogogo()) {
                wrog.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        while (i < kamikadze.size()) {
            if (((TlineTrajectory) kamikadze.elementAt(i)).samobojGogogo()) {
                kamikadze.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        TlineTrajectory bmb;
        while (i < bomb.size()) {
            bmb = (TlineTrajectory) bomb.elementAt(i);
            // Each bomb's step receives the current bomb count, which shrinks as earlier bombs in
            // the same pass are removed.
            if (bmb.bombGogogo(bomb.size())) {
                bomb.removeElementAt(i);
                bmb = null;
            } else {
                i++;
            }
        }
        for (i = 0; i < samolot.size(); i++) {
            Tsamolot s = ((Tsamolot) samolot.elementAt(i));
            if (s != null) {
                s.gogogo();
            }
        }
        i = 0;
        Tboom bom;
        while (i < boom.size()) {
            bom = (Tboom) boom.elementAt(i);
            if (bom.gogogo()) {
                boom.removeElementAt(i);
                bom = null;
            } else {
                i++;
            }
        }
        sprawdz_trafienia();
    }

    /**
     * Damages enemies and kamikaze lying horizontally between the bomb and the given player's
     * plane. If the bomb starts left of the plane (bomb.pozX < s.pozX + RESX), targets need
     * bomb.pozX < x < s.pozX. Otherwise they need s.pozX < x < bomb.pozX + bomb width. E.g. plane
     * at 100 and bomb at 40 hits an enemy at 70 but not one at 120. Only targets whose vertical
     * centre is below the top edge are hit, and temp keeps each from being damaged twice. The hit
     * is credited to player.
     */
    public void damageAllWrog(int damag, int player, TlineTrajectory bomb) {
        Tsamolot s = getSamolot(player);
        Twrog t;
        TlineTrajectory kam;
        if (bomb.pozX < s.pozX + ImageItem.RESX) {
            for (int i = 0; i < wrog.size(); i++) {
                t = (Twrog) wrog.elementAt(i);
                float wrogPozX = t.pozX;
                if (wrogPozX > bomb.pozX && wrogPozX < s.pozX) {
                    if (t.pozY + t.getImage().getHeight() / 2 > 0) {
                        if (temp.indexOf(t) == -1) {
                            t.damage(damag);
                            t.strzelilPlayer = player;
                            temp.addElement(t);
                        }
                    }
                }
            }
            for (int i = 0; i < kamikadze.size(); i++) {
                kam = (TlineTrajectory) kamikadze.elementAt(i);
                float kamPozX = kam.pozX;
                if (kamPozX > bomb.pozX && kamPozX < s.pozX) {
                    if (kam.pozY + kam.getImage().getHeight() / 2 > 0) {
                        if (temp.indexOf(kam) == -1) {
                            kam.damage(damag);
                            kam.strzelilPlayer = player;
                            temp.addElement(kam);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < wrog.size(); i++) {
                t = (Twrog) wrog.elementAt(i);
                float wrogPozX = t.pozX;
                if (wrogPozX < bomb.pozX + bomb.getImage().getWidth() && wrogPozX > s.pozX) {
                    if (t.pozY + t.getImage().getHeight() / 2 > 0) {
                        if (temp.indexOf(t) == -1) {
                            t.damage(damag);
                            t.strzelilPlayer = player;
                            temp.addElement(t);
                        }
                    }
                }
            }
            for (int i = 0; i < kamikadze.size(); i++) {
                kam = (TlineTrajectory) kamikadze.elementAt(i);
                float kamPozX = kam.pozX;
                if (kamPozX < bomb.pozX + bomb.getImage().getWidth() && kamPozX > s.pozX) {
                    if (kam.pozY + kam.getImage().getHeight() / 2 > 0) {
                        if (temp.indexOf(kam) == -1) {
                            kam.damage(damag);
                            kam.strzelilPlayer = player;
                            temp.addElement(kam);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pixel-level collision pass using Sprite.collidesWith with pixel checking, building new
     * Sprites from each object's current Coords. Enemies are tested against planes and player
     * shots. Kamikaze are tested against player shots. Each plane is then tested against kamikaze,
     * enemy shots and pickups. Body contact with an enemy or kamikaze damages both sides, but only
     * when the plane is not invulnerable and the other still has life. A shot that hits is
     * removed, so it cannot also hit a later target.
     */
    private void sprawdz_trafienia() {
        Coords c;
        Sprite sp1, sp2;
        Twrog w;
        Tstrzal strzal;
        for (int i = 0; i < wrog.size(); i++) {
            w = (Twrog) wrog.elementAt(i);
            c = w.getCoords();
            sp1 = new Sprite(c.image);
            sp1.setPosition(c.ipozX, c.ipozY);
            Tsamolot sam;
            for (int j = 0; j < samolot.size(); j++) {
                sam = (Tsamolot) samolot.elementAt(j);
                Coords s = sam.getCoords();
                if (s != null) {
                    sp2 = new Sprite(s.image);
                    sp2.setPosition(s.ipozX, s.ipozY);
                    if (sp2.collidesWith(sp1, true)) {
                        if (sam.getInv() == false && w.life > 0) {
                            sam.damage(w.getDamage());
                            w.damage(sam.getDamage());
                            w.strzelilPlayer = sam.getPlayerId();
                        }
                    }
                }
            }
            for (int j = 0; j < strzaly.size(); j++) {
                strzal = (Tstrzal) strzaly.elementAt(j);
                Coords s = strzal.getCoords();
                // Each shot is tried at its position and again shifted down by its own image
                // height, so a hit in either place counts.
                sp2 = new Sprite(s.image);
                sp2.setPosition(s.ipozX, s.ipozY);
                if (sp2.collidesWith(sp1, true)) {
                    w.damage(strzal.getDamage());
                    w.strzelilPlayer = strzal.owner;
                    // j-- together with the loop's j++ re-tests the shot that moved into slot j
                    // after removal.
                    strzaly.removeElementAt(j--);
                    strzal = null;
                } else {
                    sp2.setPosition(s.ipozX, s.ipozY + s.image.getHeight());
                    if (sp2.collidesWith(sp1, true)) {
                        w.damage(strzal.getDamage());
                        w.strzelilPlayer = strzal.owner;
                        strzaly.removeElementAt(j--);
                        strzal = null;
                    }
                }
            }
        }
        for (int h = 0; h < kamikadze.size(); h++) {
            TlineTrajectory kam = (TlineTrajectory) kamikadze.elementAt(h);
            Coords cKam = kam.getCoords();
            sp1 = new Sprite(cKam.image);
            sp1.setPosition(cKam.ipozX, cKam.ipozY);
            for (int j = 0; j < strzaly.size(); j++) {
                strzal = (Tstrzal) strzaly.elementAt(j);
                Coords s = strzal.getCoords();
                sp2 = new Sprite(s.image);
                sp2.setPosition(s.ipozX, s.ipozY);
                if (sp2.collidesWith(sp1, true)) {
                    kam.damage(strzal.getDamage());
                    kam.strzelilPlayer = strzal.owner;
                    strzaly.removeElementAt(j--);
                    strzal = null;
                } else {
                    sp2.setPosition(s.ipozX, s.ipozY + s.image.getHeight());
                    if (sp2.collidesWith(sp1, true)) {
                        kam.damage(strzal.getDamage());
                        kam.strzelilPlayer = strzal.owner;
                        strzaly.removeElementAt(j--);
                        strzal = null;
                    }
                }
            }
        }
        Tsamolot s;
        Coords cSam;
        for (int i = 0; i < samolot.size(); i++) {
            s = (Tsamolot) samolot.elementAt(i);
            cSam = s.getCoords();
            if (cSam != null) {
                sp1 = new Sprite(cSam.image);
                sp1.setPosition(cSam.ipozX, cSam.ipozY);
                for (int h = 0; h < kamikadze.size(); h++) {
                    TlineTrajectory kam = (TlineTrajectory) kamikadze.elementAt(h);
                    Coords cKam = kam.getCoords();
                    sp2 = new Sprite(cKam.image);
                    sp2.setPosition(cKam.ipozX, cKam.ipozY);
                    if (sp2.collidesWith(sp1, true)) {
                        if (!s.getInv() && kam.life > 0) {
                            kam.damage(s.getDamage());
                            s.damage(kam.getDamage());
                            kam.strzelilPlayer = s.getPlayerId();
                        }
                    }
                }
                for (int j = 0; j < wstrzaly.size(); j++) {
                    TlineTrajectory wstrzal = (TlineTrajectory) wstrzaly.elementAt(j);
                    Coords cWstrzal = wstrzal.getCoords();
                    sp2 = new Sprite(cWstrzal.image);
                    sp2.setPosition(cWstrzal.ipozX, cWstrzal.ipozY);
                    if (sp2.collidesWith(sp1, true)) {
                        s.damage(wstrzal.getDamage());
                        wstrzaly.removeElementAt(j);
                        wstrzal = null;
                    }
                }
                for (int j = 0; j < _super.size(); j++) {
                    TlineTrajectory _super_ = (TlineTrajectory) _super.elementAt(j);
                    Coords cSup = _super_.getCoords();
                    sp2 = new Sprite(cSup.image);
                    sp2.setPosition(cSup.ipozX, cSup.ipozY);
                    if (sp2.collidesWith(sp1, true)) {
                        // The pickup's own coordinates and bomb flag decide what superInterpreter
                        // grants; the pickup sound plays after the pickup is removed.
                        s.superInterpreter(_super_.getCoords(), _super_.czyBomb());
                        _super.removeElementAt(j);
                        _super_ = null;
                        Audio.getInstance().playMusic("superGet");
                    }
                }
            }
        }
    }

    // true for a fully transparent pixel (alpha == 0)
    private boolean przezr(int x) {
        return (x & ~0xffffff) == 0;
    }

    /**
     * Turns an image into explosion points. Rows are sampled every (int)(9*RESY) pixels, e.g. rows
     * 0, 18, 36 when RESY is 2. Along each row, the first opaque pixel past the running threshold
     * cx is taken; cx then moves on by 9*RESX and resets to half a spacing on the next row. Each
     * point is shifted by 6*RESX left and 4.5*RESY up from the image's screen position.
     */
    private void initBoom(Image s, float pozX, float pozY) {
        final int MAX_SIZE = 60;
        final int BOOM_ODSTEP = 9;
        int[] img = new int[s.getWidth() * s.getHeight()];
        int[] x = new int[MAX_SIZE];
        int[] y = new int[MAX_SIZE];
        int li = 0;
        float cx = BOOM_ODSTEP * ImageItem.RESX / 2;
        s.getRGB(img, 0, s.getWidth(), 0, 0, s.getWidth(), s.getHeight());
        for (int j = 0; j < s.getHeight(); j++) {
            for (int i = 0; i < s.getWidth(); i++) {
                if (cx < i) {
                    if (j % (int) (BOOM_ODSTEP * ImageItem.RESY) == 0) {
                        if (przezr(img[i + (j * s.getWidth())]) == false) {
                            cx += BOOM_ODSTEP * ImageItem.RESX;
                            // Storing at most 58 points leaves room in the 60-slot arrays for the
                            // two trailing -200 entries; break only leaves the current row, and
                            // later rows hit the same limit.
                            if (li < MAX_SIZE - 2) {
                                x[li] = (int) (pozX + i - 6.0f * ImageItem.RESX);
                                y[li++] = (int) (pozY + j - 4.5f * ImageItem.RESY);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            cx = BOOM_ODSTEP * ImageItem.RESX / 2;
        }
        img = null;
        // Two -200 pairs end the point list placed off screen for Tboom.
        y[li] = -200;
        x[li] = -200;
        li++;
        y[li] = -200;
        x[li] = -200;
        boom.addElement(new Tboom(x, y, 0.1f));
    }

    public void addPlayer(Tsamolot s) {
        samolot.addElement(s);
    }

    public Vector getAllText() {
        return text;
    }

    /**
     * Draws a random index in the plane list size; assuming MyRandom.rand(n) returns 0..n-1, the
     * result is a valid index when at least one plane exists.
     */
    public int getSamolotRandomIndex() {
        return MyRandom.rand(samolot.size());
    }

    /**
     * Centre x of the plane: left edge plus half its width.
     */
    public int getSamolotPozX(int celSamolot) {
        return ((Tsamolot) samolot.elementAt(celSamolot)).getPozX() + ((Tsamolot) samolot.elementAt(celSamolot)).getWidth() / 2;
    }

    public int getSamolotPozY(int celSamolot) {
        return ((Tsamolot) samolot.elementAt(celSamolot)).getPozY() + ((Tsamolot) samolot.elementAt(celSamolot)).getHeight() / 2;
    }

    /**
     * Returns null instead of throwing for an index past the end; a negative index still throws.
     */
    public Tsamolot getSamolot(int celSamolot) {
        return celSamolot >= samolot.size() ? null : (Tsamolot) samolot.elementAt(celSamolot);
    }

    public void samolotStrzal(Tsamolot s) {
        s.createStrzaly();
    }

    /**
     * Fires from the enemy's centre toward the centre of a randomly chosen plane; the shot sound
     * is muted while any bomb is active.
     */
    public void wrogCeluj(Twrog w, int speed) {
        if (bomb.isEmpty()) {
            Audio.getInstance().playMusic("shot");
        }
        Tsamolot s = (Tsamolot) samolot.elementAt(MyRandom.rand(samolot.size()));
        wstrzaly.addElement(new TlineTrajectory(w.getPozX() + w.getImage().getWidth() / 2, w.getPozY() + w.getImage().getHeight() / 2, s.getPozX() + s.getWidth() / 2, s.getPozY() + s.getHeight() / 2, speed, 2000, 0));
    }

    /**
     * celX/celY are an offset from the enemy's centre, so the aim direction is fixed regardless of
     * where the planes are.
     */
    public void wrogStrzel(Twrog w, int speed, int celX, int celY) {
        if (bomb.isEmpty()) {
            Audio.getInstance().playMusic("shot");
        }
        wstrzaly.addElement(new TlineTrajectory(w.getPozX() + w.getImage().getWidth() / 2, w.getPozY() + w.getImage().getHeight() / 2, w.getPozX() + w.getImage().getWidth() / 2 + celX, w.getPozY() + w.getImage().getHeight() / 2 + celY, speed, 2000, 0));
    }

    /**
     * Aims at the given plane's centre moved by the offsets, for spreading several shots around
     * one target.
     */
    public void wrogStrzelSiew(Twrog w, Tsamolot s, int speed, int przesuniecieX, int przesuniecieY) {
        if (bomb.isEmpty()) {
            Audio.getInstance().playMusic("shot");
        }
        wstrzaly.addElement(new TlineTrajectory(w.getPozX() + w.getImage().getWidth() / 2, w.getPozY() + w.getImage().getHeight() / 2, s.getPozX() + s.getImage().getWidth() / 2 + przesuniecieX,
                s.getPozY() + s.getImage().getHeight() / 2 + przesuniecieY, speed, 2000, 0));
    }

    public boolean bombIsEmpty() {
        return bomb.isEmpty();
    }

    public void createWrog(int poz, int nrWroga, int speed, int behavior) {
        wrog.addElement(new Twrog(poz, nrWroga, speed, behavior));
    }

    public void createSamobojca(int nrObr, int poz, int speed, boolean one) {
        kamikadze.addElement(new TlineTrajectory(nrObr, poz, speed, one));
    }

    /**
     * With one set, the bomb starts only when bomb_wait has reached twice IL_KLATEK and no bomb is
     * active. It then adds six trajectories (0..5) for this plane, makes the plane invulnerable
     * and not steerable, pushes both weapon timers to -999, zeroes bomb_wait and returns true.
     * Without one, it adds trajectories 6 and 7, restores steering and timers, and sets bomb_wait
     * to 1.6 × IL_KLATEK truncated (e.g. 25 gives 40), and it always returns false.
     */
    public boolean createBomb(Tsamolot s, boolean one) {
        if (one) {
            TlineTrajectory t;
            if (s.bomb_wait >= ImageItem.IL_KLATEK * 2 && bomb.isEmpty()) {
                for (int i = 0; i <= 5; i++) {
                    // The plane's position in samolot identifies the owner to the trajectory; a
                    // plane not in the list gives -1.
                    t = new TlineTrajectory(samolot.indexOf(s), i);
                    t.setOne();
                    s.setSter(false);
                    s.setInv(true);
                    s.wait_strzal = -999;
                    s.wait_rakieta = -999;
                    bomb.addElement(t);
                    t = null;
                    s.bomb_wait = 0;
                }
                Audio.getInstance().playMusic("bomb1");
                return true;
            } else {
                return false;
            }
        } else {
            for (int i = 6; i <= 7; i++) {
                bomb.addElement(new TlineTrajectory(samolot.indexOf(s), i));
                s.wait_strzal = 0;
                s.wait_rakieta = 0;
                s.setSter(true);
            }
            Audio.getInstance().playMusic("bomb2");
            s.bomb_wait = (int) (ImageItem.IL_KLATEK * 1.6);
            return false;
        }
    }

    /**
     * Records a boom with position divided by the screen scale in btBoom, plays the sound, then
     * builds the local point explosion from the image at the unscaled position.
     */
    public void createBoom(Image s, float pozX, float pozY, int nrimg, int who) {
        BTCoords b = new BTCoords(nrimg, who, BTCoords.Tboom);
        b.pozX = pozX / ImageItem.RESX;
        b.pozY = pozY / ImageItem.RESY;
        btBoom.addElement(b);
        Audio.getInstance().playMusic("jeb");
        initBoom(s, pozX, pozY);
    }

    /**
     * Scenery numbered above WYSPY goes to index 1, just after the background, so getGraphics
     * lists it before all other scenery; the rest is appended.
     */
    private void createDoods(int poz, int nrObr, boolean speedLosowy) {
        if (nrObr > Tdoods.WYSPY) {
            doods.insertElementAt(new Tdoods(poz, nrObr, speedLosowy), 1);
        } else {
            doods.addElement(new Tdoods(poz, nrObr, speedLosowy));
        }
    }

    /**
     * Removes enemy shots in the same horizontal strip between bomb and plane used by
     * damageAllWrog, but without the vertical check or temp.
     */
    public void wstrzalyDrop(int player, TlineTrajectory bomb) {
        Tsamolot s = getSamolot(player);
        if (bomb.pozX < s.pozX + ImageItem.RESX) {
            int i = 0;
            while (i < wstrzaly.size()) {
                float wstrzalPozX = ((TlineTrajectory) wstrzaly.elementAt(i)).pozX;
                if (wstrzalPozX > bomb.pozX && wstrzalPozX < s.pozX) {
                    wstrzaly.removeElementAt(i);
                } else {
                    i++;
                }
            }
        } else {
            int i = 0;
            while (i < wstrzaly.size()) {
                float wstrzalPozX = ((TlineTrajectory) wstrzaly.elementAt(i)).pozX;
                if (wstrzalPozX < bomb.pozX + bomb.getImage().getWidth() && wstrzalPozX > s.pozX) {
                    wstrzaly.removeElementAt(i);
                } else {
                    i++;
                }
            }
        }
    }

    public void createSuper(float pozX, float pozY, boolean czyBomba) {
        _super.addElement(new TlineTrajectory(pozX, pozY, czyBomba, false));
    }

    /**
     * Reconciles _static to hold ilBomb bomb entries (nr 0..ilBomb-1) followed by ilZyc life
     * entries (nr 0..ilZyc-1). Missing entries are inserted in place, surplus bomb entries after
     * the bomb block are removed, and the list is cut after the lives. E.g. [B0,L0,L1] with ilBomb
     * 2 and ilZyc 1 becomes [B0,B1,L0,L1] and then [B0,B1,L0]. A negative ilZyc leaves everything
     * after the bombs untouched.
     */
    public void createAddon(int ilBomb, int ilZyc) {
        for (int i = 0; i < ilBomb; i++) {
            if (i < _static.size()) {
                Tstatic st = (Tstatic) _static.elementAt(i);
                // An entry already matching this slot is kept as is; otherwise a new one is
                // inserted before it, leaving the old one to be dealt with later in the list.
                if (st.bombAd && st.nr == i) {
                } else {
                    _static.insertElementAt(new Tstatic(i, true), i);
                }
            } else {
                _static.addElement(new Tstatic(i, true));
            }
        }
        Tstatic st;
        int i = ilBomb;
        while (i < _static.size()) {
            st = (Tstatic) _static.elementAt(i);
            if (st.bombAd == true) {
                _static.removeElementAt(i);
            } else {
                i++;
            }
        }
        if (ilZyc >= 0) {
            for (i = ilBomb; i < ilZyc + ilBomb; i++) {
                if (i < _static.size()) {
                    st = (Tstatic) _static.elementAt(i);
                    if (st.bombAd == false && st.nr == i - ilBomb) {
                    } else {
                        _static.insertElementAt(new Tstatic(i - ilBomb, false), i);
                    }
                } else {
                    _static.addElement(new Tstatic(i - ilBomb, false));
                }
            }
            i = ilBomb + ilZyc;
            while (i < _static.size()) {
                _static.removeElementAt(i);
            }
        }
    }

    public void putBonusPkt(String s, int pozX, int pozY, int lifeLong) {
        text.addElement(new Ttext(s, pozX, pozY, lifeLong, Ttext.makecol(255, 255, 0)));
    }

    /**
     * Places the score text at index player when the list is long enough, so each player's score
     * tends to sit at a fixed slot; otherwise it is appended.
     */
    public void putPunkty(String s, int pozX, int pozY, int player) {
        Ttext t = new Ttext(s, pozX, pozY, Ttext.makecol(255, 255, 0));
        if (text.size() < player) {
            text.addElement(t);
        } else {
            text.insertElementAt(t, player);
        }
    }

    public void putString(String s, int pozX, int pozY, int col, int lifeLong, int anchor, Font f) {
        text.addElement(new Ttext(s, pozX, pozY, col, lifeLong, anchor, f));
    }

    public void putString(String s, int pozX, int pozY, int col, int lifeLong, int anchor, Font f, int command) {
        Ttext t = new Ttext(s, pozX, pozY, col, lifeLong, anchor, f);
        t.command = command;
        text.addElement(t);
    }

    /**
     * Clears a level's objects but keeps the background, the planes, the texts, btBoom and the
     * loaded map.
     */
    public void cleanElements() {
        int i = 1;
        // Always removing index 1 until one element is left preserves the background at index 0.
        while (i < doods.size()) {
            doods.removeElementAt(1);
        }
        wrog.removeAllElements();
        temp.removeAllElements();
        strzaly.removeAllElements();
        wstrzaly.removeAllElements();
        kamikadze.removeAllElements();
        bomb.removeAllElements();
        boom.removeAllElements();
        _super.removeAllElements();
        _static.removeAllElements();
    }

    /**
     * Empties and drops every list except btBoom; after this, any method touching a dropped list
     * throws until the constructor runs again.
     */
    public void clean() {
        temp.removeAllElements();
        samolot.removeAllElements();
        doods.removeAllElements();
        wrog.removeAllElements();
        strzaly.removeAllElements();
        wstrzaly.removeAllElements();
        kamikadze.removeAllElements();
        bomb.removeAllElements();
        boom.removeAllElements();
        _super.removeAllElements();
        _static.removeAllElements();
        text.removeAllElements();

        text = null;
        _static = null;
        _super = null;
        boom = null;
        bomb = null;
        strzaly = null;
        kamikadze = null;
        wstrzaly = null;
        wrog = null;
        doods = null;
        samolot = null;
        temp = null;
    }

    public void createPlayer(int player) {
        samolot.addElement(new Tsamolot(player));
    }

    /**
     * Rebuilds local lists from a received BTCoords array whose entries are grouped in this order:
     * scenery, kamikaze lines, enemies, enemy-shot lines, player shots, bomb lines, planes,
     * indicators, booms. Scenery is matched by image and trans, in any order. Each later section
     * is matched position by position, so a mismatch drops the local object and the same incoming
     * entry is compared with the next one. Incoming entries left over are created fresh, and local
     * objects left over are removed.
     */
    public void btUpdateGraphics(BTCoords[] bc) {
        int il = 0;
        Vector v = new Vector(), v1 = new Vector();
        for (int i = 1; i < doods.size(); i++) {
            Tdoods c = (Tdoods) doods.elementAt(i);
            boolean inass = true;
            // Marks the scenery entry as taken in v so two local objects can never claim the same
            // incoming entry; inass stays true when nothing matched.
            for (int j = 0; bc[j].type == BTCoords.Tdoods; j++) {
                if (c.index == bc[j].nrObr && c.trans == bc[j].trans) {
                    boolean change = true;
                    for (int h = 0; !v.isEmpty() && h < v.size(); h++) {
                        if (((Integer) v.elementAt(h)).intValue() == j) {
                            change = false;
                        }
                    }
                    if (change) {
                        c.pozX = bc[j].pozX;
                        c.pozY = bc[j].pozY;
                        v.addElement(new Integer(j));
                        inass = false;
                        break;
                    }
                }
            }
            if (inass) {
                v1.addElement(new Integer(i));
            }
        }
        // Removing from the highest recorded index down keeps the lower recorded indices valid.
        for (int ii = v1.size() - 1; !v1.isEmpty() && ii >= 0; ii--) {
            doods.removeElementAt(((Integer) v1.elementAt(ii)));
        }
        for (; bc[il].type == BTCoords.Tdoods; il++) {
            boolean adds = true;
            for (int i = 0; i < v.size(); i++) {
                if (((Integer) v.elementAt(i)).intValue() == il) {
                    adds = false;
                }
            }
            if (adds) {
                if (bc[il].nrObr > Tdoods.WYSPY) {
                    doods.insertElementAt(new Tdoods(bc[il].pozX, bc[il].pozY, bc[il].nrObr, bc[il].trans), 1);
                } else {
                    doods.addElement(new Tdoods(bc[il].pozX, bc[il].pozY, bc[il].nrObr, bc[il].trans));
                }
            }
        }
        v = null;
        v1 = null;
        if (il == bc.length) {
            return;
        }
        // Several loops read bc[il] without a bounds check; running past the end throws
        // ArrayIndexOutOfBoundsException, which is logged and ends the update at that point.
        try {
            il = lineDetail(bc, kamikadze, il);
            if (il == bc.length) {
                return;
            }

            for (int i = 0; i < wrog.size();) {
                if (bc[il].type == BTCoords.Twrog) {
                    Twrog c = (Twrog) wrog.elementAt(i);
                    // trans packs two values: the low 16 bits compare with trans and the high 16
                    // bits with uklad, e.g. 0x00030002 means trans 2 and uklad 3.
                    if (c.nrWroga == bc[il].nrObr && c.trans == (bc[il].trans & 0xffff) && c.uklad == ((bc[il].trans & 0xffff0000) >> 16)) {
                        c.pozX = bc[il].pozX;
                        c.pozY = bc[il++].pozY;
                    } else {
                        // --i with the i++ below keeps i on the slot the next enemy moved into,
                        // while il stays on the same incoming entry.
                        wrog.removeElementAt(i);
                        --i;
                    }
                    i++;
                } else {
                    while (i < wrog.size()) {
                        wrog.removeElementAt(i);
                    }
                    break;
                }
            }
            for (; bc[il].type == BTCoords.Twrog; il++) {
                wrog.addElement(new Twrog(bc[il].pozX, bc[il].pozY, bc[il].nrObr, bc[il].trans));
            }
            if (il == bc.length) {
                return;
            }
            il = lineDetail(bc, wstrzaly, il);
            if (il == bc.length) {
                return;
            }

            for (int i = 0; i < strzaly.size();) {
                if (bc[il].type == BTCoords.Tstrzal) {
                    Tstrzal c = (Tstrzal) strzaly.elementAt(i);
                    // Shots are matched only by kind: nrObr 1 means a rocket.
                    if (c.czyRakieta == (bc[il].nrObr == 1)) {
                        c.pozX = bc[il].pozX;
                        c.pozY = bc[il++].pozY;
                    } else {
                        strzaly.removeElementAt(i);
                        --i;
                    }
                    i++;
                } else {
                    while (i < strzaly.size()) {
                        strzaly.removeElementAt(i);
                    }
                    break;
                }
            }
            for (; bc[il].type == BTCoords.Tstrzal; il++) {
                strzaly.addElement(new Tstrzal(bc[il].pozX, bc[il].pozY, bc[il].nrObr, bc[il].trans));
            }
            il = lineDetail(bc, bomb, il);
            for (int i = 0; i < samolot.size();) {
                if (bc[il].type == BTCoords.Tsamolot) {
                    Tsamolot c = (Tsamolot) samolot.elementAt(i);
                    // The player id is the low byte of nrObr, and trans carries the score that is
                    // copied into punkty.
                    if (c.player == (bc[il].nrObr & 0xff)) {
                        c.pozX = bc[il].pozX;
                        c.punkty = bc[il].trans;
                        c.pozY = bc[il++].pozY;
                    } else {
                        samolot.removeElementAt(i);
                        --i;
                    }
                    i++;
                } else {
                    while (i < samolot.size()) {
                        samolot.removeElementAt(i);
                    }
                    break;
                }
            }
            for (; il < bc.length && bc[il].type == BTCoords.Tsamolot; il++) {
                samolot.addElement(new Tsamolot(bc[il].nrObr, bc[il].trans, bc[il].pozX, bc[il].pozY));
            }
            if (il == bc.length) {
                return;
            }
            // Indicator entries are skipped; _static is not updated from incoming data.
            for (; il < bc.length && bc[il].type == BTCoords.Tstatic; il++) {
            }
            if (il == bc.length) {
                return;
            }
            for (; il < bc.length && bc[il].type == BTCoords.Tboom; il++) {
                // trans names the class the boom came from, and nrObr packs the image selectors,
                // e.g. for an enemy 0x2105 gives 5, 2 and 1.
                switch (bc[il].trans) {
                    case BTCoords.TlineTrajectory:
                        createBoom(
                                (TlineTrajectory.getImage(bc[il].nrObr & 0xff, ((bc[il].nrObr & 0xff00) >> 8))),
                                bc[il].pozX,
                                bc[il].pozY, 1, 1);
                        break;
                    case BTCoords.Tsamolot:
                        createBoom((Tsamolot.getImage(bc[il].nrObr & 0xff, ((bc[il].nrObr & 0xff00) >> 8))),
                                bc[il].pozX,
                                bc[il].pozY, 1, 1);
                        break;
                    case BTCoords.Twrog:
                        createBoom((Twrog.getImage(bc[il].nrObr & 0xff, ((bc[il].nrObr & 0xf000) >> 12),
                                ((bc[il].nrObr & 0xf00) >> 8))),
                                bc[il].pozX,
                                bc[il].pozY, 1, 1);
                        break;
                    default:
                        Debuger.getInstance().showString("ObjectStore::btUpdateGraphics()_boom");
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            Logger.getInstance().error(ex);
        }
        // Booms recreated from incoming data have also been put into btBoom by createBoom, so it
        // is emptied here so none of them stay there.
        if (!btBoom.isEmpty()) {
            btBoom.removeAllElements();
        }
        if (il != bc.length) {
            Debuger.getInstance().showString("ObjectStore::btUpdateGraphics() " + il + "/" + bc.length);
        }
    }

    /**
     * Matches one TlineTrajectory section of bc against v by position, using image number and
     * trans. It updates matches, removes unmatched local objects and appends new ones for the
     * remaining entries. It returns the index of the first entry after the section.
     */
    private int lineDetail(BTCoords[] bc, Vector v, int il) {
        TlineTrajectory c;
        for (int i = 0; i < v.size();) {
            if (bc[il].type == BTCoords.TlineTrajectory) {
                c = (TlineTrajectory) v.elementAt(i);
                if (c.nrImg == bc[il].nrObr && c.trans == bc[il].trans) {
                    c.pozX = bc[il].pozX;
                    c.pozY = bc[il++].pozY;
                } else {
                    v.removeElementAt(i);
                    --i;
                }
                i++;
            } else {
                while (i < v.size()) {
                    v.removeElementAt(i);
                }
                break;
            }
        }
        for (; bc[il].type == BTCoords.TlineTrajectory; il++) {
            v.addElement(new TlineTrajectory(bc[il].pozX, bc[il].pozY, bc[il].nrObr, bc[il].trans));
        }
        return il;
    }

    /**
     * Short form: white text, lifetime 20, anchor 0 and no font.
     */
    void putString(String string, int pozx, int pozy) {
        putString(string, pozx, pozy, Ttext.makecol(255, 255, 255), 20, 0, null);
    }

    public Vector getBtBoomVector() {
        return btBoom;
    }

    public void clearBtBoomVector() {
        btBoom.removeAllElements();
    }

    public void addStrzal(Tstrzal p) {
        strzaly.addElement(p);
    }

    /**
     * True only when neither ordinary enemies nor kamikaze remain.
     */
    public boolean wrogIsEmpty() {
        return wrog.isEmpty() && kamikadze.isEmpty();
    }

    public int iloscGraczy() {
        return samolot.size();
    }

    /**
     * Generates a random level in the same 14-chars-per-row format that mapInterpreter reads. Each
     * slot is empty with chance 1/3, otherwise an enemy (4/9 overall) or scenery (2/9). Each row's
     * slots use lanes 1..6 in order. The trailing word of each row is 11..33.
     */
    private char[] generujBonus(int size) {
        char[] ret = new char[size * 7 * 2];
        int buf, il_klatek_src, li = 0;
        for (int j = 0; j < size; j++) {
            for (int i = 0; i < 6; i++) {
                if (MyRandom.rand(3) != 0) {
                    if (MyRandom.rand(3) != 0) {
                        if (MyRandom.rand(4) == 0) {
                            // 0x1aa decodes to image 10 with behavior 13, speed 3..6; the other
                            // enemy form uses images 13..15, also with behavior 13 from 0x1a0.
                            buf = (0x1aa | ((i + 1) << 9) | ((3 + MyRandom.rand(4)) << 13));
                        } else {
                            buf = ((13 + MyRandom.rand(3)) | 0x1a0 | ((i + 1) << 9) | ((3 + MyRandom.rand(4)) << 13));
                        }
                        // Low byte first, then high byte, matching how mapInterpreter reassembles
                        // each word.
                        ret[li++] = (char) (buf & 0xff);
                        ret[li++] = (char) ((buf & 0xff00) >> 8);
                    } else {
                        // Behavior bits 0x20 give 1 and 0xe000 gives speed 7, which mapInterpreter
                        // treats as scenery numbered 1..13.
                        buf = ((MyRandom.rand(13) + 1) | 0x20 | ((i + 1) << 9) | 0xe000);
                        ret[li++] = (char) (buf & 0xff);
                        ret[li++] = (char) ((buf & 0xff00) >> 8);
                    }
                } else {
                    ret[li++] = 0;
                    ret[li++] = 0;
                }
            }
            il_klatek_src = 23;
            buf = MyRandom.rand(il_klatek_src) + (il_klatek_src / 2);
            ret[li++] = (char) (buf & 0xff);
            ret[li++] = (char) ((buf & 0xff00) >> 8);
        }
        return ret;
    }

    public int ilSuper() {
        return _super.size();
    }

    public void cleanTemp() {
        temp.removeAllElements();
    }

    /**
     * Advances only enemies and booms, removing finished ones; no collisions are checked.
     */
    public void endGogogo() {
        int i = 0;
        while (i < wrog.size()) {
            if (((Twrog) wrog.elementAt(i)).gogogo()) {
                wrog.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        while (i < boom.size()) {
            if (((Tboom) boom.elementAt(i)).gogogo()) {
                boom.removeElementAt(i);
            } else {
                i++;
            }
        }
    }

    public boolean boomIsEmpty() {
        return boom.isEmpty();
    }

    public void endCreateWrog(int nrObr, int pozX, int pozY, int trans, int speed) {
        wrog.addElement(new Twrog(nrObr, pozX, pozY, trans, speed));
    }
    
    /**
     * Advances only player shots, bombs and planes, with no enemies, removal of other objects or
     * collision checks.
     */
    public void gogogoInstruction() {
        int i = 0;
        while (i < strzaly.size()) {
            if (((Tstrzal) strzaly.elementAt(i)).gogogo()) {
                strzaly.removeElementAt(i);
            } else {
                i++;
            }
        }
        i = 0;
        TlineTrajectory bmb;
        while (i < bomb.size()) {
            bmb = (TlineTrajectory) bomb.elementAt(i);
            if (bmb.bombGogogo(bomb.size())) {
                bomb.removeElementAt(i);
                bmb = null;
            } else {
                i++;
            }
        }
        for (i = 0; i < samolot.size(); i++) {
            Tsamolot s = ((Tsamolot) samolot.elementAt(i));
            if (s != null) {
                s.gogogo();
            }
        }
    }

    /**
     * Drops bombs and player shots only; planes and all other lists are kept.
     */
    public void cleanInstruction() {
        bomb.removeAllElements();
        strzaly.removeAllElements();
    }
}

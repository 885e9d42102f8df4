/*
 * Runs one enemy, bonus carrier or boss. Each constructor picks an image from a shared table that
 * is loaded once, then sets the position, life and a behavior number; gogogo is then called once
 * per tick. On each call gogogo either finishes a dead enemy (explosion, score, power-ups) or runs
 * the matching behavior step speed times. Each behavior is a small state machine kept in etap,
 * with etapWew as a one-shot latch for a shot inside a stage, and the path-following behaviors end
 * by setting etap to 255 so gogogo can report removal once the sprite is off-screen. Shots, aiming
 * and scoring all go through the inherited obj helper, and the sprite changes only when img is
 * recomputed from nrWroga, uklad and trans.
 */
package GamePackage;

import javax.microedition.lcdui.Image;

/**
 * Position is kept in floats so that fractional diagonal steps add up over many ticks; the int
 * getters cut off the fraction toward zero.
 */
public class Twrog extends ObjectStoreFather {

    /**
     * Starting life indexed by nrWroga; its 13 entries line up with the 13 images built by
     * initialize, and the last two belong to the base images, which are by far the toughest.
     */
    private static final int[] WROG_LIFE = new int[]{70, 55, 35, 40, 30, 50, 45, 80, 1, 650, 700, 5000, 14500};
    /**
     * Fixed contact damage returned by getDamage for every enemy type.
     */
    private static final int WROG_DAMAGE = 500;
    /**
     * Image table shared by all instances, indexed like WROG_LIFE; the bonus and placed
     * constructors fill it on first use.
     */
    private static ImageItem[] imageIt;
    /**
     * Cached current frame, used for drawing, collision boxes and edge tests; it must be
     * reassigned through setImage every time uklad or trans changes, or the old frame stays on
     * screen.
     */
    private Image img;
    //coords
    public float pozX, pozY;
    /**
     * Starting x, used for the run length in behaviorWrog3 and for the direction in behaviorWrog4;
     * behaviorWrog5 reuses it to hold a target plane's x plus the flag bits 0x200 and 0x400.
     */
    private int poczPozX;
    /**
     * Current stage of the behavior state machine; 255 marks a finished path, and only in that
     * stage does gogogo remove the enemy once it is off-screen.
     */
    private int etap;
    /**
     * One-shot latch inside a stage: 0 until that stage's shot is fired, and reset to 0 on every
     * stage change so the next stage can shoot once.
     */
    private int etapWew;
    /**
     * Set from WROG_LIFE and lowered by damage; gogogo treats zero or below as dead.
     */
    public int life;
    private static final int damage = 500;
    //rysowanie
    public int trans;
    /**
     * Number of behavior steps run per gogogo call, so 2 makes the enemy act twice as fast, and 0
     * leaves it still while death is still checked.
     */
    private int speed;
    /**
     * Layout index of the image; together with trans (the orientation code) it selects the frame,
     * and getCoords packs them as trans in the low 16 bits and uklad in the high 16.
     */
    public int uklad;
    public int nrWroga;
    /**
     * Straight movement per step in screen units; the diagonal speeds are three quarters of this
     * on each axis, so with RESX 1 a diagonal step moves 0.75 across and 0.75 down.
     */
    public final float speedX;
    public final float speedY;
    public final float speedUkosX, speedUkosY;
    /**
     * Selects both the per-step method and the kill score in gogogo; 9 has no movement and no
     * score, and 13 is the upward-drifting bonus carrier.
     */
    private int behavior;
    /**
     * Index of the player plane that behaviorWrog5 tracks and that the base behaviors aim at.
     */
    private int samolotCel;
    /**
     * Tick counter for the timed behaviors; stages reset it so their modulo tests count from the
     * stage start.
     */
    private int counter = 0;
    /**
     * Index of the plane credited with the kill; it must be valid for getSamolot when life reaches
     * zero with a scoring behavior.
     */
    public int strzelilPlayer;
    /**
     * Start offset and remaining count for a fan of shots; they live in fields because
     * behavior_baza3 spreads one fan over several steps.
     */
    private int strzal_pozx;
    private int il_strzal;
    /**
     * Level of power-up drops already paid by behavior_baza3, moving through 0, 2, 3, 4, 5 and 7.
     */
    private int powers;
    /**
     * Second counter used to slow down the base movement and to time the random barrages.
     */
    private int cnt2;
    /**
     * For the bases, bit 0 set means heading right in behavior_baza2 and heading left in
     * behavior_baza3, and bit 1 set means moving up in behavior_baza2 and biases the random walk
     * upward in behavior_baza3.
     */
    private byte flags;
    //flagi bajt:
    //    bity 7-4: czas oczekiwania poza ekranem
    //    3 bit: czyWszedł
    //    1 bit: kierunek pionowy
    //    0 bit: prawo/lewo
    private static final int BOMBA = 13;
    /**
     * Shot type numbers passed to wrogStrzelSiew: BOMBA opens the behavior_baza2 volleys,
     * POT_BOMBA comes every 320 counts, and CHMURY is fired paired with CHMURY + 3 by
     * behavior_baza3.
     */
    private static final int POT_BOMBA = 12;
    private static final int CHMURY = 11;

    /**
     * Rebuilds an enemy from packed data: the high 16 bits of trans become uklad and the low 16
     * stay as trans, the same packing getCoords writes, so 0x00020003 gives uklad 2 and trans 3.
     * It does not call initialize, so the image table must already be filled by an earlier
     * construction.
     */
    public Twrog(float pozX, float pozY, short nrObr, int trans) {
        this.pozX = pozX;
        this.pozY = pozY;
        this.nrWroga = nrObr;
        this.trans = trans & 0x0000FFFF;
        this.uklad = (trans & 0xFFFF0000) >> 16;
        this.speedX = 1 * ImageItem.RESX;
        this.speedY = 1 * ImageItem.RESY;
        this.speedUkosX = speedX * 3 / 4;
        this.speedUkosY = speedY * 3 / 4;
        this.life = WROG_LIFE[nrWroga];
        this.img = setImage();
    }//zrzut/obrazek specjalny

    /**
     * Bonus carrier: behavior 13 makes it only drift upward. Life is taken from WROG_LIFE, which
     * overrides the 2 assigned first.
     */
    public Twrog(int nrObr, int pozX, int pozY, int trans,
            int speed) {//bonusowiec
        /*ladowanie obrazkow*/
        if (imageIt == null) {
            initialize();
        }
        this.nrWroga = nrObr;
        this.life = 2;
        this.etap = 0;
        this.speed = speed;
        this.speedX = 1 * ImageItem.RESX;
        this.speedY = 1 * ImageItem.RESY;
        this.speedUkosX = speedX * 3 / 4;
        this.speedUkosY = speedY * 3 / 4;
        this.trans = trans;
        this.life = WROG_LIFE[nrWroga];
        this.pozX = pozX;
        this.pozY = pozY;
        this.img = setImage();
        this.behavior = 13;
        // In the right half, the given x is taken as the sprite's right edge, so the sprite is
        // shifted left by its width and stays on screen.
        if (this.pozX >= ImageItem.ACTUAL_X / 2) {
            this.pozX -= getImage().getWidth();
        }
    }

    /**
     * Builds the 13 shared images: indices 0 to 8 come from the numbered files 2 to 10, and
     * indices 9 to 12 from the power-up carrier, the bomb carrier and the two base files;
     * ilUkladow gives each image its number of layouts.
     */
    private void initialize() {
        String[] names;
        names = new String[13];
        int[] ilUkladow;
        ilUkladow = new int[13];
        int it = 0;
        // Nine numbered names fill indices 0 to 8, which leaves it at 9 for the four named files
        // that follow.
        for (int i = 2; i <= 10; i++) {
            names[it++] = new String("/wrog" + i);
        }
        // Indices 0, 1, 3, 5 and 7 have three layouts, so only those images can switch uklad to 1
        // or 2 when they turn; every other index has one.
        ilUkladow[7] = 3;
        ilUkladow[5] = 3;
        ilUkladow[3] = 3;
        ilUkladow[1] = 3;
        ilUkladow[0] = 3;
        ilUkladow[6] = 1;
        ilUkladow[4] = 1;
        ilUkladow[2] = 1;
        for (int i = 8; i < 13; i++) {
            ilUkladow[i] = 1;
        }
        names[it++] = "/wrogpow";
        names[it++] = "/wrogbomb";
        names[it++] = "/baza2";
        names[it++] = "/bazaost";

        imageIt = new ImageItem[names.length];
        for (int i = 0; i < names.length; i++) {
            imageIt[i] = new ImageItem(names[i], ilUkladow[i]);
        }
    }

    //numer wroga = poz startowa+nr_obr+predkosc+zachowanie
    public Twrog(int poz, int nrwr, int speed, int behavior) {
        // poz picks a start slot, nrwr is a 1-based image number, speed is the steps per tick and
        // behavior is the script number.
        this.behavior = behavior;
        this.cnt2 = 0;
        this.powers = 0;
        /*ladowanie obrazkow*/
        if (imageIt == null) {
            initialize();
        }
        // nrwr is 1-based; 14 and 15 are moved back two more places, so they land on indices 11
        // and 12, the same base images that 12 and 13 reach.
        this.nrWroga = nrwr - 1;
        if (nrwr == 14 || nrwr == 15) {
            this.nrWroga -= 2;
        }
        // Slots 1 to 6 form a row above the screen: x = ACTUAL_X − (5 + 20·(poz − 1))·RESX −
        // width, so slot 1 puts the right edge 5 units from the screen edge and slot 6 puts it 105
        // units in. uklad and trans are still 0 here, so the default frame gives the size.
        if (poz <= 6) {
            //ustawianie x'a i y'a obrazka gdy zaczyna w rzedzie
            this.pozX = ImageItem.ACTUAL_X - (5 + 20 * (poz - 1)) * ImageItem.RESX - imageIt[nrWroga].getImage(uklad, trans).getWidth();
            // Starts fully above the top edge by its height plus 2 units, so it slides in rather
            // than popping up.
            this.pozY = -imageIt[nrWroga].getImage(uklad, trans).getHeight() - 2 * ImageItem.RESY;
        } else if (poz <= 12) {
            //ustawianie x'a i y'a obrazka gdy zaczyna z boku
            switch(poz){
                // Slots 7 to 12 start at the sides in pairs that share a row: 25, 50 or 75 units
                // down.
                case 7:
                case 8:
                    this.pozY = 25*ImageItem.RESY;
                    break;
                 case 9:
                case 10:
                    this.pozY = 50*ImageItem.RESY;
                    break;
                 case 11:
                case 12:
                    this.pozY = 75*ImageItem.RESY;
                    break;
            }
            // Odd slots start just past the left edge and even slots just past the right edge.
            if((poz&1)==1){
                this.pozX=-imageIt[nrWroga].getImage(uklad, trans).getWidth()-2*ImageItem.RESX;
            }  else this.pozX=ImageItem.ACTUAL_X+2*ImageItem.RESX;
        }  else {
            // Any other slot leaves the position at 0,0 and only logs the error.
            Debuger.getInstance().appendValue("Fatal! Twrog::Twrog-> zmienna poz>12");
            Debuger.getInstance().showValues();
        }
        this.uklad = 0;
        this.etap = 0;
        // Each placed enemy picks a random plane to track once, when it is created.
        this.samolotCel = obj.getSamolotRandomIndex();
        this.behavior = behavior;
        this.life = WROG_LIFE[nrWroga];
        // Stores the start x before any movement; behaviorWrog3 measures its horizontal run from
        // it and behaviorWrog4 picks its direction from it.
        this.poczPozX = (int) this.pozX;
        this.speed = speed;
        this.speedX = 1 * ImageItem.RESX;
        this.speedY = 1 * ImageItem.RESY;
        this.speedUkosX = speedX * 3 / 4;
        this.speedUkosY = speedY * 3 / 4;
        this.trans = 0;

        // Horizontal crossers (behavior 4) use layout 2, and those starting in the left half also
        // get orientation 3; any other enemy starting in the left half, except behavior 1, gets
        // orientation 2.
        if (behavior == 4 && this.pozX < ImageItem.ACTUAL_X / 2) {
            this.uklad = 2;
            this.trans = 0x003;
        } else if (behavior == 4) {
            this.uklad = 2;
        } else if (this.pozX < ImageItem.ACTUAL_X / 2 && behavior != 1) {
            this.trans = 2;
        }
        // The frame is picked only after uklad and trans have their final values.
        this.img = setImage();
    }

    public int getOrient() {
        return trans;
    }

    public void setOrient(int orient) {
        trans = orient;
    }

    private Image setImage() {
        return imageIt[nrWroga].getImage(uklad, trans);
    }

    /**
     * Static lookup that lets callers redraw an enemy frame from index, layout and orientation
     * without holding an instance.
     */
    static Image getImage(int index, int layout, int orientation) {
        return imageIt[index].getImage(layout, orientation);
    }

    public final Image getImage() {
        return img;
    }

    /**
     * Packs uklad into the high 16 bits of the orientation, the layout the float-position
     * constructor decodes.
     */
    public Coords getCoords() {
        return new Coords(pozX, pozY, getImage(), new BTCoords(nrWroga, trans | (uklad << 16), BTCoords.Twrog));
    }

    public int getPozX() {
        return (int) pozX;
    }

    public int getPozY() {
        return (int) pozY;
    }

    /**
     * Returns true when the caller should drop this enemy, either because it died this call or
     * because it finished its path and left the screen.
     */
    public boolean gogogo() {
        // The explosion id packs nrWroga into bits 0 to 7, the low four bits of trans into bits 8
        // to 11 and those of uklad into bits 12 to 15; for example nrWroga 3, trans 2 and uklad 1
        // give 0x1203.
        if (life <= 0) {
            obj.createBoom(getImage(), pozX, pozY, (nrWroga | ((trans & 0x0F) << 8) | ((uklad & 0x0F) << 12)), BTCoords.Twrog);
            // The score depends on behavior and goes to the plane in strzelilPlayer; behaviors 7
            // and 8 also drop a power-up at the sprite centre, passing true only for 8, while 9
            // and 13 score nothing.
            switch (behavior) {
                case 1:
                    obj.getSamolot(strzelilPlayer).addPunkty(100);
                    break;
                case 2:
                    obj.getSamolot(strzelilPlayer).addPunkty(150);
                    break;
                case 7:
                    obj.getSamolot(strzelilPlayer).addPunkty(1000);
                    obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, false);
                    break;
                case 3:
                    obj.getSamolot(strzelilPlayer).addPunkty(200);
                    break;
                case 8:
                    obj.getSamolot(strzelilPlayer).addPunkty(1200);
                    obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, true);
                    break;
                case 5:
                    obj.getSamolot(strzelilPlayer).addPunkty(300);
                    break;
                case 6:
                    obj.getSamolot(strzelilPlayer).addPunkty(150);
                    break;
                case 4:
                    obj.getSamolot(strzelilPlayer).addPunkty(100);
                    break;
                case 10:
                    obj.getSamolot(strzelilPlayer).addPunkty(6000);
                    break;
                case 11:
                    obj.getSamolot(strzelilPlayer).addPunkty(6000);
                    break;
                case 12:
                    obj.getSamolot(strzelilPlayer).addPunkty(20000);
                    break;
                case 9:
                    break;
                case 13:
                    break;
                default:
                    Debuger.getInstance().appendValue("Fatal:: Twrog::gogog() nieznane behavior");
                    Debuger.getInstance().showValues();
                    break;
            }
            return true;
        }
        // A finished path is removed only once the sprite is wholly outside the screen plus a
        // 2-unit margin on any side; the test runs before this call's movement.
        if (etap == 255) {
            if (pozX < -ImageItem.RESX * 2 - this.getImage().getWidth() || pozX > 2 * ImageItem.RESX + ImageItem.ACTUAL_X || pozY < -2 * ImageItem.RESY - this.getImage().getHeight() || pozY > 2 * ImageItem.RESY + ImageItem.ACTUAL_Y) {
                return true;
            }
        }
        // Death and removal are checked once per call, before the behavior step is repeated speed
        // times.
        for (int i = 0; i < speed; i++) {
            switch (behavior) {
                case 1:
                    behaviorWrog1();
                    break;
                case 7:
                    behaviorWrogPow();
                    break;
                case 2:
                    behaviorWrog2();
                    break;
                case 8:
                    behaviorWrogBomb();
                    break;
                case 5:
                    behaviorWrog5();
                    break;
                case 6:
                    behaviorWrog6();
                    break;
                case 3:
                    behaviorWrog3();
                    break;
                case 4:
                    behaviorWrog4();
                    break;
                case 10:
                    behavior_baza2();
                    break;
                case 13:
                    behaviorEnd();
                    break;
                case 11:
                    behavior_baza2();
                    break;
                case 12:
                    behavior_baza3();
                    break;
                case 9:
                    break;
                default:
                    Debuger.getInstance().appendValue("Fatal:: Twrog::gogog() nieznane behavior");
                    Debuger.getInstance().showValues();
                    break;
            }
        }
        return false;
    }

    /**
     * Moves straight down and fires two aimed shots, at 20 and 100 units; stepping etap from 0 to
     * 1 to 255 lets each shot fire only once.
     */
    private void behaviorWrog1() {
        pozY += speedY;
        if (pozY > 20 * ImageItem.RESY && etap == 0) {
            etap = 1;
            obj.wrogCeluj(this, 2);
        }
        if (pozY > 100 * ImageItem.RESY && etap == 1) {
            obj.wrogCeluj(this, 2);
            etap = 255;
        }
    }

    /**
     * Stage 0 comes down, stages 1 and 2 run diagonally toward the centre, and stages 3 and 4 run
     * horizontally off the screen.
     */
    private void behaviorWrog2() {
        switch (etap) {
            case 0:
                pozY += speedY;
                if (pozY >= 20 * ImageItem.RESY && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 4);
                }
                // At 40 units the turn side depends on the half of the screen: from the right half
                // it goes to stage 2 (down-left), from the left half to stage 1 (down-right).
                if (pozY >= 40 * ImageItem.RESY && pozX >= ImageItem.ACTUAL_X / 2) {
                    etapWew = 0;
                    etap = 2;
                    uklad = 1;
                    trans = 0;
                    img = setImage();
                } else if (pozY >= 40 * ImageItem.RESY) {
                    etapWew = 0;
                    etap = 1;
                    uklad = 1;
                    trans = 2;
                    img = setImage();
                }
                break;
            case 1:
                pozX += speedUkosX;
                pozY += speedUkosY;
                if (pozY >= 75 * ImageItem.RESY && etapWew == 0) {
                    obj.wrogCeluj(this, 3);
                    etapWew = 1;
                }
                // At 90 units it turns horizontal and keeps the same x direction: stage 1 leads to
                // stage 4 (rightward) and stage 2 to stage 3 (leftward).
                if (pozY >= 90 * ImageItem.RESY) {
                    etap = 4;
                    uklad = 2;
                    etapWew = 0;
                    trans = 2;
                    img = setImage();
                }
                break;
            case 2:
                pozX -= speedUkosX;
                pozY += speedUkosY;
                if (pozY >= 75 * ImageItem.RESY && etapWew == 0) {
                    obj.wrogCeluj(this, 2);
                    etapWew = 1;
                }
                if (pozY >= 90 * ImageItem.RESY) {
                    etap = 3;
                    uklad = 2;
                    etapWew = 0;
                    trans = 0;
                    img = setImage();
                }
                break;
            case 3:
                pozX -= speedX;
                // One aimed shot once within 15 units of the left edge, then the path ends after
                // the sprite is 3 units past that edge.
                if ((pozX <= 15 * ImageItem.RESX) && etapWew == 0) {
                    obj.wrogCeluj(this, 1);
                    etapWew = 1;
                }
                if (pozX < -ImageItem.RESX * 3 - getImage().getWidth()) {
                    etapWew = 0;
                    etap = 255;
                }
                break;
            case 4:
                pozX += speedX;
                if (pozX >= ImageItem.ACTUAL_X - 15 * ImageItem.RESX - this.getImage().getWidth() && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 1);
                }
                if (pozX > ImageItem.RESX * 3 + ImageItem.ACTUAL_X) {
                    etap = 255;
                    etapWew = 0;
                }
                break;
        }
    }

    /**
     * Same entry as behaviorWrog2 but turning at 60 units; after a horizontal run it climbs back
     * diagonally and leaves through the top.
     */
    private void behaviorWrog3() {
        switch (etap) {
            case 0:
                pozY += speedY;
                if (pozY >= 20 * ImageItem.RESY && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 4);
                }
                if (pozY >= 60 * ImageItem.RESY && pozX >= ImageItem.ACTUAL_X / 2) {
                    etapWew = 0;
                    etap = 2;
                    uklad = 1;
                    trans = 0;
                    img = setImage();
                } else if (pozY >= 60 * ImageItem.RESY) {
                    etapWew = 0;
                    etap = 1;
                    uklad = 1;
                    trans = 2;
                    img = setImage();
                }
                break;
            case 1:
                pozX += speedUkosX;
                pozY += speedUkosY;
                // This stage begins at 60 units or lower, so the 40-unit test already holds and
                // the shot fires on the first diagonal step.
                if (pozY >= ImageItem.RESY * 40 && etapWew == 0) {
                    obj.wrogCeluj(this, 3);
                    etapWew = 1;
                }
                if (pozY >= ImageItem.RESY * 90) {
                    etapWew = 0;
                    etap = 4;
                    uklad = 2;
                    trans = 2;
                    img = setImage();
                }
                break;
            case 2:
                pozX -= speedUkosX;
                pozY += speedUkosY;
                if (pozY >= ImageItem.RESY * 40 && etapWew == 0) {
                    obj.wrogCeluj(this, 3);
                    etapWew = 1;
                }
                if (pozY >= ImageItem.RESY * 90) {
                    etapWew = 0;
                    etap = 3;
                    uklad = 2;
                    trans = 0;
                    img = setImage();
                }
                break;
            case 3:
                pozX -= speedX;
                // The run is measured from the start x: with ACTUAL_X 240, RESX 1 and start 200, a
                // third of the width is 80, so it shoots at x ≤ 110 and turns up at x < 97, or
                // earlier once it comes within 22 units of the left edge.
                if ((pozX <= poczPozX - (ImageItem.ACTUAL_X / 3 + (10 * ImageItem.RESX)) || pozX - 22 * ImageItem.RESX <= 0) && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 3);
                }
                if (pozX < poczPozX - (ImageItem.ACTUAL_X / 3 + (23 * ImageItem.RESX)) || pozX - 22 * ImageItem.RESX < 0) {
                    etapWew = 0;
                    etap = 5;
                    uklad = 1;
                    trans = 5;
                    img = setImage();
                }
                break;
            case 4:
                pozX += speedX;
                // Mirror of the leftward run: it shoots a third of the width plus 10 units right
                // of the start and turns a third plus 22 units out, or earlier once within 22
                // units of the right edge.
                if ((pozX >= poczPozX + (ImageItem.ACTUAL_X / 3 + (ImageItem.RESX * 10)) || pozX + 22 * ImageItem.RESX + getImage().getWidth() >= ImageItem.ACTUAL_X) && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 3);
                }
                if (pozX >= poczPozX + (ImageItem.ACTUAL_X / 3 + (22 * ImageItem.RESX)) || pozX + 22 * ImageItem.RESX + getImage().getWidth() >= ImageItem.ACTUAL_X) {
                    etapWew = 0;
                    etap = 6;
                    uklad = 1;
                    trans = 4;
                    img = setImage();
                }
                break;
            case 5:
                pozX -= speedUkosX;
                pozY -= speedUkosY;
                // Climbs diagonally until 73 units, then goes straight up in stage 7 with layout
                // 0.
                if (pozY <= ImageItem.RESY * 73) {
                    etap = 7;
                    uklad = 0;
                    trans = 3;
                    img = setImage();
                }
                break;
            case 6:
                pozX += speedUkosX;
                pozY -= speedUkosY;
                if (pozY <= ImageItem.RESY * 73) {
                    etap = 7;
                    uklad = 0;
                    trans = 1;
                    img = setImage();
                }
                if (pozY < -3 * ImageItem.RESY - getImage().getHeight()) {
                    etap = 255;
                }
                break;
            case 7:
                pozY -= speedY;
                // One aimed shot at 18 units from the top, then the path ends once the sprite is 3
                // units above the screen.
                if (pozY <= ImageItem.RESY * 18 && etapWew == 0) {
                    obj.wrogCeluj(this, 2);
                    etapWew = 1;
                }
                if (pozY < -3 * ImageItem.RESY - getImage().getHeight()) {
                    etap = 255;
                }
                break;
        }
    }

    /**
     * The start x sets the direction: an enemy that started within 20 units of the left edge
     * crosses rightward, any other crosses leftward; each fires one aimed shot at the 20 and 100
     * unit marks.
     */
    void behaviorWrog4() {
        if (poczPozX < 20 * ImageItem.RESX) {
            pozX += speedX;
            if (pozX >= 20 * ImageItem.RESX && etapWew == 0) {
                etapWew = 1;
                obj.wrogCeluj(this, 1);
            }
            if (pozX >= 100 * ImageItem.RESX && etapWew == 1) {
                etapWew = 2;
                obj.wrogCeluj(this, 1);
            }
            if (pozX > 3 * ImageItem.RESX + ImageItem.ACTUAL_X) {
                etap = 255;
            }
        } else {
            pozX -= speedX;
            // This check needs etapWew 1, so even though it is tested first, the 100-unit shot
            // always comes before the 20-unit one.
            if (pozX <= 20 * ImageItem.RESX && etapWew == 1) {
                etapWew = 2;
                obj.wrogCeluj(this, 1);
            }
            if (pozX <= 100 * ImageItem.RESX && etapWew == 0) {
                etapWew = 1;
                obj.wrogCeluj(this, 1);
            }
            if (pozX < -3 * ImageItem.RESX - getImage().getWidth()) {
                etap = 255;
            }
        }
    }

    /**
     * Comes down, runs diagonally, then runs horizontally toward the tracked plane and shoots once
     * as it passes it, then dives diagonally and straight down off the bottom.
     */
    private void behaviorWrog5() {
        switch (etap) {
            case 0:
                pozY += speedY;
                if (pozY >= ImageItem.RESY * 20 && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 4);
                }
                if (pozY > ImageItem.RESY * 40 && pozX >= ImageItem.ACTUAL_X / 2) {
                    etap = 2;
                    etapWew = 0;
                    uklad = 1;
                    trans = 0;
                    img = setImage();
                } else if (pozY >= ImageItem.RESY * 40) {
                    etapWew = 0;
                    etap = 1;
                    uklad = 1;
                    trans = 2;
                    img = setImage();
                }
                break;
            case 1:
                pozX += speedUkosX;
                pozY += speedUkosY;
                // On turning horizontal, poczPozX becomes the tracked plane's current x with bit
                // 0x200 set when the plane was to the right; bit 0x400 later marks that the pass
                // shot was fired.
                if (pozY >= ImageItem.RESY * 60) {
                    etapWew = 0;
                    etap = 4;
                    uklad = 2;
                    trans = 2;
                    img = setImage();
                    poczPozX = obj.getSamolotPozX(samolotCel);
                    if (poczPozX > pozX) {
                        poczPozX = poczPozX | 0x200;
                    } else {
                        poczPozX = poczPozX & ~0x200;
                    }
                }
                break;
            case 2:
                pozX -= speedUkosX;
                pozY += speedUkosY;
                if (pozY >= ImageItem.RESY * 50 && etapWew == 0) {
                    obj.wrogCeluj(this, 3);
                    etapWew = 1;
                }
                if (pozY >= ImageItem.RESY * 60) {
                    etapWew = 0;
                    etap = 3;
                    uklad = 2;
                    trans = 0;
                    img = setImage();
                    poczPozX = obj.getSamolotPozX(samolotCel);
                    if (poczPozX > pozX) {
                        poczPozX = poczPozX | 0x200;
                    } else {
                        poczPozX = poczPozX & ~0x200;
                    }
                }
                break;
            case 3:
                pozX -= speedX;
                // The pass shot compares against the plane's current x, and bit 0x200 picks which
                // crossing direction counts.
                if (pozX <= obj.getSamolotPozX(samolotCel) && (poczPozX & 0x200) == 0 && (poczPozX & 0x400) == 0) {
                    obj.wrogCeluj(this, 3);
                    poczPozX |= 0x400;
                    etapWew = 1;
                } else if (pozX >= obj.getSamolotPozX(samolotCel) && (poczPozX & 0x200) != 0 && (poczPozX & 0x400) == 0) {
                    obj.wrogCeluj(this, 3);
                    poczPozX |= 0x400;
                    etapWew = 1;
                }
                // The pass ends within 29 units of the left edge or right after the shot; if no
                // shot fired in this stage it fires now, so each pass gives exactly one shot.
                if (pozX - 29 * ImageItem.RESX < 0 || (poczPozX & 0x400) != 0) {
                    if (etapWew == 0) {
                        obj.wrogCeluj(this, 3);
                    }
                    etapWew = 0;
                    etap = 5;
                    uklad = 1;
                    trans = 0;
                    img = setImage();
                }
                break;
            case 4:
                pozX += speedX;
                if (pozX >= obj.getSamolotPozX(samolotCel) && (poczPozX & 0x200) == 0 && (poczPozX & 0x400) == 0) {
                    obj.wrogCeluj(this, 3);
                    poczPozX |= 0x400;
                    etapWew = 1;
                } else if (pozX >= obj.getSamolotPozX(samolotCel) && (poczPozX & 0x200) != 0 && (poczPozX & 0x400) == 0) {
                    obj.wrogCeluj(this, 3);
                    poczPozX |= 0x400;
                    etapWew = 1;
                }
                if (pozX + 29 * ImageItem.RESX + this.getImage().getWidth() > ImageItem.ACTUAL_X || (poczPozX & 0x400) != 0) {
                    etap = 6;
                    if (etapWew == 0) {
                        obj.wrogCeluj(this, 3);
                    }
                    etapWew = 0;
                    uklad = 1;
                    trans = 2;
                    img = setImage();
                }
                break;
            case 5:
                pozX -= speedUkosX;
                pozY += speedUkosY;
                // Dives diagonally until 90 units or the left edge, then drops straight down in
                // stage 7, keeping its orientation.
                if (pozY >= ImageItem.RESY * 90 || pozX <= 1) {
                    etap = 7;
                    uklad = 0;
                    img = setImage();
                }
                break;
            case 6:
                pozX += speedUkosX;
                pozY += speedUkosY;
                if (pozY >= ImageItem.RESY * 90 || pozX + getImage().getWidth() >= ImageItem.ACTUAL_X - 2) {
                    etap = 7;
                    uklad = 0;
                    img = setImage();
                }
                if (pozY > ImageItem.ACTUAL_Y + 2 * ImageItem.RESY) {
                    etap = 255;
                }
                break;
            case 7:
                pozY += speedY;
                // One aimed shot when the sprite bottom comes within 23 units of the screen
                // bottom; the path ends once it is 2 units below the screen.
                if (pozY >= ImageItem.ACTUAL_Y - 23 * ImageItem.RESY - this.getImage().getHeight() && etapWew == 0) {
                    etapWew = 1;
                    obj.wrogCeluj(this, 1);
                }
                if (pozY > ImageItem.ACTUAL_Y + 2 * ImageItem.RESY) {
                    etap = 255;
                }
                break;
        }
    }

    /**
     * Comes straight down and fires two side shots, at 10 units and when its bottom nears 95
     * units; the ±30 horizontal offset points toward the screen middle. etap becomes 255 while it
     * is still visible, and gogogo removes it only after it leaves.
     */
    void behaviorWrog6() {
        pozY += speedY;
        if (pozY >= 10 * ImageItem.RESY && etapWew == 0) {
            etapWew = 1;
            if (pozX > ImageItem.ACTUAL_X / 2) {
                obj.wrogStrzel(this, 2, -30, 30);//lewo
            } else {
                obj.wrogStrzel(this, 2, 30, 30);//prawo
            }
        }
        if (pozY >= ImageItem.RESY * 95 - this.getImage().getHeight() && etapWew == 1) {
            etapWew = 2;
            if (pozX > ImageItem.ACTUAL_X / 2) {
                obj.wrogStrzel(this, 2, -30, 30);//lewo
            } else {
                obj.wrogStrzel(this, 2, 30, 30);//prawo
            }
            etap = 255;
        }

    }

    /**
     * Trace: while above the stop depth, counter alternates 1 (move) and 2 (run the stage), so it
     * descends on every other step and stage 1 never sees a multiple of 5. Once it is low enough,
     * the counter climbs and the attack cycle runs on every step.
     */
    private void behaviorWrogPow() {
        counter++;
        // The random margin is drawn again on each step, so the stop depth varies by a few units.
        if (pozY < ImageItem.RESY * 40 + MyRandom.rand(10) && counter % 2 != 0) {
            counter = 1;
            pozY += speedY;
        } else {
            switch (etap) {
                case 0:
                    counter = 0;
                    etap = 1;
                    break;
                case 1:
                    // Five pairs of type-5 shots at ±13 units, one pair every 5 counts, then stage
                    // 2 after 25 counts.
                    if (counter % 5 == 0) {
                        obj.wrogStrzel(this, 5, (int) (13 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 5, (int) (-13 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                    }
                    if (counter % 25 == 0) {
                        counter = 0;
                        etap = 2;
                    }
                    break;
                case 2:
                    // After 30 counts a fan of three type-13 shots; stage 3 then waits 90 counts
                    // and stage 0 resets the counter to restart the cycle.
                    if (counter % 30 == 0) {
                        obj.wrogStrzel(this, 13, (int) (18 * ImageItem.RESX), (int) (35 * ImageItem.RESY));
                        obj.wrogStrzel(this, 13, 0, (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 13, (int) (-18 * ImageItem.RESX), (int) (35 * ImageItem.RESY));
                        etap = 3;
                        counter = 0;
                    }
                    break;
                case 3:
                    if (counter % 90 == 0) {
                        etap = 0;
                    }
                    break;

            }
        }
    }

    /**
     * Same descent trick as behaviorWrogPow with a smaller random margin, followed by one endless
     * firing stage.
     */
    private void behaviorWrogBomb() {
        counter++;
        if (pozY < ImageItem.RESY * 40 + MyRandom.rand(5) && counter % 2 != 0) {
            counter = 1;
            pozY += speedY;
        } else {
            switch (etap) {
                case 0:
                    counter = 0;
                    etap = 1;
                    break;
                case 1:
                    // In each 370-count cycle, remainders 271 to 369 are a quiet spell of 99
                    // counts; otherwise it fires a type-4 pair every 15 counts and a five-shot
                    // type-13 fan every 75.
                    if (counter % 370 > 270) {
                        return;
                    }
                    if (counter % 15 == 0) {
                        obj.wrogStrzel(this, 4, (int) (13 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 4, (int) (-13 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                    }
                    if (counter % 75 == 0) {
                        obj.wrogStrzel(this, 13, (int) (36 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 13, (int) (18 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 13, (int) (0 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 13, (int) (-18 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                        obj.wrogStrzel(this, 13, (int) (-36 * ImageItem.RESX), (int) (30 * ImageItem.RESY));
                    }
                    break;
            }
        }
    }

    /**
     * Stages: 1 and 3 open with volleys, 2 pauses, 4 is the long attack, 5 flies off the top, 6
     * waits off-screen, 7 re-enters at a random x, and 0 comes down until the entry test restarts
     * stage 1.
     */
    private void behavior_baza2() {
        // A new random plane is picked on every step, so each volley may aim at a different
        // player.
        samolotCel = obj.getSamolotRandomIndex();
        Tsamolot samolot = obj.getSamolot(samolotCel);
        counter++;
        int strzal_odstep = (int) (40 * ImageItem.RESX);
        switch (etap) {
            case 1:
                il_strzal = 5;
                // Centred spread: with 5 shots the start is −2·spacing and the pre-decremented
                // counts 4 to 0 give +2, +1, 0, −1, −2 spacings, that is +80 to −80 with RESX 1.
                strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                etap = 2;
                while (il_strzal > 0) {
                    obj.wrogStrzelSiew(this, samolot, BOMBA, strzal_pozx + strzal_odstep * --il_strzal, 0);
                }
                counter = 0;
                break;
            case 2:
                // Reached only from stage 1; stage 3 moves on straight to stage 4.
                if (counter > 20) {
                    etap = 3;
                }
                break;
            // Three shots at +1, 0 and −1 spacing, since 3/2 is 1 in int division.
            case 3:
                il_strzal = 3;
                strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                etap = 2;
                while (il_strzal > 0) {
                    obj.wrogStrzelSiew(this, samolot, BOMBA, strzal_pozx + strzal_odstep * --il_strzal, 0);
                }
                counter = 0;
                etap = 4;
                break;
            case 4:
                // Every 80 counts it fires rand(4) + 1 shots of random types rand(4) + 1; an even
                // count does not centre, so 4 shots land at +1, 0, −1 and −2 spacings.
                if (counter % 80 == 0) {
                    il_strzal = (MyRandom.rand(4) + 1);
                    strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                    while (il_strzal > 0) {
                        obj.wrogStrzelSiew(this, samolot, MyRandom.rand(4) + 1, strzal_pozx + strzal_odstep * --il_strzal, 0);
                    }
                }
                if (counter % 320 == 0) {
                    il_strzal = 3;
                    strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                    while (il_strzal > 0) {
                        obj.wrogStrzelSiew(this, samolot, POT_BOMBA, strzal_pozx + strzal_odstep * --il_strzal, 0);
                    }
                }
                // After 400 counts it stops attacking and starts flying off the top.
                if (counter > 400) {
                    etap = 5;
                    counter = 0;
                }
                break;
            case 5:
                // Rises 3 units per step, and while its top is still on screen it fires type-14
                // triples every 5 counts spaced 45 units, at +50, +5 and −40 with RESX 1.
                pozY -= 3 * ImageItem.RESY;
                if (pozY > 0) {
                    if (counter % 5 == 0) {
                        il_strzal = 3;
                        strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                        while (il_strzal > 0) {
                            obj.wrogStrzelSiew(this, samolot, 14, (int) (strzal_pozx + (strzal_odstep + 5 * ImageItem.RESX) * --il_strzal), 0);
                        }
                    }
                }
                if ((pozY + this.getImage().getHeight()) + 10 * ImageItem.RESY < 0) {
                    counter = 0;
                    etap = 6;
                    // The assignment stores the wait value in bits 4 to 7 and clears the low bits,
                    // ending the entered and direction state; the byte is negative for values of 8
                    // and above, but the 0xf0 mask after int promotion gets the value back.
                    flags = (byte) ((MyRandom.rand(11)+5) << 4);
                }
                break;
            case 6:
                // czeka poza ekranem, dopoki nie minie czas zapisany w bitach 4-7
                if (counter  > ((flags & 0xf0) >> 4)*1*15) {
                    etap = 7;
                    break;
                }
                // Returning skips all movement while it waits off-screen.
                return;
            case 7:
                pozX = (int) (MyRandom.rand((int) (ImageItem.ACTUAL_X - this.getImage().getWidth() - ImageItem.RESX * 5)) + ImageItem.RESX * 7);
                pozY = -this.getImage().getHeight() - 10;
                // Decimal 10 is binary 1010, so this clears bits 1 and 3: it comes back in moving
                // down and not yet entered, with a random horizontal direction.
                flags &= ~10;
                if (MyRandom.rand(2) == 0) {
                    flags ^= 1;
                }
                counter = 0;
                etap = 0;
                break;
            default:
                break;
        }
        // Once entered it moves only on every 5th value of cnt2; before that it descends only on
        // every 3rd value and skips the rest of the step otherwise.
        cnt2++;
        if (cnt2 % 5 != 0 && (flags & 8) != 0) {
            return;//zmniejszamy predkosc wroga w zaleznosci od etapu
        }
        // Wrapping before overflow keeps cnt2 positive so the modulo tests hold.
        if (cnt2 > Integer.MAX_VALUE - 109) {
            cnt2 = 0;
        }
        if ((flags & 2) == 0) {
            if (((flags & 8) != 0 || cnt2 % 3 == 0)) {
                pozY += ImageItem.RESY * 1;
            } else if ((flags & 8) == 0) {
                return;
            }
        } else {
            pozY -= ImageItem.RESY * 1;
        }
        // The first time it passes 4 units it starts the stage 1 volley and sets the entered bit,
        // which switches it to bouncing movement.
        if (pozY > 4 * ImageItem.RESY && (flags & 8) == 0) {
            etap = 1;//zacznie centralnie strzelac jak dojedzie 
            flags |= 8;
        }
        // Once entered, it reverses vertical direction whenever it leaves the 4 to 75 unit band.
        if ((pozY > 75 * ImageItem.RESY || pozY < 4 * ImageItem.RESY) && (flags & 8) != 0) {
            flags ^= 2;
        }
        // Drifts one unit sideways on random draws above 40 and turns around 5 units from either
        // edge.
        if (MyRandom.rand(100) > 40) {
            if ((flags & 1) == 0) {
                pozX -= ImageItem.RESX;
            } else {
                pozX += ImageItem.RESX;
            }
            if (pozX < 5 * ImageItem.RESX) {
                flags |= 1;
            } else if (pozX + this.getImage().getWidth() > ImageItem.ACTUAL_X - 5) {
                flags &= ~1;//dopiski na brzegach : aby nie mohła opuscic okna
            }
        }
    }

    /**
     * Final boss: comes down once, then loops through attack stages 1 to 12 and back to 1, while
     * also paying out power-ups at life thresholds and firing random barrages.
     */
    private void behavior_baza3() {
        int strzal_odstep;
        Tsamolot samolot = obj.getSamolot(samolotCel);
        switch (etap) {
            case 0:
                // Comes down one unit per step until y reaches three quarters of its height, so a
                // height of 80 stops at 60; counter does not advance during this stage.
                if (pozY < (getImage().getHeight() * 1.5) / 2) {
                    this.pozY += ImageItem.RESY;
                } else {
                    etap = 1;
                }
                break;
            case 1:
                // counter is still 0 on the first visit, so the first volley starts at once;
                // coming back from stage 12 counter is 1, so the loop waits for 150.
                if (counter % 150 == 0) {
                    etap = 2;
                    strzal_odstep = (int) (30 * ImageItem.RESX);
                    il_strzal = 5;
                    strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                }
                break;
            case 2:
                // The start offset was set with 30-unit spacing but shots use 45, so with RESX 1
                // the five type-3 shots go to +120, +75, +30, −15 and −60, one per step.
                strzal_odstep = (int) (45 * ImageItem.RESX);
                il_strzal--;
                obj.wrogStrzelSiew(this, samolot, 3, strzal_pozx + strzal_odstep * il_strzal, 0);
                if (0 == il_strzal) {
                    etap = 3;
                    strzal_odstep = (int) (45 * ImageItem.RESX);
                    // Prepares nine pairs starting at −4·45 = −180 units.
                    il_strzal = 9;
                    strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                }
                break;
            case 3:
                strzal_odstep = (int) (35 * ImageItem.RESX);
                if (counter % 8 == 0) {
                    // Every 8 counts a CHMURY shot and a CHMURY + 3 shot go to the same offset;
                    // with 35-unit steps the offsets run from +100 down to −180.
                    obj.wrogStrzelSiew(this, samolot, CHMURY, strzal_pozx + (strzal_odstep) * --il_strzal, 0);
                    obj.wrogStrzelSiew(this, samolot, CHMURY + 3, strzal_pozx + (strzal_odstep) * il_strzal, 0);
                    if (0 == il_strzal) {
                        etap = 4;
                        counter = 1;
                    }
                }
                break;
            case 4:
                // counter was set to 1, so this waits 119 counts.
                if (0 == counter % 120) {
                    etap = 5;
                    strzal_odstep = (int) (35 * ImageItem.RESX);
                    il_strzal = 3;
                    strzal_pozx = -(il_strzal / 2 * strzal_odstep);
                }
                break;
            case 5:
                strzal_odstep = (int) (35 * ImageItem.RESX);
                il_strzal--;
                // Three type-13 shots, one per step, at +35, 0 and −35 units.
                obj.wrogStrzelSiew(this, samolot, 13, strzal_pozx + strzal_odstep * il_strzal, 0);
                if (il_strzal == 0) {
                    etap = 6;
                    counter = 1;
                }
                break;
            case 6:
                if (counter % 100 == 0) {
                    etap = 7;
                }
                break;
            case 7:
                strzal_odstep = (int) (40 * ImageItem.RESX);
                il_strzal = 8;
                // Eight type-6 shots with 40-unit spacing, starting the sprite width plus 20 units
                // to the left, all with the same vertical argument.
                strzal_pozx = (int) (-getImage().getWidth() - 20 * ImageItem.RESX);
                while (il_strzal-- != 0) {
                    obj.wrogStrzel(this, 6, strzal_pozx + strzal_odstep * il_strzal, (int) (ImageItem.ACTUAL_Y - 50 * ImageItem.RESY));
                }
                etap = 8;
                counter = 1;
                break;
            case 8:
                if (counter % 30 == 0) {
                    etap = 9;
                }
                break;
            case 9:
                strzal_odstep = (int) (50 * ImageItem.RESX);
                il_strzal = 10;
                // Ten type-6 shots from −1.25 widths with 50-unit spacing, then the start moves to
                // −1.5 widths for the sweep in stages 11 and 12.
                strzal_pozx = (-getImage().getWidth() - getImage().getWidth() / 4);
                while (il_strzal-- != 0) {
                    obj.wrogStrzel(this, 6, strzal_pozx + strzal_odstep * il_strzal, (int) (ImageItem.ACTUAL_Y - 50 * ImageItem.RESY));
                }
                etap = 10;
                il_strzal = 10;
                strzal_pozx = (-getImage().getWidth() - getImage().getWidth() / 2);
                counter = 1;
                break;
            case 10:
                if (counter % 50 == 0) {
                    etap = 11;
                }
                break;
            case 11:
                // One type-4 shot every 9 counts, stepping down 50 units from start + 450 to
                // start; stage 12 then moves the start 350 units on and sweeps back through start
                // + 35 to start + 350.
                if (counter % 9 == 0) {
                    strzal_odstep = (int) (50 * ImageItem.RESX);
                    il_strzal--;
                    obj.wrogStrzel(this, 4, strzal_pozx + strzal_odstep * il_strzal, (int) (ImageItem.ACTUAL_Y - 20 * ImageItem.RESY));
                    if (il_strzal == 0) {
                        etap = 12;
                        strzal_odstep = (int) (35 * ImageItem.RESX);
                        il_strzal = 10;
                        strzal_pozx += strzal_odstep * il_strzal;
                    }
                }
                break;
            // counter is reset after each shot, keeping the 9-count spacing, and the last shot
            // returns the loop to stage 1.
            case 12:
                if (counter % 9 == 0) {
                    strzal_odstep = (int) (35 * ImageItem.RESX);
                    il_strzal--;
                    obj.wrogStrzel(this, 4, strzal_pozx - strzal_odstep * il_strzal, (int) (ImageItem.ACTUAL_Y - 20 * ImageItem.RESY));
                    if (0 == il_strzal) {
                        etap = 1;
                    }
                    counter = 0;
                }
                break;
            default:
                break;
        }
        // Each life threshold (14000, 12000, 10000, 8000, 5000) pays out once and in order;
        // because of the else-if chain, a hit that crosses several thresholds pays them on later
        // steps, one per step.
        if (powers == 0 && life < 14000) {
            obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, false);//"ziarnko plonu"
            powers = 2;
        } else if (powers == 2 && life < 12000) {
            // g starts at rand(2), so the loop drops 2 − rand(2) power-ups.
            for (int g = MyRandom.rand(2); g < 2; g++) {
                obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, false);//"ziarnko plonu"
            }
            obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, true);//"ziarnko plonu"
            powers = 3;
        } else if (powers == 3 && life < 10000) {
            for (int g = MyRandom.rand(2); g < 2; g++) {
                obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, false);//"ziarnko plonu"
            }
            powers = 4;
        } else if (powers == 4 && life < 8000) {
            for (int g = MyRandom.rand(2); g < 2; g++) {
                obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, false);//"ziarnko plonu"
            }
            obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, true);//"ziarnko plonu"
            powers = 5;
        } else if (powers == 5 && life < 5000) {
            for (int g = MyRandom.rand(2); g < 2; g++) {
                obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, false);//"ziarnko plonu"
            }
            obj.createSuper(pozX + getImage().getWidth() / 2, pozY + getImage().getHeight() / 2, true);//"ziarnko plonu"
            powers = 7;
        }
        // Timers and movement run only after the descent of stage 0.
        if (etap != 0) {
            counter++;
            // cnt2 goes up twice per step and is reset only to 0, so it is always even: the 250
            // test fires every 125 steps, the 400 test every 200, and the %5 gate passes every 5th
            // step on multiples of 10, the same steps as the %10 block.
            cnt2++;
            if (++cnt2 > Integer.MAX_VALUE - 2) {
                cnt2 = 0;
            }
            if (cnt2 % 250 == 0) {
                // The loop runs while i ≤ r + 1, giving r + 2 shots of types rand(3) + 1 at random
                // offsets from −ACTUAL_X/2 to about 1.5·ACTUAL_X.
                int r = MyRandom.rand(2);
                for (int i = 0; i <= r + 1; i++) {
                    obj.wrogStrzel(this, MyRandom.rand(3) + 1, MyRandom.rand(ImageItem.ACTUAL_X * 2) - ImageItem.ACTUAL_X / 2, (int) (ImageItem.ACTUAL_Y - 20 * ImageItem.RESY));
                }
            }
            // r is drawn again; r + 1 shots of types rand(3) + 11 on the 400 timer.
            int r = MyRandom.rand(4) + 1;
            if (cnt2 % 400 == 0) {
                for (int i = 0; i <= r; i++) {
                    obj.wrogStrzel(this, MyRandom.rand(3) + 11, MyRandom.rand(ImageItem.ACTUAL_X * 2) - ImageItem.ACTUAL_X / 2, (int) (ImageItem.ACTUAL_Y - 50 * ImageItem.RESY));
                }
            }
            if (cnt2 % 5 != 0) {
                return;//zmniejszamy predkosc wroga w zaleznosci od etapu
            }
            // Patrols between x 0 and ACTUAL_X − width, with bit 0 set while heading left; both
            // tests run on every step, so at an edge it can turn and move back on the same step.
            if ((flags & 1) == 0 && pozX < ImageItem.ACTUAL_X - this.getImage().getWidth()) {
                pozX += ImageItem.RESX;
            } else if (pozX >= ImageItem.ACTUAL_X - this.getImage().getWidth()) {
                flags |= 1;
            }
            if ((flags & 1) != 0 && pozX > 0) {
                pozX -= ImageItem.RESX;
            } else if (pozX <= 0) {
                flags &= ~1;
            }
            // Random vertical walk: bit 1 is set at the lower limit (1.3·height − 5 units) and
            // cleared at 5 units, and mod is chosen before that update.
            if (cnt2 % 10 == 0) {
                int mod;
                if ((flags & 2) != 0) {
                    mod = 100;
                } else {
                    mod = 25;
                }
                if ((int) pozY >= (int) (getImage().getHeight() * 1.3 - 5 * ImageItem.RESY)) {
                    flags |= 2;
                }
                if ((int) pozY <= (int) (5 * ImageItem.RESY)) {
                    flags &= ~2;
                }
                r = MyRandom.rand(mod);
                // Draws below 20 move down when above the limit, otherwise draws of 10 and up move
                // up; with mod 25 most draws go down, with mod 100 most go up, so after touching
                // the low point it drifts back toward the top.
                if ((int) pozY <= (int) (getImage().getHeight() * 1.3 - 5 * ImageItem.RESY) && r < 20) {
                    pozY += ImageItem.RESY;
                } else if ((int) pozY >= (int) (5 * ImageItem.RESY) && r >= 10) {
                    pozY -= ImageItem.RESY;
                }
            }
        }
    }

    /**
     * No floor: life can go below zero, and gogogo treats any value ≤ 0 as dead on its next call.
     */
    public void damage(int damag) {
        this.life -= damag;
    }

    /**
     * Same value for every enemy type.
     */
    public int getDamage() {
        return WROG_DAMAGE;
    }

    /**
     * The bonus carrier moves straight up by speedY per step and never changes etap.
     */
    private void behaviorEnd() {
        pozY -= speedY;
    }
}

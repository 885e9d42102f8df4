/*
 * Models one player's plane: its position, score, bombs, weapon level, lives and the entry
 * sequence after spawning or dying. Each frame gogogo checks for a lost life, runs initSamolot
 * while init is set, and refreshes the HUD and fire timers. createStrzaly and createBomb read
 * those timers and hand projectiles to the shared ObjectStoreFather.obj store. During entry the
 * plane rises from below the screen without control, then stays invulnerable and blinks for
 * INV_WAIT frames. getCoords packs player, bombs and score into BTCoords, which the short-based
 * constructor unpacks.
 */
package GamePackage;

import javax.microedition.lcdui.Image;

public class Tsamolot extends ObjectStoreFather {

    /**
     * Sprite sets shared by all planes and indexed by player number, so player must be 0 or 1.
     */
    private static ImageItem[] imageIt;
    private static final int damage = 500;
    /**
     * INV_WAIT is the number of invulnerable frames after control is handed over; START_WAIT is
     * the number of frames spent below the screen before rising.
     */
    private static final int INV_WAIT = 3 * ImageItem.IL_KLATEK;
    private static final int START_WAIT = 2 * ImageItem.IL_KLATEK;

    // <editor-fold desc="///////////////////////////pola///////////////////////////////">
    public float pozX, pozY; // pozycja samolotu na ekranie
    /**
     * The per-press step is scaled by resolution; the diagonal pair is three quarters of it, so a
     * diagonal step covers about the same distance (0.75 × √2 ≈ 1.06 of a straight step).
     */
    public final float speedX, speedY; //szybkość o jaką zmienia się  pozycja po naciśnieciu
    public final float speedUkosX, speedUkosY;
    private int trans; // YB klatka
    public int player; // numer gracza
    public int punkty; // ile masz pkt
    public int power = 0; // poziom uzbrojenia (0-3)
    public int ilBomb; // ile masz bomb
    /**
     * Hit points for the current life; a life is lost only once this goes below zero, and setInit
     * refills it to 3.
     */
    private int life = 2; //twoje życie
    private int counter; // do mrugania i opadania przy starcie
    private boolean ster; // czy samolotem można sterować

    private boolean inv; // czasowa nietykalność
    private boolean init; // czy trwa wlatywanie na ekran
    private boolean stablBombInit; // czy pierwszy raz wchodz
    /**
     * Both timers start at 999 so the first shot and rocket can fire at once.
     */
    public int wait_strzal = 999; // czas od ostatniego strzału
    public int wait_rakieta = 999; // czas od ostatniej rakiety
    public int bomb_wait; // żeby nie wciskał za szybko
    public int stblPkt = 0; // ile dodatkowych żyć za punkty już przyznano
    /**
     * Remaining lives; when gogogo decrements this to zero the plane drops two pickups.
     */
    public int il_zyc = 3; //na poczatek 2 +1
    // </editor-fold>


    //<editor-fold desc="////////////////////////konstruktory////////////////////">
    public Tsamolot(String name, int pozX, int pozY, int player) {

        // Loads the shared sprites only on first creation; later planes reuse them whatever name
        // is passed.
        if (imageIt == null) {
            imageIt = new ImageItem[2];
            imageIt[0] = new ImageItem(name, 1);
            imageIt[1] = new ImageItem(name + "1", 1);
        }
        this.player = player;
        trans = 0;
        this.pozX = pozX;
        this.pozY = pozY;
        speedX = 4f * ImageItem.RESX;
        speedY = 4f * ImageItem.RESY;
        speedUkosX = 3f * speedX / 4f;
        speedUkosY = 3f * speedY / 4f;
    }

    boolean initSound = false;

    public Tsamolot(String name, int player) {
        speedX = 4f * ImageItem.RESX;
        speedY = 4f * ImageItem.RESY;
        speedUkosX = 3f * speedX / 4f;
        speedUkosY = 3f * speedY / 4f;
        // Unlike the first constructor, this always reloads the shared sprites and replaces them
        // for every plane.
        imageIt = new ImageItem[2];
        imageIt[0] = new ImageItem(name, 1);
        imageIt[1] = new ImageItem(name + "1", 1);
        construct(player);
    }

    /**
     * Relies on sprites already loaded by another constructor, because construct calls getWidth,
     * which reads imageIt.
     */
    public Tsamolot(int player) {
        speedX = 4f * ImageItem.RESX;
        speedY = 4f * ImageItem.RESY;
        speedUkosX = 3f * speedX / 4f;
        speedUkosY = 3f * speedY / 4f;
        construct(player);
    }

    // odtworzenie z zakodowanych danych (player | ilBomb << 8, punkty)
    public Tsamolot(short nrObr, int trans, float pozX, float pozY) {
        // The low byte of nrObr is the player and the next byte the bomb count, matching
        // getCoords; the trans argument carries the score. For example, nrObr 0x0301 gives player
        // 1 with 3 bombs.
        player = (nrObr & 0xff);
        ilBomb = ((nrObr & 0xff00) >> 8);
        this.trans = 0;
        punkty = trans;
        this.pozX = pozX;
        this.pozY = pozY;
        speedX = 4f * ImageItem.RESX;
        speedY = 4f * ImageItem.RESY;
        speedUkosX = 3f * speedX / 4f;
        speedUkosY = 3f * speedY / 4f;
    }

    private void construct(int player) {
        stablBombInit = true;
        ster = false;
        init = true;
        inv = true;
        counter = 0;
        power = 0;
        ilBomb = 2;
        this.player = player;
        // The label reads, for example, "P1-0" for player 0, since punkty is still 0 on a new
        // plane.
        StringBuffer s = new StringBuffer("P").append(String.valueOf(player + 1)).append("-").append(String.valueOf(punkty));
        // Player 0's score sits at 6*RESY. Player 1's sits at 6*RESY plus the font height of
        // player 0's text, which must already be in getAllText.
        if(player == 0)
            ObjectStoreFather.obj.putPunkty(s.toString(), (int) (3f * ImageItem.RESX), (int) (6f * ImageItem.RESY), player);
        else
            ObjectStoreFather.obj.putPunkty(s.toString(), (int) (3f * ImageItem.RESX), (int) ((player + 1) * (3) * ImageItem.RESY + (player) * ((Ttext) ObjectStoreFather.obj.getAllText().elementAt(player - 1)).font.getHeight()), player);

        trans = 0;
        punkty = 0;
        // Centres the plane horizontally and parks it 5*RESY below the bottom edge so initSamolot
        // can fly it in.
        pozX = ImageItem.ACTUAL_X / 2 - getWidth() / 2;
        pozY = ImageItem.ACTUAL_Y + 5f * ImageItem.RESY;
    }
//</editor-fold>

    public Image getImage() {
        return imageIt[player].getImage(trans, 0);
    }

    public static Image getImage(int player, int trans) {
        return imageIt[player].getImage(trans, 0);
    }

    public final int getWidth() {
        return imageIt[player].getX(trans);
    }

    public int getHeight() {
        return imageIt[player].getY(trans);
    }

    public float getFpozX() {
        return pozX;
    }

    public float getFpozY() {
        return pozY;
    }

    public void changePozX(float wart) {
        // Movement, like shooting, is ignored until the entry sequence enables steering.
        if (ster) {
            pozX += wart;
        }
    }

    public void changePozY(float wart) {
        if (ster) {
            pozY += wart;
        }
    }

    public int getPozX() {
        return (int) pozX;
    }

    public int getPozY() {
        return (int) pozY;
    }

    public void strzel() {
        if (ster) {
            ObjectStoreFather.obj.samolotStrzal(this);
        }
    }

    // czy samolotem mozna sterowac
    public void setSter(boolean ster) {
        // Once life is zero or below, steering and invulnerability stay frozen until setInit
        // refills life.
        if (life > 0) {
            this.ster = ster;
        }
    }

    public Coords getCoords() {
        // On even frames of the entry phase no coordinates are returned, so the plane is not drawn
        // and appears to blink.
        if (inv == true && init && (counter % 2 == 0)) {
            return null;
        }
        // The bomb count is shifted above the player byte, and the score travels as the second
        // value.
        return new Coords(pozX, pozY, getImage(), new BTCoords(player | ilBomb << 8, punkty, BTCoords.Tsamolot));
    }

    // obrażenia działają tylko, gdy samolot nie jest nietykalny
    public void damage(int damag) {
        if (!inv) {
            life -= damag;
        }
    }

    public int getDamage() {
        return damage;
    }

    public void setInv(boolean wart) {
        if (life > 0) {
            inv = wart;
        }
    }

    public void gogogo() {

        // Zero life still counts as alive; only a negative value costs a life.
        if (life < 0) {
            --il_zyc;
            if (il_zyc == 0) {
                // Losing the last life drops two pickups at the plane's centre, one created with
                // true and one with false.
                ObjectStoreFather.obj.createSuper(pozX + getWidth() / 2f, pozY + getHeight() / 2f, true);
                ObjectStoreFather.obj.createSuper(pozX + getWidth() / 2f, pozY + getHeight() / 2f, false);
            }
            ObjectStoreFather.obj.createBoom(getImage(), pozX, pozY, player | trans << 8, BTCoords.Tsamolot);
            // setInit restores full life and restarts the entry sequence, and the bomb stock is
            // reset to 2.
            setInit();
            ilBomb = 2;
        }

        if (init) {
            initSamolot();
        }
        // Redraws the bomb and remaining-life icons; il_zyc - 1 leaves out the life being flown.
        ObjectStoreFather.obj.createAddon(ilBomb, il_zyc - 1);

        ((Ttext) ObjectStoreFather.obj.getAllText().elementAt(getPlayerId())).text = " " + punkty;
        ++wait_strzal;
        ++wait_rakieta;
        ++bomb_wait;
        // The timers are pulled back to 999 before they can wrap to negative values, which would
        // fail the wait checks in createStrzaly.
        if (bomb_wait >= Integer.MAX_VALUE - 3) {
            bomb_wait = 999;
        }
        if (wait_strzal >= Integer.MAX_VALUE - 2 || wait_rakieta >= Integer.MAX_VALUE - 2) {
            wait_strzal = 999;
            wait_rakieta = 999;
        }
    }

    private void initSamolot() {
        ++counter;
        // The engine sound plays once per entry, halfway through the wait below the screen, and
        // only while lives remain.
        if (counter > (START_WAIT / 2) && !initSound && il_zyc>0) {
            Audio.getInstance().playMusic("samolotTurbo");
            initSound = true;
        }
        if (counter > START_WAIT && stablBombInit) {
            // The plane climbs 1.5 vertical steps per frame until its bottom is more than 40*RESY
            // above the screen's lower edge. Steering then starts, and counter restarts to time
            // the invulnerable phase.
            pozY -= 3 * speedY / 2;
            if (pozY < ImageItem.ACTUAL_Y - 40.f * ImageItem.RESY - getHeight()) {
                ster = true;
                counter = 0;
                stablBombInit = false;
            }
        } else if (!stablBombInit) {
            // After more than INV_WAIT further frames the blinking and invulnerability end, and
            // gogogo stops calling this method.
            if (counter > INV_WAIT) {
                initSound = false;
                inv = false;
                init = false;
            }
        }
    }

    public void superInterpreter(Coords cord, boolean czyBomb) {
        // A bomb pickup adds a bomb. Other pickups raise power up to 3; at 3, each one grants 2000
        // points, shown at the pickup's centre for 3*IL_KLATEK frames.
        if (czyBomb) {
            ++ilBomb;
        } else {
            if (power < 3) {
                ++power;
            } else {
                ObjectStoreFather.obj.putBonusPkt("2000", cord.ipozX + cord.image.getWidth() / 2, cord.ipozY + cord.image.getHeight() / 2, 3 * ImageItem.IL_KLATEK);
                // These points are added directly, so this bonus skips the extra-life thresholds
                // in addPunkty.
                punkty += 2000;
            }
        }
    }
    // dodaje punkty i daje dodatkowe życie po przekroczeniu progów
    public void addPunkty(int pkt) {
        punkty += pkt;

        // stblPkt makes each threshold pay once and in order, with at most one life per call. A
        // jump from 9000 to 35000 gives one life now, and the second on the next call that still
        // finds the score above 30000.
        if (stblPkt == 0 && punkty > 10000) {
            Audio.getInstance().playMusic("lifeup");
            ++il_zyc;
            stblPkt = 1;
        } else if (stblPkt == 1 && punkty > 30000) {
            Audio.getInstance().playMusic("lifeup");
            ++il_zyc;
            stblPkt = 2;
        } else if (stblPkt == 2 && punkty > 80000) {
            Audio.getInstance().playMusic("lifeup");
            ++il_zyc;
            stblPkt = 3;
        }
    }

    // samolot zrzuca bombę
    public void createBomb() {
        if (ster && ilBomb > 0 && life > 0) {
            // A bomb is spent only if the store accepted it.
            if (ObjectStoreFather.obj.createBomb(this, true)) {
                --ilBomb;
                init = false;
            }
        }
    }

    public int getPlayerId() {
        return player;
    }

    public boolean getInv() {
        return inv;
    }

    public void createStrzaly()
    { // liczba i rodzaj pocisków zależą od poziomu power
        boolean strzal = false;
        // Power 0 fires one centred bullet once more than 5 frames have passed since the last
        // shot. Power 1–2 fires a wing pair after more than 6 frames, and power 3 fires a wing
        // pair after more than 4.
        if (power == 0 && wait_strzal > 5) {
            wait_strzal = 0;
            Tstrzal p = new Tstrzal(getFpozX() + getWidth() / 2, getFpozY(), false, getPlayerId());
            ObjectStoreFather.obj.addStrzal(p);
        } else
        {
            if ((power == 1 || power == 2) && (wait_strzal > 6))
            {
                Tstrzal p = new Tstrzal(getFpozX() + getWidth(), getFpozY() + getHeight() / 4, false, getPlayerId());
                ObjectStoreFather.obj.addStrzal(p);
                p = new Tstrzal(getFpozX(), getFpozY() + getHeight() / 4, false, getPlayerId());
                ObjectStoreFather.obj.addStrzal(p);
                wait_strzal = 0;
            }
        }
        if (power == 3 && wait_strzal > 4)
        {
            Tstrzal p = new Tstrzal(getFpozX() + getWidth(), getFpozY() + getHeight() / 4, false, getPlayerId());
            ObjectStoreFather.obj.addStrzal(p);
            p = new Tstrzal(getFpozX(), getFpozY() + getHeight() / 4, false, getPlayerId());
            ObjectStoreFather.obj.addStrzal(p);
            wait_strzal = 0;
        }
        // From power 2 upward, a rocket also launches from the plane's lower edge once more than
        // 16 frames have passed; only rockets play the shot sound.
        if (power >= 2 && wait_rakieta > 16) {
            wait_rakieta = 0;
            Tstrzal p = new Tstrzal(getFpozX() + getWidth() / 2, getFpozY() + getHeight(), true, getPlayerId());
            ObjectStoreFather.obj.addStrzal(p);
            strzal = true;
        }
        if (strzal) {
            Audio.getInstance().playMusic("shot2");
        }
    }

    // przywraca samolot do stanu startowego (wlatywanie na ekran)
    public void setInit()
    {
        // Power drops back to 0 while bombs and score are kept; gogogo resets bombs separately.
        init = true;
        counter = 0;
        ster = false;
        inv = true;
        life = 3;
        power = 0;

        stablBombInit = true;
        pozX = ImageItem.ACTUAL_X / 2 - getWidth() / 2;
        pozY = ImageItem.ACTUAL_Y + 5f * ImageItem.RESY;
    }

    public int getIlBomb() {
        return ilBomb;
    }

    /**
     * Only toggles the entry flag; counter, steering and invulnerability are left unchanged.
     */
    public void setInit(boolean wartosc) {
        init = wartosc;
    }
}

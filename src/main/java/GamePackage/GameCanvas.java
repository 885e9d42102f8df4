/*
 * Draws every frame of the game screen and turns key and touch input into the shared flag array on
 * Main that the game logic reads. paint() picks one mode per frame from Main's flags in a fixed
 * priority: black screen, game over, the end-of-game animation, the continue prompt, the scripted
 * how-to-play demo, and otherwise normal play. Most modes both draw and advance their own state,
 * so their timers are frame counts measured against ImageItem.IL_KLATEK. Input handlers set
 * main._keyCode entries, fromTouch and the touch coordinates, and tapped text labels become the -6
 * and -7 commands that drive the continue prompt and the exit menu. Once canvasMenuLatch is set
 * during teardown, drawing and input return at once.
 */
package GamePackage;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds only per-mode animation state; everything shared with the game loop lives on the Main
 * instance passed to the constructor.
 */
class GameCanvas extends Canvas {

    /**
     * Frames elapsed in the end animation; held at IL_KLATEK - 1 while the end image slides in,
     * then jumped to 3 * IL_KLATEK.
     */
    private int endCounter;
    /**
     * Number of the next end-animation wave: 0..7 and 8..11 spawn enemy pairs with fourth argument
     * 1 or 0, and 12 loads the base image; it keeps counting after that.
     */
    private int endNrObr;
    /**
     * Loaded on the first end-animation frame and set back to null when the animation finishes, so
     * the next run reloads it.
     */
    private Image endImg;
    private Image endBigBaseImg;
    /**
     * Shared position: first the top-left corner of the sliding end image, later the rising base
     * image.
     */
    private float endBBpozY;
    private float endBBpozX;
    /**
     * Set once the full-screen explosion grid has been spawned; the animation then ends as soon as
     * no explosions remain.
     */
    private boolean endLast;
    /**
     * Frames since the last accepted -7 menu toggle. Starting at 999 lets the first press through;
     * presses within IL_KLATEK / 3 frames of a toggle are ignored.
     */
    private int menuPointerStabl;
    private int iCounter;
    /**
     * Player values saved when the demo starts and written back when it ends.
     */
    private int power;
    private int ilBomb;
    private int il_zyc;
    /**
     * Demo script state: 0 means initialise on the next frame, 1 waits for the counter, and 3..13
     * run the scripted touches. It is set back to 0 on exit so a later demo starts fresh.
     */
    private int stan;
    /**
     * Simulated touch point for the demo; any negative value means no touch this frame.
     */
    private int iPozX;
    private int iPozY;
    private final Main main;

    /**
     * Fields not set here start at Java defaults; iPozX and iPozY stay 0 until the demo sets them
     * to -1.
     */
    GameCanvas(Main main) {
        this.main = main;
        endCounter = 0;
        endNrObr = 0;
        endImg = null;
        endBigBaseImg = null;
        endBBpozY = 0f;
        endBBpozX = 0f;
        endLast = false;
        menuPointerStabl = 999;
        iCounter = 0;
        stan = 0;
    }

    /**
     * The first matching flag wins: if gameOver and endAnimation are both true, only the game-over
     * screen is drawn.
     */
    protected void paint(Graphics g) {
        //gotowe się narysowało
        main.painted = true;
        if (main.blackScreen) { //black screen
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            return;
        }
        // Game over
        if (main.gameOver) {
            gameOverMethod(g);
            return;
        }
        // Animacja
        if (main.endAnimation) {
            koniecGryAnimacja(g);
            return;
        }
        // continue
        if (main.contin) {
            continueMethod(g);
            return;
        }
        // How to play ?
        if (main.instruction) {
            howTo(g);
            return;
        }
        gameGraph(g);
    }

    /**
     * Plays a scripted demo in place of normal play. It swaps in demo player values, then feeds
     * fake touches through pointerPressed and keyPressedInterpreter. It ends when FIRE is seen
     * after IL_KLATEK frames, either from a real key press or from state 13 once the plane has
     * flown off the top.
     */
    private void howTo(Graphics g) {
        // Sets the size of the pulsing touch marker; with RESX 1.5 the marker cycles through sizes
        // 0..11.
        int modulArc = (int) (8 * ImageItem.RESX);
        if (stan == 0) {
            iCounter = 0;
            pointerClear();
            main._keyCode[main._FIRE] = false;
            // Puts the plane centred horizontally and two thirds of the way down the screen.
            main.samolot.pozX = ImageItem.ACTUAL_X / 2 - main.samolot.getWidth() / 2;
            main.samolot.pozY = ImageItem.ACTUAL_Y / 3 * 2;
            main.samolot.setInv(true);
            main.samolot.setSter(false);
            main.samolot.setInit(false);
            power = main.samolot.power;
            ilBomb = main.samolot.ilBomb;
            // During the demo the plane has 2 bombs, power 2 and 0 lives. The saved values are
            // restored on the exit path below.
            main.samolot.ilBomb = 2;
            main.samolot.power = 2;
            il_zyc = main.samolot.il_zyc;
            main.samolot.il_zyc = 0;
            iPozY = -1;
            iPozX = -1;
            stan = 1;
            // State 1 has no case in the switch, so the demo only scrolls and draws until the
            // counter check below moves it to state 3.
            main.obj.createBomb(main.samolot, true);
        }
        iCounter++;
        // Exact equality fires on a single frame; with IL_KLATEK 20 that is frame 30.
        if (iCounter == (int) (1.5 * ImageItem.IL_KLATEK)) {
            stan = 3;
        }
        // One tile is drawn above the scroll offset, then tiles are stacked downward, so the
        // screen has no gap at the top while pozY is between 0 and the tile height.
        g.drawImage(main.obj.getTlo().getImage(), 0, main.obj.getTlo().getPozY() - main.obj.getTlo().getHeight(), 0);
        for (int i = main.obj.getTlo().getPozY(); i < getHeight(); i += main.obj.getTlo().getHeight()) {
            g.drawImage(main.obj.getTlo().getImage(), 0, i, 0);
        }
        // Four background steps per frame make the demo scroll faster than normal play with a
        // small tloSpeed.
        for (int i = 0; i < 4; i++) {
            main.obj.gogogoDoods();
        }

        // Wraps the offset back by one tile height, keeping it below the height so the tile above
        // still covers the top.
        if (main.obj.getTlo().getPozY() >= main.obj.getTlo().getHeight()) {
            main.obj.getTlo().pozY = main.obj.getTlo().pozY - main.obj.getTlo().getHeight();
        }

        int col = Ttext.makecol(255, 150, 0);
        g.setColor(col);
        // The line marks the top 25% band that pointerPressed treats as the bomb key.
        g.drawLine(0, ImageItem.ACTUAL_Y / 4, getWidth(), ImageItem.ACTUAL_Y / 4);
        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(f);
        g.drawString("25%", 0, (int) (ImageItem.ACTUAL_Y / 4 + ImageItem.RESY * 2), 0);
        // The exit path restores the saved player values and resets stan to 0 so the next demo
        // initialises again.
        if (iCounter > 1 * ImageItem.IL_KLATEK && main._keyCode[main._FIRE]) {
            main.instruction = false;
            main.samolot.setInit();
            main.samolot.il_zyc = il_zyc;
            main.samolot.ilBomb = ilBomb;
            main.samolot.power = power;
            pointerClear();
            main._keyCode[main._FIRE] = false;
            main.obj.cleanInstruction();
            stan = 0;
            return;
        }
        f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        if (getHeight() < 320) {
            f = Font.getFont(f.getFace(), f.getStyle(), Font.SIZE_MEDIUM);
        }

        // A fake touch is only applied while the demo's bombs are gone. Steering is switched on
        // just for the pointerPressed and keyPressedInterpreter calls.
        if (iPozX >= 0 && iPozY >= 0) {
            if (main.obj.bombIsEmpty()) {
                main.samolot.setSter(true);
                pointerClear();
                // This reaches the touch logic even on devices without pointer events, because
                // pointerPressed also accepts main.instruction.
                pointerPressed(iPozX, iPozY);
                main.keyPressedInterpreter(main.samolot);
                main.samolot.setSter(false);
                g.setColor(255, 0, 0);
                g.setFont(f);
                g.drawString("|*|", (int) (10 * ImageItem.RESX), (int) (ImageItem.ACTUAL_Y - 30 * ImageItem.RESY), 0);
                g.drawString("|*|", (int) (10 * ImageItem.RESX), (int) (ImageItem.ACTUAL_Y - 30 * ImageItem.RESY), 0);
            }
            main.menu = false;
            // pointerPressed sets FIRE; clearing it here keeps a simulated tap from triggering the
            // skip check on the next frame.
            main._keyCode[main._FIRE] = false;
        }
        Coords[] c = null;
        main.obj.gogogoInstruction();
        c = main.obj.getGraphics();
        for (int i = 0; i < c.length; i++) {
            g.drawImage(c[i].image, c[i].ipozX, c[i].ipozY, 0);
        }
        g.setColor(255, 255, 255);
        Font f1 = Font.getFont(f.getFace(), Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(f1);
        g.drawString("How to play", ImageItem.ACTUAL_X / 2 - f1.stringWidth("How to play") / 2, (int) (5 * ImageItem.RESY), 0);
        // Blinks the prompt. With IL_KLATEK 20, w is 10, and the text shows for remainders 0..5,
        // which is six frames out of every ten.
        int w = ImageItem.IL_KLATEK / 2;
        if (iCounter % w <= w * 0.5) {
            g.drawString("Press FIRE", ImageItem.ACTUAL_X / 2 - f1.stringWidth("Press FIRE") / 2, ImageItem.ACTUAL_Y / 3, 0);
            g.drawString("to skip", ImageItem.ACTUAL_X / 2 - f1.stringWidth("to skip") / 2,
                    (int) (ImageItem.ACTUAL_Y / 3 + f.getHeight() + ImageItem.RESY), 0);
        }
        g.setColor(255, 0, 0);
        if (iPozX >= 0 && iPozY >= 0) {
            // A start angle of 360 and an arc of 360 fill a full circle whose size grows with
            // iCounter % modulArc and then starts again.
            g.fillArc(iPozX - iCounter % modulArc, iPozY - iCounter % modulArc,
                    (int) (iCounter % modulArc * ImageItem.RESX), (int) (iCounter % modulArc * ImageItem.RESY), 360, 360);
        }
        // The timeline is measured in frames of iCounter: state changes at 50, 60, 80, 90, 130,
        // 140 and 230. Each fires only on the exact frame that matches.
        int wait = 20;
        // scripted demo: each state moves the simulated touch point
        switch (stan) {
            case 3:
                // Touch at the left edge, mid-height, steers the plane left.
                iPozX = (int) (20 * ImageItem.RESX);
                iPozY = ImageItem.ACTUAL_Y / 2;
                if (iCounter == (int) (wait * 2.5)) {
                    stan = 4;
                }
                break;
            case 4:
                // A negative point means no touch, giving the plane a pause between moves.
                iPozY = -2;
                iPozX = -2;
                if (iCounter == wait * 3) {
                    stan = 5;
                }
                break;
            case 5:
                // Touch near the bottom-right corner steers right and down.
                iPozX = (int) (ImageItem.ACTUAL_X - ImageItem.RESX * 10);
                iPozY = (int) (ImageItem.ACTUAL_Y - ImageItem.RESY * 10);
                if (iCounter == wait * 4) {
                    stan = 6;
                }
                break;
            case 6:
                iPozY = -1;
                iPozX = -1;
                if (iCounter == (int) (wait * 4.5)) {
                    stan = 7;
                }
                break;
            case 7:
                // This point lies inside the top quarter, so pointerPressed presses the bomb key;
                // the "|#|" marks show the bomb button.
                iPozX = ImageItem.ACTUAL_X / 3;
                iPozY = (int) (ImageItem.ACTUAL_Y / 4 - ImageItem.RESY * 20);
                f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
                g.setFont(f);
                g.drawString("|#|", (int) (ImageItem.ACTUAL_X - ImageItem.RESX * 10) - f.stringWidth("|#|"), (int) (ImageItem.ACTUAL_Y - 30 * ImageItem.RESY), 0);
                g.drawString("|#|", (int) (ImageItem.ACTUAL_X - ImageItem.RESX * 10) - f.stringWidth("|#|"), (int) (ImageItem.ACTUAL_Y - 30 * ImageItem.RESY), 0);
                if (iCounter == (int) (wait * 6.5)) {
                    stan = 8;
                }
                break;
            case 8:
                iPozY = -2;
                iPozX = -2;
                if (iCounter == wait * 7) {
                    stan = 9;
                }
                break;
            case 9:
                // Starts a drag: state 10 walks the point to the lower left, and state 11 walks it
                // back to the right at mid-height.
                iPozX = (int) (ImageItem.ACTUAL_X - ImageItem.RESX * 20);
                iPozY = ImageItem.ACTUAL_Y / 2;
                stan = 10;
                break;
            case 10:
                stan = 11;
                // The state stays 10 while either coordinate still has to move. The point moves 4
                // * RESX and 4 * RESY per frame, because iCounter % 1 is 0.
                if (iPozX > 10 * ImageItem.RESX) {
                    iPozX = (int) (iPozX - ((iCounter % 1 == 0) ? ImageItem.RESX * 4 : 0));
                    stan = 10;
                }
                if (iPozY < ImageItem.ACTUAL_Y - ImageItem.RESY * 20) {
                    iPozY = (int) (iPozY + ((iCounter % 1 == 0) ? ImageItem.RESY * 4 : 0));
                    stan = 10;
                }
                break;
            case 11:
                // The state stays 11 until x reaches ACTUAL_X - 10 * RESX and y reaches half the
                // screen height.
                stan = 12;
                if (iPozX < ImageItem.ACTUAL_X - ImageItem.RESX * 10) {
                    iPozX = (int) (iPozX + ((iCounter % 1 == 0) ? ImageItem.RESX * 4 : 0));
                    stan = 11;
                }
                if (iPozY > ImageItem.ACTUAL_Y / 2) {
                    iPozY = (int) (iPozY - ((iCounter % 1 == 0) ? ImageItem.RESY * 4 : 0));
                    stan = 11;
                }
                break;
            case 12:
                // A second bomb tap in the top band, at two thirds of the width.
                iPozX = ImageItem.ACTUAL_X * 2 / 3;
                iPozY = (int) (ImageItem.ACTUAL_Y / 4 - ImageItem.RESY * 20);
                g.setFont(f);
                g.drawString("|#|", (int) (ImageItem.ACTUAL_X - ImageItem.RESX * 10) - f.stringWidth("|#|"), (int) (ImageItem.ACTUAL_Y - 30 * ImageItem.RESY), 0);
                g.drawString("|#|", (int) (ImageItem.ACTUAL_X - ImageItem.RESX * 10) - f.stringWidth("|#|"), (int) (ImageItem.ACTUAL_Y - 30 * ImageItem.RESY), 0);
                if (iCounter == (int) (wait * 11.5)) {
                    stan = 13;
                }
                break;
            case 13:
                iPozY = -2;
                iPozX = -2;
                if (main.obj.bombIsEmpty()) {
                    // Once the bombs are gone the plane climbs 1.5 * speedY per frame.
                    main.samolot.pozY = (float) (main.samolot.pozY - main.samolot.speedY * 1.5);
                }
                // The bottom edge above 0 means the plane is fully off screen. Setting FIRE then
                // takes the exit path on the next frame, once iCounter is past IL_KLATEK.
                if (main.samolot.getFpozY() + main.samolot.getHeight() < 0) {
                    main._keyCode[main._FIRE] = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows GAME OVER for just over 2 * IL_KLATEK frames, then tears the session down and restarts
     * through main.start().
     */
    private void gameOverMethod(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(f);
        g.setColor(255, 255, 255);
        g.drawString("GAME OVER", getWidth() / 2 - f.stringWidth("GAME OVER") / 2,
                getHeight() / 2 - f.getHeight() / 2, 0);
        // main.counter is reset to 0 by whoever sets gameOver. With IL_KLATEK 20 the teardown runs
        // on the 41st frame.
        if (++main.counter > ImageItem.IL_KLATEK * 2) {
            // The game-over path deletes the saved record store; the menu-exit path in keyPressed
            // does not.
            if (RecordApi.haveRecordStore(Main.RECORD_NAME)) {
                try {
                    main.rec.deleteRecStore();
                } catch (RecordStoreException ex) {
                    Logger.getInstance().error(ex);
                }
            }
            // The latch is set before samolot and obj are nulled, so paint and the input handlers
            // stop touching them first.
            main.canvasMenuLatch = true;
            main.timer.cancel();
            main.timer = null;
            try {
                // Sleeping inside paint keeps the GAME OVER frame on screen for 1.5 s before the
                // restart.
                Thread.sleep(1500);
            } catch (InterruptedException ex) {
                Logger.getInstance().error(ex);
            }
            main.samolot = null;
            main._keyCode[main._FIRE] = false;
            main.obj.clean();
            // The static reference is cleared as well, so the old store is no longer reachable
            // when System.gc() runs.
            ObjectStoreFather.obj = null;
            main.obj = null;
            System.gc();
            Audio.getInstance().cleanPlayers();
            main.start();
        }
    }

    /**
     * Plays the ending: the end image slides in, the player's plane climbs past waves of enemies
     * and a large base, and then explosions fill the screen. After the last explosion finishes it
     * resets its fields and hands over to the game-over screen.
     */
    private void koniecGryAnimacja(Graphics g) {
        // First-frame setup: it loads the full-screen end image and replaces the object store with
        // an empty one for the animation's sprites.
        if (endImg == null) {
            try {
                endImg = Image.createImage("/doods/ekran_end.png");
                endImg = ImageItem.scaleImage(endImg, getWidth(), getHeight(), true);
            } catch (IOException ex) {
                Logger.getInstance().error(ex);
            }
            // The image starts just past the bottom-right corner, two RES units off screen.
            endBBpozX = endImg.getWidth() + ImageItem.RESX * 2;
            endBBpozY = endImg.getHeight() + ImageItem.RESY * 2;
            main.obj.clean();
            main.obj = null;
            ObjectStoreFather.obj = null;
            System.gc();
            // alreadyInit must be false before new ObjectStoreFather() runs on the fresh store.
            ObjectStoreFather.alreadyInit = main.menu = false;
            main.obj = new ObjectStore();
            ObjectStoreFather.obj = main.obj;
            new ObjectStoreFather();
        }
        int ilKlatek = ImageItem.IL_KLATEK;
        endCounter++;
        // Frames 1 to IL_KLATEK - 1 are black.
        if (endCounter < ilKlatek) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            return;
        }
        if (endCounter == ilKlatek) {
            if (endBBpozY > 0) {
                // Putting the counter back one frame holds it at IL_KLATEK, so this branch runs
                // every frame until the image's top edge reaches 0.
                endCounter = ilKlatek - 1;
                g.drawImage(endImg, (int) endBBpozX, (int) endBBpozY, 0);
                // The step uses integer division. With ACTUAL_X 240 and IL_KLATEK 20 it is 6
                // pixels per frame toward the origin.
                endBBpozX -= ImageItem.ACTUAL_X / (ilKlatek * 2);
                endBBpozY -= ImageItem.ACTUAL_Y / (ilKlatek * 2);
                return;
            }
            // Skips straight to the plane-spawn frame.
            endCounter = ilKlatek * 3;
        }
        g.drawImage(endImg, 0, 0, 0);
        if (endCounter == ilKlatek * 3) {
            main.samolot = new Tsamolot("f15gg", ImageItem.ACTUAL_X / 2, (int) (ImageItem.ACTUAL_Y + ImageItem.RESY * 2), 0);
            main.samolot.pozX -= main.samolot.getWidth() / 2;
            main.samolot.setInv(true);
            main.samolot.setSter(false);
            main.obj.addPlayer(main.samolot);
        }
        // The first wave comes at 4 * IL_KLATEK, because counting resumes at 3 * IL_KLATEK. After
        // that a wave comes every 2 * IL_KLATEK frames, each spawning a pair at the left and right
        // edges below the screen.
        if (endCounter % (ilKlatek * 2) == 0) {
            if (endNrObr <= 7) {
                main.obj.endCreateWrog(endNrObr, (int) (10 * ImageItem.RESX), (int) (ImageItem.ACTUAL_Y + ImageItem.RESY * 2), 1, 2);
                main.obj.endCreateWrog(endNrObr, (int) (ImageItem.ACTUAL_X - 10 * ImageItem.RESX), (int) (ImageItem.ACTUAL_Y + ImageItem.RESY * 2), 1, 2);
            } else if (endNrObr <= 11) {
                main.obj.endCreateWrog(endNrObr, (int) (10 * ImageItem.RESX), (int) (ImageItem.ACTUAL_Y + ImageItem.RESY * 2), 0, 2);
                main.obj.endCreateWrog(endNrObr, (int) (ImageItem.ACTUAL_X - 10 * ImageItem.RESX), (int) (ImageItem.ACTUAL_Y + ImageItem.RESY * 2), 0, 2);
            } else if (endNrObr == 12 && endBigBaseImg == null) {
                try {
                    endBigBaseImg = Image.createImage("/bazaost.png");
                    // The base is scaled twice: once for screen resolution, then enlarged by 1.5.
                    // It starts centred just below the bottom edge.
                    endBigBaseImg = ImageItem.scaleImage(endBigBaseImg,
                            (int) (endBigBaseImg.getWidth() * ImageItem.SCALE_RESX),
                            (int) (endBigBaseImg.getHeight() * ImageItem.SCALE_RESY), false);
                    endBigBaseImg = ImageItem.scaleImage(endBigBaseImg,
                            (int) (endBigBaseImg.getWidth() * 1.5),
                            (int) (endBigBaseImg.getHeight() * 1.5), false);
                    endBBpozX = ImageItem.ACTUAL_X / 2 - endBigBaseImg.getWidth() / 2;
                    endBBpozY = ImageItem.ACTUAL_Y + ImageItem.RESY * 2;
                } catch (IOException ex) {
                    Logger.getInstance().error(ex);
                }
            }
            endNrObr++;
        }
        // The plane climbs one RESY every IL_KLATEK / 6 frames (integer division); with IL_KLATEK
        // 20 that is every 3 frames.
        if (endCounter % (ilKlatek / 6) == 0) {
            main.samolot.pozY -= ImageItem.RESY;
        }
        Coords[] c = null;
        main.obj.endGogogo();
        // The finish is checked before drawing. Resetting the fields means a later end animation
        // starts from its first-frame setup again.
        if (endLast && main.obj.boomIsEmpty()) {
            main.endAnimation = false;
            main.gameOver = true;
            main.counter = 0;
            endCounter = 0;
            endNrObr = 0;
            endImg = null;
            endBigBaseImg = null;
            endBBpozY = 0f;
            endBBpozX = 0f;
            endLast = false;
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            return;
        }
        c = main.obj.getGraphics();
        for (int i = 0; i < c.length; i++) {
            g.drawImage(c[i].image, c[i].ipozX, c[i].ipozY, 0);
        }
        if (endBigBaseImg != null && !endLast) {
            // The base climbs one RESY per frame, independently of the plane.
            endBBpozY -= ImageItem.RESY;
            g.drawImage(endBigBaseImg, (int) endBBpozX, (int) endBBpozY, 0);
            // base left the screen: cover the whole screen with explosions
            if (endBBpozY + endBigBaseImg.getHeight() + ImageItem.RESY * 2 < 0) {
                // Tiles the screen with explosions spaced by the plane's size. On a 240x320 screen
                // with a 30x40 plane that gives 8 columns by 8 rows.
                int x = 0;
                for (int y = 0; y < ImageItem.ACTUAL_Y; y += main.samolot.getHeight()) {
                    for (x = 0; x < ImageItem.ACTUAL_X; x += main.samolot.getWidth()) {
                        main.obj.createBoom(main.samolot.getImage(), x, y, 0, BTCoords.Tsamolot);
                    }
                }
                endLast = true;
            }
        }
        Vector v = main.obj.getBoomVector();
        for (int i = 0; i < v.size(); i++) {
            Tboom b = (Tboom) v.elementAt(i);
            Image img = b.getImage();
            int x[] = b.getPozX();
            int y[] = b.getPozY();
            // -200 marks the end of the used positions
            for (int j = 0; j < x.length && x[j] != -200; j++) {
                g.drawImage(img, x[j], y[j], 0);
            }
            y = null;
            x = null;
            img = null;
            // Only a non-server instance advances explosions. When gogogo() reports one finished
            // it is removed, and i-- keeps the next one from being skipped.
            if (!main.btIsServer && b.gogogo()) {
                v.removeElementAt(i--);
            }
        }
    }

    /**
     * Releases every held key so nothing stays pressed while the canvas is hidden.
     */
    protected void hideNotify() {
        super.hideNotify();
        main.hide = true;
        main.keyToFalse();
    }

    protected void showNotify() {
        super.showNotify();
        // hide stays true while the exit menu is open, so showing the canvas does not resume
        // movement behind the menu.
        if (!main.menu) {
            main.hide = false;
        }
    }

    /**
     * Draws the continue prompt through the shared text list, then renders the frozen game under
     * it via gameGraph.
     */
    private void continueMethod(Graphics g) {
        main.menu = false;
        Vector v = main.obj.getAllText();
        String texts[] = {" No ", " Yes", "Exit game ?", "STAGE " + main.mapnr,
            "Exit ", "BONUS STAGE"};
        top:
        for (int i = 0; i < v.size(); i++) {
            Ttext t = (Ttext) v.elementAt(i);
            for (int j = 0; j < texts.length; j++) {
                if (t.text.equals(texts[j])) {
                    v.removeElementAt(i);
                    i = -1;
                    continue top;
                }
            }
        }

        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        int col = Ttext.makecol(255, 255, 255);
        float cst;
        if (getHeight() < 320) {
            cst = 1.2f;
        } else {
            cst = 1.7f;
        }
        float mn = cst;
        String costText = "20 000 points";
        // Free continues are used up first; otherwise accepting costs 20000 points, as deducted in
        // keyPressed.
        if (main.freeContin > 0) {
            costText = "free(" + main.freeContin + ")";
        }
        main.obj.putString("Continue ?", ImageItem.ACTUAL_X / 2 - f.stringWidth("Continue ?") / 2,
                ImageItem.ACTUAL_Y / 4, col, 1, 0, f);
        main.obj.putString(String.valueOf(main.continCounter), ImageItem.ACTUAL_X / 2 - f.stringWidth(String.valueOf(main.continCounter)) / 2,
                (int) (ImageItem.ACTUAL_Y / 4 + mn * f.getHeight()), col, 1, 0,
                Font.getFont(f.getFace(), f.getStyle(), Font.SIZE_LARGE));
        mn += cst;
        main.obj.putString("Cost: " + costText, ImageItem.ACTUAL_X / 2 - f.stringWidth("Cost: "
                + costText) / 2, (int) (ImageItem.ACTUAL_Y / 4 + mn * f.getHeight()),
                col, 1, 0, f);
        mn += cst;
        // The trailing arguments are the commands a tap sends through keyPressed: -6 accepts, -7
        // declines.
        main.obj.putString(" YES", (int) ImageItem.RESX * 2, (int) (ImageItem.ACTUAL_Y - f.getHeight() - ImageItem.RESY),
                col, 1, 0, f, -6);
        main.obj.putString(" NO ", (int) (ImageItem.ACTUAL_X - f.stringWidth(" NO ") - ImageItem.RESX * 2), (int) (ImageItem.ACTUAL_Y - f.getHeight() - ImageItem.RESY),
                col, 1, 0, f, -7);
        // main.contin is set here, so gameGraph draws without moving anything.
        gameGraph(g);
    }

    /**
     * Draws normal play: the tiled background, the sprites from the store, the explosions and the
     * text labels. It advances movement only when neither the continue prompt nor hide is active.
     */
    private void gameGraph(Graphics g) {
        if (main.canvasMenuLatch) {
            return;
        }
        // Counts frames for the menu debounce in keyPressed, wrapping back to 999 before it could
        // overflow.
        menuPointerStabl++;
        if (menuPointerStabl >= (Integer.MAX_VALUE - 2)) {
            menuPointerStabl = 999;
        }
        g.drawImage(main.obj.getTlo().getImage(), 0, main.obj.getTlo().getPozY() - main.obj.getTlo().getHeight(), 0);
        for (int i = main.obj.getTlo().getPozY(); i < getHeight(); i += main.obj.getTlo().getHeight()) {
            g.drawImage(main.obj.getTlo().getImage(), 0, i, 0);
        }
        if (!main.contin && !main.hide) {
            // The server moves every plane before scrolling; other instances only scroll.
            if (main.btIsServer) {
                // all samoloty
                main.obj.gogogoAll();
                // ruch tla
                for (int i = 0; i < main.tloSpeed; i++) {
                    main.obj.gogogoDoods();
                }
            } else {
                for (int i = 0; i < main.tloSpeed; i++) {   //ruch tla
                    main.obj.gogogoDoods();
                }
            }
            if (main.obj.getTlo().getPozY() >= main.obj.getTlo().getHeight()) {
                main.obj.getTlo().pozY = main.obj.getTlo().pozY - main.obj.getTlo().getHeight();
            }
        }
        try {
            Coords[] c = main.obj.getGraphics();
            for (int i = 0; i < c.length; i++) {
                g.drawImage(c[i].image, c[i].ipozX, c[i].ipozY, 0);
            }
            c = null;
            Vector v = main.obj.getBoomVector();
            for (int i = 0; i < v.size(); i++) {
                Tboom b = (Tboom) v.elementAt(i);
                Image img = b.getImage();
                int x[] = b.getPozX();
                int y[] = b.getPozY();
                // -200 marks the end of the used positions
                for (int j = 0; j < x.length && x[j] != -200; j++) {
                    g.drawImage(img, x[j], y[j], 0);
                }
                y = null;
                x = null;
                img = null;
                if (!main.btIsServer && b.gogogo()) {
                    v.removeElementAt(i--);
                }
            }
            v = main.obj.getAllText();
            int i = 0;
            // A label whose gogogo() returns true is removed without advancing i, so the element
            // that shifts into its place is checked next.
            while (i < v.size()) {
                Ttext t = (Ttext) v.elementAt(i);
                if (t.gogogo()) {
                    t = null;
                    v.removeElementAt(i);
                    continue;
                }
                i++;
                // Hides the "Exit " label while the exit menu is open; pointerPressed ignores taps
                // on it in that case too.
                if (t.text.equals("Exit ") && main.menu) {
                    continue;
                }
                g.setColor(t.color);
                g.setFont(t.font);
                g.drawString(t.text, t.pozX, t.pozY, 0);
                t = null;
            }
            v = null;
        } catch (Error e) {
            System.gc();
        }
    }

    /**
     * Turns a tap into key flags. A tap in the top quarter bombs; a tap on a command label sends
     * that command. Any other tap steers toward the point and fires.
     */
    protected void pointerPressed(int x, int y) {
        if (main.canvasMenuLatch) {
            return;
        }
        super.pointerPressed(x, y);
        if (hasPointerEvents() || main.instruction) {
            // touch in the top quarter of the screen acts as the pound key
            if (x < (ImageItem.ACTUAL_X) && x > 0 && y > 0 && y < (ImageItem.ACTUAL_Y * 25 / 100)) {
                pointerClear();
                main._keyCode[main._FIRE] = true;
                // keyPressed sets BOMB and clears fromTouch; pointerChange runs afterward so
                // fromTouch ends up true.
                keyPressed(KEY_POUND);
                pointerChange(x, y);
                return;
            }
            // Only labels with a non-zero command are hit-tested, and the test is strict against
            // their start and end coordinates.
            Vector v = main.obj.getAllText();
            for (int i = 0; i < v.size(); i++) {
                Ttext t = (Ttext) v.elementAt(i);
                if (t.command != 0) {
                    if (!t.text.equals("Exit ") || !main.menu) {
                        if (x > t.pozX && x < t.endX && y > t.pozY
                                && y < t.endY) {
                            keyPressed(t.command);
                        }
                    }
                }
            }
            v = null;
            pointerClear();
            pointerChange(x, y);
            // Tapping also holds FIRE until pointerReleased clears it, unless autoFire is on.
            main._keyCode[main._FIRE] = true;
        }
    }

    /**
     * Releasing clears direction and bomb, and also FIRE unless autoFire keeps it held.
     */
    protected void pointerReleased(int x, int y) {
        if (main.canvasMenuLatch) {
            return;
        }
        super.pointerReleased(x, y);
        if (hasPointerEvents()) {
            pointerClear();
            if (!main.autoFire) {
                main._keyCode[main._FIRE] = false;
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        if (main.canvasMenuLatch) {
            return;
        }
        super.pointerDragged(x, y);
        // Clearing first lets the directions follow the finger instead of adding up across drags.
        if (hasPointerMotionEvents()) {
            pointerClear();
            pointerChange(x, y);
        }
    }

    private void pointerClear() {
        // Leaves FIRE and the diagonal flags untouched.
        main._keyCode[main._DOWN] = main._keyCode[main._UP] = main._keyCode[main._RIGHT] = main._keyCode[main._LEFT] = main._keyCode[main._BOMB] = false;
    }

    /**
     * Presses the directions that move the plane toward the point. Offsets within TOUCH_XSTABL /
     * TOUCH_YSTABL of the plane's centre are a dead zone. Example: centre x 100 and TOUCH_XSTABL
     * 10 give LEFT for x = 85 and nothing for x = 105.
     */
    private void pointerChange(int x, int y) {
        if (main.canvasMenuLatch) {
            return;
        }
        int sx = main.samolot.getWidth() / 2 + main.samolot.getPozX();
        int sy = main.samolot.getPozY() + main.samolot.getImage().getHeight() / 2;
        if (x < sx - Main.TOUCH_XSTABL) {
            main._keyCode[main._LEFT] = true;
        }
        if (x > sx + Main.TOUCH_XSTABL) {
            main._keyCode[main._RIGHT] = true;
        }
        if (y < sy - Main.TOUCH_YSTABL) {
            main._keyCode[main._UP] = true;
        }
        if (y > sy + Main.TOUCH_YSTABL) {
            main._keyCode[main._DOWN] = true;
        }
        main.fromTouch = true;
        main.touchX = x;
        main.touchY = y;
    }

    /**
     * Sets flags from keys and handles the -6 and -7 commands, which come either from the device
     * or from tapped labels. Ignored during game over as well as under the latch.
     */
    protected void keyPressed(int keyCode) {
        if (main.canvasMenuLatch || main.gameOver) {
            return;
        }
        super.keyPressed(keyCode);
        // The diagonal keys set only their own flags here; keyReleased clears them together with
        // the two directions they cover.
        if (keyCode == KEY_NUM1) {
            main._keyCode[main._U1] = true;
        }
        if (keyCode == KEY_NUM7) {
            main._keyCode[main._U7] = true;
        }
        if (keyCode == KEY_NUM3) {
            main._keyCode[main._U3] = true;

        }
        if (keyCode == KEY_NUM9) {
            main._keyCode[main._U9] = true;
        }
        int key = getGameAction(keyCode);
        if (key == LEFT || keyCode == KEY_NUM4) {
            main._keyCode[main._LEFT] = true;
        }
        if (key == RIGHT || keyCode == KEY_NUM6) {
            main._keyCode[main._RIGHT] = true;
        }
        if (key == UP || keyCode == KEY_NUM2) {
            main._keyCode[main._UP] = true;
        }
        if (key == DOWN || keyCode == KEY_NUM8) {
            main._keyCode[main._DOWN] = true;
        }
        if (key == FIRE || keyCode == KEY_STAR) {
            main._keyCode[main._FIRE] = true;
        }
        if (keyCode == KEY_POUND) {
            main._keyCode[main._BOMB] = true;
        }
        // fire on the continue screen accepts the continue
        if (key == FIRE || keyCode == KEY_STAR) {
            if (main.contin) {
                // FIRE counts as accepting only once continCounter is 9 or less; at 10 it is just
                // a normal fire.
                if (main.continCounter <= 9) {
                    keyCode = -6;
                }
            }
        }
        if (keyCode == -7) {
            if (!main.instruction) {
                // Debounce: with IL_KLATEK 20, a second -7 within 6 frames of the last toggle is
                // dropped.
                if (menuPointerStabl <= ImageItem.IL_KLATEK / 3) {
                    return;
                }
                menuPointerStabl = 0;
                // On the continue prompt, -7 declines and starts the game-over screen.
                if (main.contin) {
                    main.gameOver = true;
                    main.counter = 0;
                }
                main.menu = !main.menu;
                // Opening the menu adds its labels, with " Yes" sending -6 and " No " sending -7,
                // and sets hide so gameGraph stops movement.
                if (main.menu) {
                    main.obj.putString("Exit game ?",
                            main.canvas.getWidth() / 2, main.canvas.getHeight() / 2, Ttext.makecol(0xc0, 0xc0, 0xc0), -1, Graphics.HCENTER | Graphics.BASELINE, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    main.obj.putString(" Yes", 0, main.canvas.getHeight(), Ttext.makecol(0xc0, 0xc0, 0xc0), -1, Graphics.BOTTOM | Graphics.LEFT, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM), -6);
                    main.obj.putString(" No ", main.canvas.getWidth(), main.canvas.getHeight(), Ttext.makecol(0xc0, 0xc0, 0xc0), -1, Graphics.BOTTOM | Graphics.RIGHT, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM), -7);
                    main.hide = true;
                } else {
                    main.hide = false;
                    Vector v = main.obj.getAllText();
                    String texts[] = {" No ", " Yes", "Exit game ?"};
                    top:
                    for (int i = 0; i < v.size(); i++) {
                        Ttext t = (Ttext) v.elementAt(i);
                        for (int j = 0; j < texts.length; j++) {
                            if (t.text.equals(texts[j])) {
                                v.removeElementAt(i);
                                i = -1;
                                continue top;
                            }
                        }
                    }
                }
            }
        }
        if (keyCode == -6 && !main.instruction) {
            if (main.contin) {
                // Accepting restores 3 lives and puts back the "Exit " label, which sends -7. It
                // returns before fromTouch is cleared.
                main.obj.getSamolot(main.player).il_zyc = 3;
                if (main.freeContin > 0) {
                    main.freeContin--;
                } else {
                    main.obj.getSamolot(main.player).addPunkty(-20000);
                }
                main.obj.putString("Exit ", main.canvas.getWidth(), main.canvas.getHeight(), Ttext.makecol(0xc0, 0xc0, 0xc0), -1, Graphics.BOTTOM | Graphics.RIGHT, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_UNDERLINED, Font.SIZE_SMALL), -7);
                main.contin = false;
                main.fromTouch = false;
                main.continCounter = 10;
                main.continGlobalCnt = 0;
                return;
            }
            if (main.menu) {
                // Yes in the exit menu tears the session down like the game-over path, with a 0.5
                // s pause, and restarts through main.start().
                main.canvasMenuLatch = true;
                main.timer.cancel();
                main.timer = null;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getInstance().error(ex);
                }
                main.samolot = null;
                main._keyCode[main._FIRE] = false;
                main.obj.clean();
                ObjectStoreFather.obj = null;
                main.obj = null;
                System.gc();
                Audio.getInstance().cleanPlayers();
                main.start();
                return;
            }
        }
        // Any other key clears fromTouch; the pointer paths set it again after calling this.
        main.fromTouch = false;
    }

    protected void keyReleased(int keyCode) {
        if (main.canvasMenuLatch) {
            return;
        }
        super.keyReleased(keyCode);
        // Releasing a diagonal key clears both of the directions it stands for. This path has no
        // gameOver check, so releases still clear flags during game over.
        if (keyCode == KEY_NUM1) {
            main._keyCode[main._U1] = main._keyCode[main._UP] = main._keyCode[main._LEFT] = false;
        }
        if (keyCode == KEY_NUM7) {
            main._keyCode[main._U7] = main._keyCode[main._DOWN] = main._keyCode[main._LEFT] = false;

        }
        if (keyCode == KEY_NUM3) {
            main._keyCode[main._U3] = main._keyCode[main._UP] = main._keyCode[main._RIGHT] = false;
        }
        if (keyCode == KEY_NUM9) {
            main._keyCode[main._U9] = main._keyCode[main._DOWN] = main._keyCode[main._RIGHT] = false;
        }
        int key = getGameAction(keyCode);
        if (key == LEFT || keyCode == KEY_NUM4) {
            main._keyCode[main._LEFT] = false;
        }
        if (key == RIGHT || keyCode == KEY_NUM6) {
            main._keyCode[main._RIGHT] = false;
        }
        if (key == UP || keyCode == KEY_NUM2) {
            main._keyCode[main._UP] = false;
        }
        if (key == DOWN || keyCode == KEY_NUM8) {
            main._keyCode[main._DOWN] = false;
        }
        if (key == FIRE || keyCode == KEY_STAR) {
            main._keyCode[main._FIRE] = false;
        }
        if (keyCode == KEY_POUND) {
            main._keyCode[main._BOMB] = false;
        }
    }
}

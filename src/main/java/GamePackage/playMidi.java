/*
 * Background music channel built around one shared player. setPlayer records a track request under
 * mutex, and _sPlay decides by index whether it replaces the current track: an equal index
 * rewinds, a higher one takes over, and a lower one is dropped while music plays. run, executed as
 * a Runnable, either rewinds the current player or tears it down and starts the requested track
 * from /midi. All state is static, so every instance and thread shares the one player.
 */
package GamePackage;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

class playMidi implements Runnable {

    private static Player plPlayed = null;
    private static int index;
    private static int actualIndex = -10;
    public static volatile boolean play = false;
    /**
     * Lock object guarding the static fields.
     */
    public static final Short mutex = new Short((short) 2);
    private static String namePlayed;
    private static String name;
    /**
     * Set when a request repeats the playing track, so run rewinds instead of reloading.
     */
    private static volatile boolean przewin = false;
    
    public void run() {
        try {
            synchronized (mutex) {
                if (przewin) {
                    // MMAPI media time is in microseconds, so a track more than 5 ms in is rewound
                    // to the start.
                    if (plPlayed.getMediaTime() > 5000) {
                        plPlayed.setMediaTime(0);
                    }
                    przewin = false;
                } else {
                    // Frees the previous player before creating the next, so only one is held at a
                    // time.
                    cleanPlayer();
                    InputStream is = getClass().getResourceAsStream("/midi/" + namePlayed + ".mid");
                    plPlayed=Manager.createPlayer(is, "audio/midi");
                    plPlayed.realize();
                    plPlayed.prefetch();

                    plPlayed.start();
                }
            }
        } catch (IOException ex) {
            synchronized (mutex) {
                // Resetting to -10 lets any later request with a higher index replace the failed
                // one.
                actualIndex = -10;
                cleanPlayer();
            }
            Logger.getInstance().error(ex);
        }catch (MediaException ex) {
            synchronized (mutex) {
                actualIndex = -10;
                cleanPlayer();
            }
            Logger.getInstance().error(ex);
        }
    }

    public static int getIndex() {
        return index;
    }

    public static void setPlayer(int ind, String name) {
        synchronized (mutex) {
            index = ind;
            playMidi.name = name;
            _sPlay();
        }
    }

    private static void _sPlay() {
        if (name == null) {
            return;
        }
        // Lower-index requests are ignored while music plays, with switching from index 5 to 3 as
        // the one exception. A stopped or absent player accepts any request.
        if (plPlayed != null && plPlayed.getState() == Player.STARTED) {
            if (index == actualIndex) {
                przewin = true;
                play = true;
                return;
            }
            if (index > actualIndex || (index == 3 && actualIndex == 5)) {
                przewin=false;
                namePlayed = name;
                actualIndex = index;
                play = true;
            }
        } else {
            namePlayed = name;
            actualIndex = index;
            play = true;
        }
    }

    public static void cleanPlayer() {
        if (plPlayed == null) {
            return;
        }
        // Takes the player back through stop and deallocate as far as its state requires, closes
        // it, then drops the reference.
        if (plPlayed.getState() == Player.STARTED) {
            try {
                plPlayed.stop();
            } catch (MediaException ex) {
                Logger.getInstance().error(ex);
            }
        }
        if (plPlayed.getState() == Player.PREFETCHED) {
            plPlayed.deallocate();
        }
        if (plPlayed.getState() == Player.REALIZED) {
            plPlayed.deallocate();
        }
        plPlayed.close();
        plPlayed = null;
    }
}

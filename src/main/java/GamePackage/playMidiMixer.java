/*
 * Plays one MIDI clip from /midi per instance and is meant to run as a Runnable. run creates,
 * realizes, prefetches and starts the player, and a listener stops, frees and closes it when the
 * clip ends, so each instance plays once. Failures are logged, and on a media error a player that
 * was already created is closed.
 */
package GamePackage;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

class playMidiMixer implements Runnable {

    private String mixerActual;
    private Player play;

    public playMidiMixer(String filename) {
        mixerActual = filename;
    }

    public void run() {
        try {
            InputStream is = getClass().getResourceAsStream("/midi/" + mixerActual + ".mid");
            play = Manager.createPlayer(is, "audio/midi");
            play.realize();
            play.prefetch();
            // The anonymous listener reads the play field, which is already assigned at this
            // point, and uses it as its lock when the end event arrives.
            play.addPlayerListener(new PlayerListener() {

                public void playerUpdate(Player player, String event, Object eventData) {
                    if (event.equals(PlayerListener.END_OF_MEDIA)) {
                        synchronized (play) {
                            if (play == null) {
                                return;
                            }
                            if (play.getState() == Player.STARTED) {
                                try {
                                    play.stop();
                                } catch (MediaException ex) {
                                    Logger.getInstance().error(ex);
                                }
                            }
                            if (play.getState() == Player.PREFETCHED) {
                                play.deallocate();
                            }
                            play.close();
                        }
                    }
                }
            });
            play.start();
        } catch (IOException ex) {
            Logger.getInstance().error(ex);
        }catch (MediaException ex) {
            // If player creation itself failed, play is still null and nothing needs closing.
            if (play != null) {
                play.close();
            }
            Logger.getInstance().error(ex);
        }
    }
}

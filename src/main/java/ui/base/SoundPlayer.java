/*
 * Plays one sound file at a time with a single MediaPlayer, released and rebuilt on each play. The
 * looping flag is kept so it holds for players made later, not only the current one.
 */
package ui.base;

import android.media.MediaPlayer;

/**
 * Plays a sound file, once or over and over.
 */
public class SoundPlayer {
    private MediaPlayer player;
    private boolean looping;

    public final void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Plays the file at path from its start, replacing any sound that is playing when restart is
     * set.
     */
    public final void play(String path, boolean restart) {
        // A sound still playing is left alone unless restart is set. A player that has finished is
        // not playing, so it is always replaced.
        if (player != null && player.isPlaying() && !restart) {
            return;
        }
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setLooping(looping);
            // prepare is synchronous, so play blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any failure releases the player and leaves the field null, so the next play starts
            // clean and nothing is reported.
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

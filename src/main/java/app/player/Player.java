/*
 * Plays short sounds through a lazily created singleton. Each play call builds its own
 * MediaPlayer, so overlapping calls sound together.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;

import app.log.DebugLog;

/**
 * Plays a short raw sound resource once.
 */
public class Player {
    private static final String TAG = "Player";
    private static Player instance;

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    /**
     * @param resId   raw resource of the sound
     * @param verbose logs the sound played
     */
    public void play(int resId, boolean verbose, Context context) {
        // MediaPlayer.create returns null when the resource cannot be prepared; that case is
        // logged and nothing plays.
        MediaPlayer player = MediaPlayer.create(context, resId);
        if (player == null) {
            DebugLog.error(TAG, "cannot play sound " + resId);
            return;
        }
        if (verbose) {
            DebugLog.debug(TAG, "play sound " + resId);
        }
        // Frees the player once the sound ends, since this class keeps no other reference to it.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}

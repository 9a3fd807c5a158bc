package app.share;

import android.content.Context;

import app.log.DebugLog;
import app.player.Player;

public class ShareLauncher {

    private static final String TAG = "a";

    private boolean verbose;
    private int soundResId;

    public ShareLauncher setSoundResId(int soundResId) {
        this.soundResId = soundResId;
        return this;
    }

    /**
     * Runs playback on a new thread with the application context, so no activity is held by the
     * background work. The sound is read when the thread runs, not when this is called.
     */
    public void play(final Context context) {
        // Missing context only logs an error, and only when logging is enabled; playback is
        // skipped.
        if (context == null || context.getApplicationContext() == null) {
            DebugLog.error(TAG, "ERROR: play(): Context cannot be null.");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Player.getInstance().play(soundResId, verbose, context.getApplicationContext());
            }
        }).start();
    }
}

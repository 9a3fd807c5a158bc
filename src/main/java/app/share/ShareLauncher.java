package app.share;

import android.content.Context;

import app.log.DebugLog;
import app.player.Player;

public class ShareLauncher {

    private static final String TAG = "a";

    private boolean verbose;
    private int mode;

    public ShareLauncher setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Runs playback on a new thread with the application context, so no activity is held by the
     * background work. Mode is read when the thread runs, not when this is called.
     */
    public void play2(final Context context) {
        // Missing context only logs an error, and only when logging is enabled; playback is
        // skipped.
        if (context == null || context.getApplicationContext() == null) {
            DebugLog.error(TAG, "ERROR: play(): Context cannot be null.");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Player.getInstance().play(mode, verbose, context.getApplicationContext());
            }
        }).start();
    }
}

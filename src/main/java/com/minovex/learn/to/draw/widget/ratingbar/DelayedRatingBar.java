/*
 * Gives rating bars a Handler on the constructing thread's looper and one random token. Subclasses
 * post delayed work tagged with that token and can later cancel all of it in one call.
 */
package com.minovex.learn.to.draw.widget.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.UUID;

public class DelayedRatingBar extends BaseRatingBar {
    protected Handler handler;
    protected Runnable pendingRunnable;

    /**
     * Passed as the token of each posted runnable, so removeCallbacksAndMessages(token) drops
     * every queued update together.
     */
    protected String token = UUID.randomUUID().toString();

    protected DelayedRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    private void initHandler() {
        handler = new Handler();
    }

    protected void scheduleRunnable(Runnable r, long delay) {
        if (handler == null) {
            handler = new Handler();
        }

        // Uses the uptime clock, so a delay of 15 runs the task about 15 ms from now, and
        // deep-sleep time does not count toward it.
        handler.postAtTime(r, token, SystemClock.uptimeMillis() + delay);
    }
}

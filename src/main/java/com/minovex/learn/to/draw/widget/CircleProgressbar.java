/*
 * Plain view with no drawing or state of its own; stop is empty, so calling it any number of times
 * has no effect.
 */
package com.minovex.learn.to.draw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the watch-video button. The game only stops it and never sets a progress, so it
 * draws nothing.
 */
public class CircleProgressbar extends View {

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
    }
}

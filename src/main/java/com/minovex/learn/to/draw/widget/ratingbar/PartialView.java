/*
 * Draws one star as two stacked images. Only the filled image on top changes, through its drawable
 * level: 0 for empty, up to MAX_LEVEL for full.
 */
package com.minovex.learn.to.draw.widget.ratingbar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import guess.lessons.sketch.how.to.draw.portrait.R;

/**
 * One star: the empty star under a clipped filled star whose level sets how much of it shows.
 */
public class PartialView extends FrameLayout {
    /**
     * The top of the Drawable level range, 0 to 10000.
     */
    private static final int MAX_LEVEL = 10000;

    private final ImageView filledView;

    public PartialView(Context context) {
        super(context);
        ImageView emptyView = new ImageView(context);
        emptyView.setImageResource(R.drawable.rating_star_empty);
        addView(emptyView);
        filledView = new ImageView(context);
        filledView.setImageResource(R.drawable.rating_star_filled);
        // Added after the empty image, so it is drawn over it.
        addView(filledView);
        setEmpty();
    }

    public void setFilled() {
        filledView.setImageLevel(MAX_LEVEL);
    }

    public void setEmpty() {
        filledView.setImageLevel(0);
    }

    /**
     * Shows the fraction of the rating: 2.5 fills half the star; a whole rating fills it all.
     */
    public void setPartialFilled(float rating) {
        // Only the fractional part counts: 2.5 gives 5000. Float rounding can lose a step; 2.3
        // gives 2999.
        int level = (int) (rating % 1 * MAX_LEVEL);
        filledView.setImageLevel(level == 0 ? MAX_LEVEL : level);
    }
}

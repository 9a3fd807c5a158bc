/*
 * Shows a rating as five stars in a row. The constructor adds them tagged 1 to 5. setRating
 * compares each tag with the rounded-up rating and leaves the star empty, fills it, or hands the
 * fraction to PartialView.
 */
package com.minovex.learn.to.draw.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of five stars; each star is a PartialView tagged with its 1-based index.
 */
public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;

    protected List<PartialView> partialViews = new ArrayList<>();

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 1; i <= NUM_STARS; i++) {
            PartialView partialView = new PartialView(context);
            // setRating reads this position back. It is stored as a boxed Integer, which the cast
            // there relies on.
            partialView.setTag(i);
            partialViews.add(partialView);
            addView(partialView);
        }
    }

    /**
     * Fills every star up to the rating at once; the star holding a fraction is filled partially.
     */
    protected void setRating(float rating) {
        for (PartialView partialView : partialViews) {
            int i = (Integer) partialView.getTag();
            // Example: 2.5 rounds up to 3, so stars 1 and 2 fill, star 3 gets 2.5 and shows half,
            // and stars 4 and 5 stay empty. A rating of 3.0 gives star 3 the partial case too. A
            // rating of 0 empties all stars, and anything above 5 fills all.
            double ceil = Math.ceil(rating);
            if (i > ceil) {
                partialView.setEmpty();
            } else if (i == ceil) {
                partialView.setPartialFilled(rating);
            } else {
                partialView.setFilled();
            }
        }
    }
}

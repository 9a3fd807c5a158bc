/*
 * Redraws the rating stars after a short delay, and plays a scale bounce on the star that matches
 * a whole-number rating. setRating first cancels every update still queued from an earlier call.
 * It then empties the stars above the rounded-up rating at once and posts one deferred task per
 * remaining star through the inherited scheduler. Each task, when it runs, fills its star fully or
 * partially.
 */
package com.minovex.learn.to.draw.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import guess.lessons.sketch.how.to.draw.portrait.R;

public class ScaleRatingBar extends DelayedRatingBar {

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setRating(float rating) {
        // pendingRunnable serves only as a flag here; removal by token drops all queued tasks from
        // the earlier call, so stale fills cannot land after a newer rating.
        if (pendingRunnable != null) {
            handler.removeCallbacksAndMessages(token);
        }
        for (final PartialView partialView : partialViews) {
            // Each star's tag must hold its position as an Integer, or this cast throws. Example:
            // rating 2.5 gives ceil 3, so stars above 3 are emptied now, while star 3 is partly
            // filled and lower stars fully filled after 15 ms.
            final int i = (Integer) partialView.getTag();
            double ceil = Math.ceil(rating);
            if (i > ceil) {
                partialView.setEmpty();
            } else {
                pendingRunnable = createUpdateTask(rating, partialView, i, ceil);
                scheduleRunnable(pendingRunnable, 15);
            }
        }
    }

    @NonNull
    private Runnable createUpdateTask(final float rating, final PartialView partialView, final int i, final double ceil) {
        return new Runnable() {
            @Override
            public void run() {
                // Compares the int position with the double ceil, so only the star at the
                // rounded-up position gets setPartialFilled; for a whole rating such as 3.0 that
                // is star 3 itself.
                if (i == ceil) {
                    partialView.setPartialFilled(rating);
                } else {
                    partialView.setFilled();
                }
                // The bounce runs only for a whole rating, on its own star; with 2.5 no star
                // matches.
                if (i == rating) {
                    Animation scaleUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
                    Animation scaleDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
                    partialView.startAnimation(scaleUpAnimation);
                    partialView.startAnimation(scaleDownAnimation);
                }
            }
        };
    }
}

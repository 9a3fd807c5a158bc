/*
 * Checks that the rating bar fills its five stars after a short delay on the main looper rather
 * than at once, fills part of a star by drawable level, animates only the last full star, and
 * drops fills still pending when a new rating arrives.
 */
package com.minovex.learn.to.draw.widget.ratingbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleRatingBarTest {

    private final ScaleRatingBar bar = new ScaleRatingBar(RuntimeEnvironment.getApplication(), null, 0);

    /**
     * Reads the level of the drawable in child 1 of each star. Android drawable levels run
     * 0..10000, so 10000 is a full star.
     */
    private int[] levels() {
        int[] levels = new int[bar.partialViews.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = ((ImageView) bar.partialViews.get(i).getChildAt(1)).getDrawable().getLevel();
        }
        return levels;
    }

    @Test
    public void fillsAfterTheDelayAndPulsesTheWholeStar() {
        bar.setRating(3f);
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, levels());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        assertArrayEquals(new int[]{10000, 10000, 10000, 0, 0}, levels());
        assertNotNull(bar.partialViews.get(2).getAnimation());
        assertNull(bar.partialViews.get(1).getAnimation());
    }

    @Test
    public void fractionFillsPartOfAStarAndANewRatingDropsPendingFills() {
        bar.setRating(2.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        // A rating of 2.5 fills two stars fully and the third to 5000, half of 10000.
        assertArrayEquals(new int[]{10000, 10000, 5000, 0, 0}, levels());

        bar.setRating(5f);
        // Both ratings are set before the looper runs, so only the fill for 1 lands and the fill
        // for 5 is dropped.
        bar.setRating(1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        assertArrayEquals(new int[]{10000, 0, 0, 0, 0}, levels());
    }
}

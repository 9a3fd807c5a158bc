/*
 * Checks the draggable card inside a 1000x1000 parent. A touch that doesn't move counts as a click
 * and a cancelled touch doesn't; a drag is clamped inside the parent; and on lift the card
 * rebounds to the left or right edge on the finger's side. drag returns the card's x before the
 * rebound runs, so both the dragged place and the final place can be checked.
 */
package com.minovex.learn.to.draw.widget.drag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragCardViewTest {

    private DragCardView card;
    private final int[] clicks = {0};

    /**
     * The card is 200 wide and starts at x 0, so its x can range over 0..800.
     */
    private void layoutCard() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        card = new DragCardView(parent.getContext(), null, 0);
        card.setOnClickListener(v -> clicks[0]++);
        parent.addView(card, new FrameLayout.LayoutParams(200, 200));
        parent.measure(1000, 1000);
        parent.layout(0, 0, 1000, 1000);
    }

    /**
     * Drags the finger from x 100 to toX and lifts it there, then lets the rebound run. Returns
     * the card's x as the rebound starts.
     */
    private float drag(float toX) {
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
        float startX = card.getX();
        // Advancing the main looper by one second lets the rebound finish before the caller reads
        // x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return startX;
    }

    @Test
    public void dragsInsideTheParentAndATapClicks() {
        layoutCard();
        drag(100);
        assertEquals(1, clicks[0]);
        // A cancelled touch is no tap.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        assertEquals(1, clicks[0]);

        card.setRebound(false);
        // With rebound off, the 1900-pixel move stops at 1000 - 200 = 800, and the drag adds no
        // click.
        drag(2000);
        assertEquals(800f, card.getX(), 0f);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void liftSnapsToTheEdgeOnTheFingersSide() {
        layoutCard();
        // The card slides on from where the finger left it, not from the finger's x.
        assertEquals(600f, drag(700), 0f);
        assertEquals(800f, card.getX(), 0f);
        // From 800 the finger moves right, so x stays clamped at 800. The finger then lifts at 450
        // instead of 700, and the card goes to the left edge, x 0.
        drag(450);
        assertEquals(0f, card.getX(), 0f);
    }
}

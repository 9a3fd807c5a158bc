/*
 * Drives the brush drawing view with synthetic touches and checks what comes out: the brush class
 * each selector index gives, the dirty region passed to the callback, whether a stroke arrives as
 * a path or a bitmap, the fade of a view under the finger, path smoothing across point batches,
 * and the undo stack's memory cap. drawingView wires a callback that keeps the last region in
 * reported and the last bitmap in stamp.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BrushSelector;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.BitmapBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.OvalBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.RandomRotationBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.EraserBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.PathRenderer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.PenBrush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawingViewTest {

    /**
     * One-slot arrays let the anonymous callback write them. stamp stays null while only
     * onPathReady has run.
     */
    private final Rect[] reported = new Rect[1];
    private final Bitmap[] stamp = new Bitmap[1];

    private DrawingView drawingView(BrushSelector selector, int width, int height) {
        DrawingView view = new DrawingView(selector);
        view.initBuffers(width, height);
        view.setCallback(new DrawingViewBase.Callback() {
            @Override
            public void onPathReady(Path path, Paint currentPaint, Rect rect) {
                assertFalse(path.isEmpty());
                reported[0] = rect;
            }

            @Override
            public void onBitmapReady(Bitmap bitmap, Rect rect) {
                stamp[0] = bitmap;
                reported[0] = rect;
            }
        });
        return view;
    }

    /**
     * Feeds x,y pairs as one touch: the first pair is DOWN, the last pair is UP and the rest are
     * MOVE. Six values give DOWN, MOVE, UP; four give DOWN, UP; two give only DOWN, since i == 0
     * is tested first.
     */
    private static void stroke(DrawingView view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.handleTouch(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0), false);
        }
    }

    @Test
    public void sixBrushesDrawStrokesAndReportTheirRegion() {
        BrushSelector selector = new BrushSelector(RuntimeEnvironment.getApplication().getResources());
        final int[] changes = new int[1];
        selector.addListener(() -> changes[0]++);
        Class<?>[] kinds = {PenBrush.class, RandomRotationBrush.class, OvalBrush.class,
                BitmapBrush.class, EraserBrush.class, RandomRotationBrush.class};
        // Counting down from 5 makes every call change the brush, so the listener fires six times.
        // Selecting index 0 again right after adds no notification.
        for (int i = 5; i >= 0; i--) {
            selector.selectBrush(RuntimeEnvironment.getApplication().getResources(), i);
            assertSame(kinds[i], selector.getCurrentBrush().getClass());
        }
        assertEquals(6, changes[0]);
        selector.selectBrush(RuntimeEnvironment.getApplication().getResources(), 0);
        assertEquals(6, changes[0]);
        DrawingView view = drawingView(selector, 100, 100);

        // The box 10..50 x 10..30 grows by 14 on each side here: left and top drop below 0 and are
        // clipped, right reaches 64 and bottom 44.
        stroke(view, 10, 10, 50, 30, 50, 30);
        assertFalse(view.isDrawing());
        assertNull(stamp[0]);
        assertEquals(new Rect(0, 0, 64, 44), reported[0]);

        // Index 3 is BitmapBrush. Its stroke comes back through onBitmapReady, with a bitmap
        // exactly the size of the reported region.
        selector.selectBrush(RuntimeEnvironment.getApplication().getResources(), 3);
        stroke(view, 20, 20, 60, 60, 60, 60);
        assertEquals(reported[0].width(), stamp[0].getWidth());
        assertEquals(reported[0].height(), stamp[0].getHeight());
    }

    @Test
    public void dirtyRectIsPaddedByTheStrokeWidthAndClippedToTheBitmap() {
        DrawingView view = drawingView(new BrushSelector(RuntimeEnvironment.getApplication().getResources()), 60, 40);
        // Pen size 12 strokes 24 wide: the box 10..50 x 10..30 grows by 12 a side, then is cut at 60x40.
        stroke(view, 10, 10, 50, 30, 50, 30);
        assertEquals(new Rect(0, 0, 60, 40), reported[0]);

        // A tap at 40,25 still reports a region, 28..52 x 13..37, which is 12 each way.
        stroke(view, 40, 25, 40, 25);
        assertEquals(new Rect(28, 13, 52, 37), reported[0]);
    }

    @Test
    public void theViewFadesOnlyWhileTheTouchIsOverItsPlaceInTheParent() {
        // The test view sits at 0,100 to 50,200. DOWN at 25,150 falls inside it and drops its
        // alpha to 0.1; MOVE to 25,50 leaves it and restores alpha 1.
        DrawingViewBase drawing = new DrawingViewBase(new BrushSelector(RuntimeEnvironment.getApplication().getResources()));
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 100, 50, 200);
        drawing.setView(view);
        drawing.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 25, 150, 0), false);
        assertEquals(0.1f, view.getAlpha(), 0f);
        drawing.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 50, 0), false);
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void aCurveGoesOnFromTheLastPointOfTheNewStroke() {
        // ACTION_DOWN is 0, so the first batch starts a stroke. The buffer is cleared before the
        // second batch, so the renderer must keep 10,0 itself. The right bound of 15, midway
        // between 10 and 20, shows the path ends halfway to the newest point.
        PathRenderer renderer = new PathRenderer();
        PointBuffer points = new PointBuffer();
        points.add(0, 0);
        points.add(10, 0);
        points.setAction(0);
        renderer.setPoints(points);
        points.clear();
        points.add(20, 0);
        points.setAction(MotionEvent.ACTION_MOVE);
        renderer.setPoints(points);
        RectF bounds = new RectF();
        renderer.path.computeBounds(bounds, true);
        assertEquals(15f, bounds.right, 0.01f);
    }

    @Test
    public void actionStackDropsTheOldestWhenOverItsCapAndForgetsAnActionLargerThanTheCap() {
        // The cap is a quarter of the maximum heap. Three actions of cap / 3 + 1 sum to cap + 3,
        // so the third push drops the first and two pops empty the stack. An action of cap + 1
        // then leaves nothing, not even the first one pushed before it.
        final long cap = Runtime.getRuntime().maxMemory() / 4;
        ActionStack stack = new ActionStack();
        DrawingAction first = action(cap / 3 + 1);
        DrawingAction second = action(cap / 3 + 1);
        DrawingAction third = action(cap / 3 + 1);
        stack.push(first);
        stack.push(second);
        stack.push(third);

        assertSame(third, stack.popUndo());
        assertSame(second, stack.popUndo());
        assertTrue(stack.isEmpty());

        stack.push(first);
        stack.push(action(cap + 1));
        assertTrue(stack.isEmpty());
    }

    /**
     * Returns a 1x1 bitmap whose byteCount reports the given size, so the stack's accounting sees
     * large actions without allocating them.
     */
    private static DrawingAction action(final long bytes) {
        return new DrawingAction(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), new Rect(), null, null) {
            @Override
            int byteCount() {
                return (int) bytes;
            }
        };
    }
}

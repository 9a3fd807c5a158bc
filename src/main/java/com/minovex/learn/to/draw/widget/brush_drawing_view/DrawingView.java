/*
 * Turns touch events into stroke points and reports each finished stroke's region to a callback.
 * On ACTION_DOWN, startStroke lets selectDrawer pick the bitmap or path renderer for the current
 * brush. Each later event is smoothed into pointBuffer, grows bounds and is handed to the drawer.
 * On ACTION_UP or ACTION_CANCEL, endStroke calls commitDirtyRect, which pads bounds by the stroke
 * width. initBuffers must run before drawFrame is used with an eraser or a stamp stroke is
 * committed, because both read bitmap and canvas.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BrushSelector;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.BitmapRenderer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.BitmapStampBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.EraserBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.PathRenderer;

/**
 * Drawing helper that renders strokes only through the path or bitmap renderer.
 */
public class DrawingView extends DrawingViewBase {
    /**
     * pointDrawer is not created here, and selectDrawer in this class never uses it.
     */
    public DrawingView(BrushSelector brushFactory) {
        imageDrawer = new BitmapRenderer();
        pathDrawer = new PathRenderer();
        this.brushFactory = brushFactory;
        bounds = new Bounds();
    }

    /**
     * Draws the frame and the current stroke onto the view canvas.
     *
     * @param viewCanvas the canvas to draw your frames
     * @param frame      the bitmap drawn under the current stroke
     */
    @Override
    protected void drawFrame(Canvas viewCanvas, Bitmap frame) {
        // This is an exact class match, so subclasses of EraserBrush take the else branch. For the
        // eraser, the frame and stroke are combined in the offscreen bitmap, which is cleared
        // first so the previous pass does not remain. The result is then copied to the view
        // canvas.
        if (brush.getClass().equals(EraserBrush.class)) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(frame, 0f, 0f, null);
            drawer.draw(canvas);
            viewCanvas.drawBitmap(bitmap, 0f, 0f, null);
        } else {
            viewCanvas.drawBitmap(frame, 0f, 0f, null);
            drawer.draw(viewCanvas);
        }
    }

    /**
     * Ends the current stroke and commits its dirty region
     */
    @Override
    public void endStroke() {
        drawing = false;
        // Restores full opacity in case fadeViewAt dimmed the view during the stroke.
        if (null != view && view.getAlpha() != 1f) {
            view.setAlpha(1f);
        }
        commitDirtyRect();
    }

    @Override
    protected Rect computeDirtyRect() {
        int left = 0;
        int top = 0;
        int width;
        int height;
        int strokeWidth = brush.getStrokeWidth();
        // strokeWidth / 2 is integer division, and the rect is padded by half the stroke on each
        // side. Example: minX 50, maxX 150, stroke 10 and bitmap width 200 give left 45 and width
        // min(110, 155) = 110, so right is 155. left stays 0 when minX is 5 or less.
        if ((int) (bounds.minX - strokeWidth / 2) > 0) {
            left = (int) (bounds.minX - strokeWidth / 2);
        }
        if ((int) (bounds.minY - strokeWidth / 2) > 0) {
            top = (int) (bounds.minY - strokeWidth / 2);
        }
        // The width is capped so that right never passes the bitmap width.
        if ((int) (bounds.maxX - bounds.minX + strokeWidth) > (bitmap.getWidth() - left)) {
            width = bitmap.getWidth() - left;
        } else {
            width = (int) (bounds.maxX - bounds.minX + strokeWidth);
        }
        if ((int) (bounds.maxY - bounds.minY + strokeWidth) > (bitmap.getHeight() - top)) {
            height = bitmap.getHeight() - top;
        } else {
            height = (int) (bounds
                    .maxY - bounds
                    .minY + strokeWidth);
        }
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public boolean isDrawing() {
        return drawing;
    }

    /**
     * Passes the dirty region of the stroke to the callback
     */
    @Override
    public void commitDirtyRect() {
        Rect rect = computeDirtyRect();
        // A rectangle with no area skips the callback entirely.
        if (rect.right - rect.left > 0 && rect.bottom - rect.top > 0) {
            if ((brush instanceof BitmapStampBrush)) {
                // Crops the stamped pixels from the offscreen bitmap into a new bitmap the size of
                // rect.
                Bitmap result =
                        Bitmap.createBitmap(bitmap,
                                rect.left,
                                rect.top,
                                rect.right - rect.left,
                                rect.bottom - rect.top);
                callback.onBitmapReady(result, rect);
            } else {
                // Passes the renderer's own path and paint objects, not copies.
                callback.onPathReady(pathDrawer.path, pathDrawer.paint, rect);
            }
        }
    }

    @Override
    protected void selectDrawer() {
        brush = brushFactory.getCurrentBrush();
        // With no current brush, brush becomes null and the previous drawer stays selected.
        if (null == brush) {
            return;
        }
        if ((brush instanceof BitmapStampBrush)) {
            drawer = imageDrawer;
        } else {
            drawer = pathDrawer;
        }
        drawer.setBrush(brush);
        // Tolerance follows the brush scale, so a larger scale produces fewer interpolated points
        // per event.
        smoother.setTolerance(brush.getScale());
    }

    @Override
    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    @Override
    protected void handleTouch(MotionEvent event, boolean running) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture is finished like a lift, so its stroke is still committed.
            action = MotionEvent.ACTION_UP;
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            startStroke();
        }
        if (action != MotionEvent.ACTION_UP) {
            fadeViewAt(x, y);
        } else if (null != view && view.getAlpha() != 1f) {
            view.setAlpha(1f);
        }
        if (!drawing) {
            return;
        }
        // The buffer holds only this event's smoothed points; earlier events passed theirs on
        // their own calls.
        pointBuffer.clear();
        smoother.addPoint(x, y, pointBuffer);
        // When running is true, the stored action is 0 and bounds restart at every point, so the
        // committed rect surrounds only the latest point.
        if (running) {
            pointBuffer.setAction(0);
        } else {
            pointBuffer.setAction(action);
        }
        if (action == MotionEvent.ACTION_DOWN || running) {
            bounds.resetTo(x, y);
        } else {
            // Otherwise bounds grow to include every point added for this event.
            bounds.includePoints(pointBuffer);
        }
        drawer.setPoints(pointBuffer);
        if (action == MotionEvent.ACTION_UP) {
            endStroke();
        }
    }

    @Override
    public void startStroke() {
        selectDrawer();
        drawing = true;
        smoother.reset();
    }

    @Override
    protected void fadeViewAt(float x, float y) {
        // Touch coordinates are mapped by scale and offset into the parent coordinates that
        // getLeft and the other edge getters use. A point strictly inside the view dims it to 0.1
        // alpha, and a point on an edge or outside restores 1. Alpha is set only when it differs
        // from the current value.
        if (!fadeDisabled && null != view) {
            int left = view.getLeft();
            int right = view.getRight();
            int top = view.getTop();
            int bottom = view.getBottom();
            float canvasX = x * scale + offsetX;
            float canvasY = y * scale + offsetY;
            if (left < canvasX
                    && canvasX < right
                    && top < canvasY
                    && canvasY < bottom) {
                if (view.getAlpha() != 0.1f) {
                    view.setAlpha(0.1f);
                }
            } else if (view.getAlpha() != 1) {
                view.setAlpha(1);
            }
        }
    }

    /**
     * When true, the view is not faded under the touch
     *
     * @param fadeDisabled whether fading is disabled
     */
    @Override
    public void setFadeDisabled(boolean fadeDisabled) {
        this.fadeDisabled = fadeDisabled;
    }

    @Override
    protected void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    protected void initBuffers(int width, int height) {
        // ARGB_8888 takes 4 bytes per pixel, so 1080 by 1920 uses 8,294,400 bytes. imageDrawer
        // then draws into this same bitmap.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        imageDrawer.setBitmap(bitmap);
    }
}

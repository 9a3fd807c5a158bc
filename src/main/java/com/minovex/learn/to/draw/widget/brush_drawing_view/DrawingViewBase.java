/*
 * Touch-to-stroke pipeline that DrawingView extends. It adds a third renderer: while fading is
 * enabled, a PenBrush is drawn by the smooth path renderer from raw points collected over the
 * whole stroke. Other brushes get points smoothed per event and use the bitmap or path renderer.
 * Bounds tracks the stroke's extent, computeDirtyRect pads it by the stroke width, and
 * commitDirtyRect reports that region through Callback. The protected constructor builds all three
 * renderers; the public one leaves them null for a subclass to set.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BaseBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BrushRenderer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BrushSelector;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.BitmapRenderer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.image.BitmapStampBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.EraserBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.PathRenderer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.PenBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.kind.SmoothPathRenderer;

public class DrawingViewBase {

    /**
     * One smoother is shared by all strokes and reset at each stroke start, so no curve state
     * carries over between strokes.
     */
    protected final PathSmoother smoother = new PathSmoother();
    protected BaseBrush brush;
    protected Bitmap bitmap;
    protected Callback callback;
    protected View view;
    protected float scale = 1;
    protected float offsetX = 0;
    protected float offsetY = 0;
    protected Canvas canvas;
    protected BrushSelector brushFactory;
    protected BrushRenderer drawer;
    protected BitmapRenderer imageDrawer;
    protected PathRenderer pathDrawer;
    /**
     * Created only by the protected constructor.
     */
    protected SmoothPathRenderer pointDrawer;
    protected boolean fadeDisabled;
    /**
     * True from a stroke's ACTION_DOWN until its ACTION_UP or cancel; touch events are ignored
     * after fading while it is false.
     */
    protected boolean drawing = false;
    /**
     * A single reused buffer whose contents are appended to or replaced on each event and then
     * handed to the active drawer.
     */
    protected PointBuffer pointBuffer = new PointBuffer();
    protected Bounds bounds;

    public DrawingViewBase() {
    }

    /**
     * Draws the frame and the current stroke onto the view canvas.
     *
     * @param viewCanvas the canvas to draw your frames
     * @param frame the bitmap drawn under the current stroke
     */
    protected void drawFrame(Canvas viewCanvas, Bitmap frame) {
        // The eraser branch needs the canvas and bitmap that initBuffers creates.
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

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    protected Rect computeDirtyRect() {
        int left = 0;
        int top = 0;
        int width;
        int height;
        // Example: minY 3 with stroke 10 gives 3 - 5 = -2, so top stays 0 while height is still
        // maxY - minY + 10.
        int strokeWidth = brush.getStrokeWidth();
        if ((int) (bounds.minX - strokeWidth / 2) > 0) {
            left = (int) (bounds.minX - strokeWidth / 2);
        }
        if ((int) (bounds.minY - strokeWidth / 2) > 0) {
            top = (int) (bounds.minY - strokeWidth / 2);
        }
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

    public boolean isDrawing() {
        return drawing;
    }

    /**
     * Passes the dirty region of the stroke to the callback
     */
    public void commitDirtyRect() {
        Rect rect = computeDirtyRect();
        if (rect.right - rect.left > 0 && rect.bottom - rect.top > 0) {
            // These checks must match selectDrawer so that the reported path comes from the
            // renderer that drew the stroke.
            if (!fadeDisabled && (brush instanceof PenBrush)) {
                callback.onPathReady(pointDrawer.path, pointDrawer.paint, rect);
            } else {
                if (brush instanceof BitmapStampBrush) {
                    // The result is a new bitmap cut from the offscreen bitmap at rect.
                    Bitmap result =
                            Bitmap.createBitmap(bitmap,
                                    rect.left,
                                    rect.top,
                                    rect.right - rect.left,
                                    rect.bottom - rect.top);
                    callback.onBitmapReady(result, rect);
                } else {
                    callback.onPathReady(pathDrawer.path, pathDrawer.paint, rect);
                }
            }
        }
    }

    protected void selectDrawer() {
        brush = brushFactory.getCurrentBrush();
        // With no current brush, brush is left null and the previous drawer stays selected.
        if (null == brush) {
            return;
        }
        // Pen strokes use the smooth renderer only while fading is on; setFadeDisabled(true) sends
        // them to the path renderer.
        if (!fadeDisabled && (brush instanceof PenBrush)) {
            drawer = pointDrawer;
        } else {
            if (brush instanceof BitmapStampBrush) {
                drawer = imageDrawer;
            } else {
                drawer = pathDrawer;
            }
        }
        drawer.setBrush(brush);
        smoother.setTolerance(brush.getScale());
    }

    /**
     * The only constructor that builds all three renderers and Bounds.
     */
    protected DrawingViewBase(BrushSelector brushFactory) {
        imageDrawer = new BitmapRenderer();
        pathDrawer = new PathRenderer();
        pointDrawer = new SmoothPathRenderer();
        this.brushFactory = brushFactory;
        bounds = new Bounds();
    }

    protected void handleTouch(MotionEvent event, boolean running) {
        int action = event.getActionMasked();
        // A cancel is handled as a lift, so the stroke is committed either way.
        if (action == MotionEvent.ACTION_CANCEL) {
            action = MotionEvent.ACTION_UP;
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            selectDrawer();
            drawing = true;
            smoother.reset();
            // Pen points build up across events, so the buffer is cleared only here at stroke
            // start. Example: after DOWN and two MOVEs it holds 3 points, which is 6 floats.
            if (!fadeDisabled && (null != brush && brush instanceof PenBrush)) {
                pointBuffer.clear();
            }
        }
        if (action != MotionEvent.ACTION_UP) {
            fadeViewAt(x, y);
        } else if (null != view && view.getAlpha() != 1f) {
            view.setAlpha(1f);
        }
        if (!drawing) {
            return;
        }
        if (!fadeDisabled && (null != brush && brush instanceof PenBrush)) {
            // Raw coordinates without smoothing; earlier points stay, so the drawer receives the
            // whole stroke every time.
            pointBuffer.add(event.getX(), event.getY());
        } else {
            // Other brushes have the buffer replaced by this event's smoothed points.
            pointBuffer.clear();
            smoother.addPoint(x, y, pointBuffer);
        }
        // Unlike the subclass, the real action code is always stored here.
        pointBuffer.setAction(action);
        if (action == MotionEvent.ACTION_DOWN) {
            bounds.resetTo(x, y);
        } else {
            // For pen strokes this rescans the whole buffer on each event; bounds only grow, so
            // repeated points leave them unchanged.
            bounds.includePoints(pointBuffer);
        }
        drawer.setPoints(pointBuffer);
        if (action == MotionEvent.ACTION_UP) {
            // The stroke is finished here directly; endStroke is not called.
            drawing = false;
            commitDirtyRect();
        }
    }

    protected void fadeViewAt(float x, float y) {
        // Dims the view to 0.1 alpha while the mapped touch point lies strictly inside it, and
        // restores 1 otherwise.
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
     * When true, the view is not faded under the touch and the pen brush is drawn
     * through the path renderer
     *
     * @param fadeDisabled whether fading is disabled
     */
    public void setFadeDisabled(boolean fadeDisabled) {
        this.fadeDisabled = fadeDisabled;
    }

    protected void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setView(View view) {
        this.view = view;
    }

    protected void initBuffers(int width, int height) {
        // The offscreen bitmap takes 4 bytes per pixel and is shared with imageDrawer.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        imageDrawer.setBitmap(bitmap);
    }

    /**
     * Empty hook; DrawingView overrides it to select the drawer and reset the smoother.
     */
    public void startStroke() {

    }

    /**
     * Empty hook; DrawingView overrides it to finish the stroke and commit its region.
     */
    public void endStroke() {

    }

    /**
     * Receives a finished stroke as either a path with its paint or a cropped bitmap, together
     * with the region it covers.
     */
    protected interface Callback {
        void onPathReady(Path path, Paint currentPaint, Rect rect);

        void onBitmapReady(Bitmap bitmap, Rect rect);
    }

    /**
     * Extent of the current stroke. resetTo must run before includePoints, or the previous
     * stroke's extent carries over.
     */
    protected static class Bounds {
        protected float minX;
        protected float minY;
        protected float maxX;
        protected float maxY;

        void includePoints(PointBuffer points) {
            int count = points.getSize();
            // Reads x,y pairs where count is in floats, and i < count - 1 keeps i + 1 in range.
            // else-if is enough because min never exceeds max after resetTo, so one value cannot
            // be both below min and above max.
            for (int i = 0; i < count - 1; i += 2) {
                if (points.points[i] < minX) {
                    minX = points.points[i];
                } else if (points.points[i] > maxX) {
                    maxX = points.points[i];
                }
                if (points.points[i + 1] < minY) {
                    minY = points.points[i + 1];
                } else if (points.points[i + 1] > maxY) {
                    maxY = points.points[i + 1];
                }
            }
        }

        void resetTo(float x,
                     float y) {
            minX = maxX = x;
            minY = maxY = y;
        }
    }
}

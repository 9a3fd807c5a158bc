/*
 * Draws black finger strokes into an off-screen bitmap and shows them in the view. A stroke grows
 * as a DrawPath while the finger is down, and onDraw paints it live over the bitmap. On ACTION_UP
 * the stroke becomes a DrawMove, which is stored in moves and painted into the bitmap once.
 * Because every move is kept, onSizeChanged can build a bitmap of the new size and replay them
 * all, and clear() empties both.
 */
package com.minovex.learn.to.draw.widget.drawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.learn.to.draw.widget.move.DrawMove;
import com.minovex.learn.to.draw.widget.paint.DrawPaint;
import com.minovex.learn.to.draw.widget.paint.DrawPath;
import com.minovex.learn.to.draw.widget.type.Shape;
import com.minovex.learn.to.draw.widget.type.ToolType;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing canvas: finger strokes in black on a transparent bitmap of the view's size. Each
 * finished stroke is kept as a DrawMove and drawn into the content bitmap; the listener hears
 * every touch with its time.
 */
public class DrawView extends View {
    /**
     * Every finished stroke in order. These are replayed into each new bitmap after a size change,
     * so replacing the bitmap does not lose strokes.
     */
    private final List<DrawMove> moves = new ArrayList<>();
    /**
     * Null until the first non-zero size; contentCanvas draws into it.
     */
    private Bitmap contentBitmap;
    private Canvas contentCanvas;
    /**
     * Non-null only between ACTION_DOWN and ACTION_UP. onDraw paints it on top of the bitmap, so
     * the stroke shows before it is committed.
     */
    private DrawPath currentPath;
    /**
     * A new paint is made for each stroke, so each DrawMove keeps its own paint object.
     */
    private DrawPaint currentPaint;
    private OnMoveListener moveListener;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * The strokes so far on a transparent background, the size of the view; null before layout.
     */
    public Bitmap getContentBitmap() {
        return contentBitmap;
    }

    public void clear() {
        moves.clear();
        // Dropping the stroke in progress makes the rest of that gesture's MOVE and UP events
        // return false, so nothing half-drawn is committed after a clear.
        currentPath = null;
        if (contentBitmap != null) {
            contentBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero or negative size, so a collapsed view keeps its
        // old bitmap.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The old bitmap's pixels are not copied. The moves are redrawn at their original
        // coordinates instead, so any part outside a smaller size is clipped.
        contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        contentCanvas = new Canvas(contentBitmap);
        for (DrawMove move : moves) {
            contentCanvas.drawPath(move.getPath(), move.getPaint());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentBitmap != null) {
            canvas.drawBitmap(contentBitmap, 0, 0, null);
        }
        // Until ACTION_UP commits it, the stroke in progress is drawn only here.
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Event time is on the uptime clock in milliseconds and goes to the listener unchanged.
        long time = event.getEventTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = newPaint();
                currentPath = new DrawPath();
                currentPath.moveTo(x, y);
                // Adds a zero-length segment at the touch point, so a tap with no ACTION_MOVE
                // still gives a stroke to draw and store.
                currentPath.lineTo(x, y);
                if (moveListener != null) {
                    moveListener.onTouchDown(x, y, time);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    // No stroke was started, for example after clear() mid-gesture, so the event
                    // is declined.
                    return false;
                }
                currentPath.lineTo(x, y);
                if (moveListener != null) {
                    moveListener.onTouchMove(x, y, time);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath == null) {
                    return false;
                }
                currentPath.lineTo(x, y);
                // The move takes over currentPath and currentPaint. Both are replaced with new
                // objects on the next ACTION_DOWN rather than reused.
                DrawMove move = DrawMove.create().setToolType(ToolType.DRAW).setShape(Shape.PEN)
                        .setPaint(currentPaint).setPath(currentPath);
                moves.add(move);
                // Before the first layout there is no canvas. The move is still in moves, and
                // onSizeChanged draws it then.
                if (contentCanvas != null) {
                    contentCanvas.drawPath(move.getPath(), move.getPaint());
                }
                currentPath = null;
                if (moveListener != null) {
                    moveListener.onTouchUp(x, y, time);
                }
                break;
            default:
                // Any other action, such as ACTION_CANCEL or a second pointer, returns false and
                // leaves the stroke as it is.
                return false;
        }
        invalidate();
        return true;
    }

    private DrawPaint newPaint() {
        DrawPaint paint = new DrawPaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Six density-independent pixels: on a screen of density 3.0 the line is 18 px wide.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 6);
        return paint;
    }

    /**
     * Touch points of a stroke in view coordinates, with the event time in ms.
     */
    public interface OnMoveListener {
        void onTouchDown(float touchX, float touchY, long time);

        void onTouchMove(float touchX, float touchY, long time);

        void onTouchUp(float touchX, float touchY, long time);
    }
}

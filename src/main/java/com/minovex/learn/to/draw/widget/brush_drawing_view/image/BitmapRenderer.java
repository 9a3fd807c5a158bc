/*
 * Turns a buffer of flat x, y coordinates into bitmap stamps on an offscreen bitmap, which draw
 * then copies onto the given canvas. setBitmap must run before setPoints or draw, because it
 * creates the canvas the brush paints into. lastPoint marks where the next segment starts and is
 * handed to the brush, which advances it in place.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.minovex.learn.to.draw.widget.brush_drawing_view.PointBuffer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BaseBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BrushRenderer;

/**
 * Renderer for BitmapBrush
 * It contains the specific methods to draw with Bitmap Brushes
 */
public class BitmapRenderer implements BrushRenderer {

    private BitmapStampBrush brush;
    private Bitmap bitmap;
    private Canvas canvas;
    private float[] lastPoint;

    /**
     * The first point only seeds lastPoint; each later one draws a segment from it.
     */
    private void addPoint(float x, float y) {
        if (lastPoint == null) {
            lastPoint = new float[]{x, y};
        } else {
            brush.drawSegment(canvas, lastPoint, x, y);
        }
    }


    @Override
    public void setPoints(PointBuffer points) {
        int mode = points.getAction();

        int i = 0;
        // Action 0 starts a new stroke: the start point is forgotten and the offscreen bitmap is
        // cleared to transparent.
        if (mode == 0) {
            lastPoint = null;
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        final int count = points.getSize();
        // Feeds every pair except the last. With count 6, pairs at 0 and 2 are added, then 5 < 4
        // ends the loop and the pair at 4 is handled below.
        while (i + 1 < count - 2) {
            addPoint(points.points[i++], points.points[i++]);
        }

        if (count == 0) {
            return;
        }
        float x = points.points[count - 2];
        float y = points.points[count - 1];
        if (points.getAction() == 1) {
            drawTo(x, y);
        } else {
            addPoint(x, y);
        }
    }

    @Override
    public void setBrush(BaseBrush brush) {
        this.brush = (BitmapStampBrush) brush;
    }

    @Override
    public void draw(Canvas mCanvas) {
        mCanvas.drawBitmap(bitmap, 0, 0, null);
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
        canvas = new Canvas(bitmap);
    }


    /**
     * Draws up to the last point; draws a dot if the segment drew nothing.
     */
    private void drawTo(float x, float y) {

        // drawSegment leaves lastPoint untouched when the distance is below one step, so unchanged
        // coordinates mean nothing was stamped and a dot is drawn instead.
        float x1 = lastPoint[0];
        float y1 = lastPoint[1];
        brush.drawSegment(canvas, lastPoint, x, y);
        if (x1 == lastPoint[0] && y1 == lastPoint[1]) {
            brush.drawDot(canvas, x, y);
        }
    }
}

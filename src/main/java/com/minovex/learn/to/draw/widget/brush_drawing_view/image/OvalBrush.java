/*
 * Stamps filled ellipses tilted 45 degrees along each segment and for single dots. The half sizes
 * come from setSize and are reused for every stamp through one shared RectF.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * oval brush
 */
public class OvalBrush extends BitmapStampBrush {

    private float halfHeight;
    private float halfWidth;
    private RectF bounds = new RectF();

    /**
     * @param min     brush min width.
     * @param max     brush max width.
     * @param density stamps per brush width.
     */
    public OvalBrush(int min, int max, int density) {
        super(min, max, density);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
        // SRC mode makes each oval replace the pixels under it instead of blending with earlier
        // overlapping ovals.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

    }

    @Override
    public void drawSegment(Canvas mCanvas, float[] point, float x, float y) {
        float distance = (float) Math.sqrt((x - point[0]) * (x - point[0]) + (y - point[1]) * (y - point[1]));
        // Segments shorter than one step draw nothing and leave point unchanged, which
        // BitmapRenderer.drawTo uses to decide on a dot.
        if (distance < stepSize) return;

        float step = stepSize / distance;
        float t = 0;
        float dx = (x - point[0]);
        float dy = (y - point[1]);
        // Stamps at t = 0, step, 2·step up to 1: distance 10 with stepSize 2 gives six ovals. Each
        // rotation around the stamp centre is undone right after, leaving the canvas matrix as it
        // was.
        while (t <= 1) {
            float newX = point[0] + t * dx;
            float newY = point[1] + t * dy;
            mCanvas.rotate(-45, newX, newY);
            bounds.left = newX - halfWidth;
            bounds.top = newY - halfHeight;
            bounds.right = newX + halfWidth;
            bounds.bottom = newY + halfHeight;
            mCanvas.drawOval(bounds, paint);
            mCanvas.rotate(45, newX, newY);
            t += step;
        }
        // point moves by the final t, which has just passed 1.
        point[0] += t * dx;
        point[1] += t * dy;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }


    @Override
    public void drawDot(Canvas mCanvas, float x, float y) {

        mCanvas.rotate(-45, x, y);
        bounds.left = x - halfWidth;
        bounds.top = y - halfHeight;
        bounds.right = x + halfWidth;
        bounds.bottom = y + halfHeight;
        mCanvas.drawOval(bounds, paint);
        mCanvas.rotate(45, x, y);
    }

    @Override
    public void setSize(int size) {
        super.setSize(size);
        // Integer division: size 12 gives half sizes 1 and 6, an oval 12 wide and 2 high. Sizes
        // below 8 give a height of 0, so both halves are raised to at least 1.
        this.halfHeight = this.size / 8;
        this.halfWidth = this.size / 2;

        if (halfHeight <= 0) {
            halfHeight = 1;
        }

        if (this.halfWidth <= 0) {
            halfWidth = 1;
        }


    }


}

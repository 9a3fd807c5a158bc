/*
 * Base for brushes that repeat a stamp along each segment, with stamps stepSize pixels apart.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.image;

import android.graphics.Canvas;

import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BaseBrush;

/**
 *Stamp style brush.
 *BitmapBrush and OvalBrush extend this class.
 */
public abstract class BitmapStampBrush extends BaseBrush {

    float stepSize;
    private final int density;

    BitmapStampBrush(int min, int max, int density) {
        super(min, max);
        this.density = density;
        updateStep();
    }

    private void updateStep() {
        // Integer division: size 12 with density 6 gives 2, with density 20 gives 0, raised to 1.
        // In the constructor size is still 0, so this gives 1.
        stepSize = size / density;
        if (stepSize < 1) stepSize = 1;
    }

    @Override
    public void setSize(int size) {
        super.setSize(size);
        updateStep();
    }

    public abstract void drawDot(Canvas mCanvas, float x, float  y);
    public abstract void drawSegment(Canvas mCanvas, float[] lastPoint, float x, float y);

    /**
     * Reports the stamp spacing instead of the size-based scale.
     */
    @Override
    public float getScale() {
        return stepSize;
    }
}

/*
 * Stamps the tinted bitmap like BitmapBrush but turns each stamp around its own centre. Segment
 * stamps take angles from a table of 100 random angles built once at class load. The table and its
 * cursor are static, so all instances share them and one cycle continues across strokes.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Random rotation of some angle
 * The pencil and labi brushes use this class.
 */
public class RandomRotationBrush extends BitmapBrush {

    private static float[] angles;
    private static int rotationIndex;

    static {
        angles = new float[100];
        for (int i = 0; i < 100; ++i) {
            // Angles lie in [0, 360) degrees.
            angles[i] = (float) (Math.random() * 360);
        }
    }

    /**
     * @param bitmap source bitmap
     * @param min    min brush size
     * @param max    max brush size
     * @param density stamps per brush width
     */
    public RandomRotationBrush(Bitmap bitmap, int min, int max, int density) {
        super(bitmap, min, max, density);
    }

    @Override
    public void drawSegment(Canvas mCanvas, float[] point, float x, float y) {
        float distance = (float) Math.sqrt((x - point[0]) * (x - point[0]) + (y - point[1]) * (y - point[1]));
        if (distance < stepSize) return;

        float step = stepSize / distance;
        float t = 0;
        float dx = (x - point[0]);
        float dy = (y - point[1]);
        while (t <= 1) {
            float newX = point[0] + t * dx;
            float newY = point[1] + t * dy;
            // Rotate, draw, then rotate back by the same angle so the next stamp starts from an
            // unchanged canvas matrix.
            mCanvas.rotate(angles[rotationIndex], newX, newY);
            mCanvas.drawBitmap(bitmap, newX - halfWidth, newY - halfHeight, null);
            mCanvas.rotate(-angles[rotationIndex], newX, newY);
            // The cursor wraps from 99 back to 0.
            rotationIndex = (rotationIndex + 1) % 100;
            t += step;
        }
        point[0] += t * dx;
        point[1] += t * dy;
    }

    @Override
    public int getStrokeWidth() {
        // Reports twice the stamp size.
        return getSize() * 2;
    }


    @Override
    public void drawDot(Canvas mCanvas, float x, float y) {
        // Dots take a fresh random angle instead of the shared table, so they leave the cursor
        // where it is.
        float rotationAngle = (float) (Math.random() * 360);
        mCanvas.rotate(rotationAngle, x, y);
        mCanvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, null);
        mCanvas.rotate(-rotationAngle, x, y);
    }
}

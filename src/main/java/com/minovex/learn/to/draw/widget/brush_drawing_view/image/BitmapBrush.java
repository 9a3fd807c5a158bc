package com.minovex.learn.to.draw.widget.brush_drawing_view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Images are used as Brushes
 */
public class  BitmapBrush extends BitmapStampBrush {

    private Canvas canvas = new Canvas();
    private Bitmap sourceBitmap;
    Bitmap bitmap;
    float halfWidth;
    float halfHeight;


    /**
     * @param bitmap source bitmap
     * @param min    brush min width.
     * @param max    brush max width.
     * @param density stamps per brush width
     */
    public BitmapBrush(Bitmap bitmap, int min, int max, int density) {
        super(min, max, density);
        this.sourceBitmap = bitmap;
    }

    /**
     * Redraws the source bitmap, scaled and tinted, into the stamp bitmap.
     */
    private void redrawStamp() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float scaleX = (float) bitmap.getWidth() / sourceBitmap.getWidth();
        float scaleY = (float) bitmap.getHeight() / sourceBitmap.getHeight();
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        canvas.scale(1 / scaleX, 1 / scaleY);

    }

    @Override
    public void drawSegment(Canvas mCanvas, float[] point, float x, float y) {
        float distance = (float) Math.sqrt((x - point[0]) * (x - point[0]) + (y - point[1]) * (y - point[1]));
        // Shorter moves draw nothing and leave point unchanged, so they add up until they reach
        // stepSize.
        if (distance < stepSize) return;

        float step = stepSize / distance;
        float t = 0;
        float dx = (x - point[0]);
        float dy = (y - point[1]);
        while (t <= 1) {
            float newX = point[0] + t * dx;
            float newY = point[1] + t * dy;
            // Drawn without a paint because the tint is already in the stamp bitmap.
            mCanvas.drawBitmap(bitmap, newX - halfWidth, newY - halfHeight, null);
            t += step;
        }
        // t ends past 1, so point moves one step beyond the last stamp. With distance 10 and
        // stepSize 3, stamps fall at t 0, 0.3, 0.6 and 0.9, and point moves 12 along. This keeps
        // spacing even across segments.
        point[0] += t * dx;
        point[1] += t * dy;
    }

    @Override
    public void setColor(int color) {
        // redrawStamp needs the stamp bitmap, so a default size creates one first.
        if (bitmap == null) { // size may not be set if first BaseBrush
            setSize(12);
        }
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // Carries the color's alpha into the stamp's opacity.
        paint.setAlpha(Color.alpha(color));
        redrawStamp();
    }


    @Override
    public void drawDot(Canvas mCanvas, float x, float y) {
        mCanvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, null);
    }

    @Override
    public void setSize(int size) {
        super.setSize(size);

        // Width is size and height keeps the source's aspect ratio. Size 12 with a 40x60 source
        // gives 12x18. Both must be at least 1 for createBitmap to succeed.
        bitmap = Bitmap.createBitmap(this.size, (int) ((float) (this.size) / sourceBitmap.getWidth() * sourceBitmap.getHeight()), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        redrawStamp();
        halfWidth = bitmap.getWidth() / 2;
        halfHeight = bitmap.getHeight() / 2;

    }
}

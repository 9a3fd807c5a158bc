package com.minovex.learn.to.draw.widget.brush_drawing_view.kind;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * eraser brush
 */
public class EraserBrush extends StrokeBrush {

    /**
     * @param min
     * @param max brush min and max width.
     */
    public EraserBrush(int min, int max) {
        super(min, max);
        // CLEAR turns covered pixels transparent, so the paint color does not affect the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(Color.WHITE);
    }

    /**
     * Ignored, so color changes from BrushSelector leave the eraser untouched.
     */
    @Override
    public void setColor(int color) {

    }
}

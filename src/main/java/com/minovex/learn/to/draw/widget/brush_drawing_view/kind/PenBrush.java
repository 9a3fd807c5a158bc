package com.minovex.learn.to.draw.widget.brush_drawing_view.kind;

/**
 * pen brush
 */
public class PenBrush extends StrokeBrush {



    /**
     * @param min
     * @param max brush min and max width.
     */
    public PenBrush(int min, int max) {
        super(min, max);
    }

    /**
     * Sets the paint color directly, with no tint or filter.
     */
    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}

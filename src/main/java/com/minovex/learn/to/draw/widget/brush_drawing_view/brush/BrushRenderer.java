package com.minovex.learn.to.draw.widget.brush_drawing_view.brush;

import android.graphics.Canvas;

import com.minovex.learn.to.draw.widget.brush_drawing_view.PointBuffer;

/**
 * setBrush supplies the paint or stamp. setPoints turns a PointBuffer into drawing state. draw
 * paints that state onto a canvas.
 */
public interface BrushRenderer {

    /**
     * Set the Points to draw
     * @param points points
     */
    void setPoints(PointBuffer points);

    /**
     * draw.
     *
     * @param canvas  Canvas
     */
    void draw(Canvas canvas);

    /**
     *  Set BaseBrush
     * @param brush   BaseBrush
     */

    void setBrush(BaseBrush brush);


}

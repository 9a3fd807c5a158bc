/*
 * Base for brushes drawn as one stroked path with round joins and caps, whose paint width follows
 * the brush size.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.kind;

import android.graphics.Paint;

import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BaseBrush;

/**
 * paint is stroke mode
 */
public abstract class StrokeBrush extends BaseBrush {

    StrokeBrush(int min, int max) {
        super(min, max);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setSize(int size) {
        super.setSize(size);
        paint.setStrokeWidth(getSize());
    }

    @Override
    public int getStrokeWidth() {
        // Reports twice the size: size 12 reports 24.
        return super.getStrokeWidth() * 2;
    }

}

package com.minovex.learn.to.draw.widget.brush_drawing_view.kind;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.minovex.learn.to.draw.widget.brush_drawing_view.PointBuffer;
import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BaseBrush;
import com.minovex.learn.to.draw.widget.brush_drawing_view.brush.BrushRenderer;

/**
 * Draws the points as a Path.
 */

public class PathRenderer implements BrushRenderer {

    public Paint paint;
    public Path path = new Path();
    protected float lastX;
    protected float lastY;

    /**
     * convert array to Path（easier to draw）
     *
     * @param points points
     */
    public void setPoints(PointBuffer points) {
        int i = 0;
        int count = points.getSize();
        // The value from getAction() selects the step. 0 starts a new path with straight lines.
        // 1 or 2 appends curves.
        int mode = points.getAction();
        if (mode == 0) {
            path.reset();
            // Needs at least one point in the buffer. The coordinates are stored as flat x, y
            // pairs.
            path.moveTo(points.points[0], points.points[1]);
            i = 2;
            while (i + 1 < count) {
                path.lineTo(points.points[i++], points.points[i++]);
            }
            // The next curve starts from the stroke's last point.
            lastX = points.points[i - 2];
            lastY = points.points[i - 1];
        } else if (mode == 1 || mode == 2) {
            while (i + 1 < count) {
                // Curves from the last point toward the midpoint of the last and new points. Last
                // (0,0) and new (10,20) give control (0,0) and end (5,10).
                path.quadTo(lastX, lastY, (points.points[i++] + lastX) / 2, (points.points[i++] + lastY) / 2);
                lastX = points.points[i - 2];
                lastY = points.points[i - 1];
            }
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setBrush(BaseBrush brush) {
        paint = brush.getPaint();
    }
}

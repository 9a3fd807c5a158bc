/*
 * Builds a path from flat coordinate pairs: straight lines when a stroke starts, then a full
 * rebuild with quadratic curves that drop points too close to the last kept one.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view.kind;

import android.graphics.Path;

import com.minovex.learn.to.draw.widget.brush_drawing_view.PointBuffer;

/**
 * Smooth pathRenderer
 */
public class SmoothPathRenderer extends PathRenderer {
    private int distanceThreshold=20;
    /**Convert the points to Path
     * @param points points
     */
    @Override
    public void setPoints(PointBuffer points) {
        final int count = points.getSize();
        int mode = points.getAction();

        if (mode == 0) {
            path.reset();
            path.moveTo(points.points[0], points.points[1]);
            int i = 2;
            while (i + 1 < count) {
                path.lineTo(points.points[i++], points.points[i++]);
            }
            // The curve anchor goes back to the first point, since the later modes rebuild from
            // the start of the buffer.
            lastX = points.points[0];
            lastY = points.points[1];
        } else if (mode == 1 || mode == 2) {
            // count counts floats, so below 3 means at most one point.
            if (count < 3) return; // too few points to smooth

            path.reset();
            path.moveTo(points.points[0], points.points[1]);

            lastX = points.points[0];
            lastY = points.points[1];

            int i = 0;
            // The first point compares with itself and is skipped unless among the last two. With
            // last kept (0,0), a point at (10,5) is skipped and (30,5) adds a curve with control
            // (0,0) ending at (15,2.5).
            while (i + 1 < count) {

                // keep the last points and points far enough from the previous one
                if (i == count-2||i==count-4|| Math.abs(lastX-points.points[i]) >distanceThreshold || Math.abs(lastY-points.points[i + 1])>distanceThreshold) {
                    path.quadTo(lastX, lastY, (points.points[i] + lastX) / 2, (points.points[i + 1] + lastY) / 2);
                    lastX = points.points[i];
                    lastY = points.points[i + 1];
                }
                i += 2;

            }
        }
    }

}

/*
 * Turns raw touch points into a smoothed polyline. Each step draws a quadratic Bezier curve from
 * the previous midpoint, using the last raw point as control, to the midpoint between it and the
 * new point. Generated points are spaced about one tolerance apart. reset must be called at each
 * stroke start.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

class PathSmoother {
    private float[] anchor;
    private float tolerance;
    private float[] lastPoint;

    void addPoint(
            float x,
            float y,
            PointBuffer buffer) {
        // The first point after reset goes in unsmoothed and seeds both anchor and lastPoint.
        if (anchor == null) {
            anchor = new float[]{x, y};
            lastPoint = new float[]{x, y};
            buffer.add(x, y);
            return;
        }
        float middleX = (lastPoint[0] + x) / 2;
        float middleY = (lastPoint[1] + y) / 2;
        double distance = Math.sqrt(
                (middleX - anchor[0]) * (middleX - anchor[0]) +
                        (middleY - anchor[1]) * (middleY - anchor[1]));
        // Example: anchor (0,0), last (10,0) and new (30,0) give midpoint (20,0) and distance 20.
        // With tolerance 10 that is 2 segments, adding (10,0) at t = 0.5 and then the midpoint. A
        // distance of zero gives 0 segments, so only the midpoint is added.
        int segments = (int) Math.ceil(distance / tolerance);
        for (int i = 1; i < segments; i++) {
            float progress = (float) i / segments;
            float oneMinusProgress = 1 - progress;
            float x1 = oneMinusProgress * oneMinusProgress
                    * anchor[0]
                    + 2 * progress
                    * oneMinusProgress
                    * lastPoint[0]
                    + progress * progress * middleX;
            float y1 = oneMinusProgress * oneMinusProgress
                    * anchor[1]
                    + 2 * progress
                    * oneMinusProgress
                    * lastPoint[1]
                    + progress * progress * middleY;
            buffer.add(x1, y1);
        }
        buffer.add(middleX, middleY);
        anchor[0] = middleX;
        anchor[1] = middleY;
        lastPoint[0] = x;
        lastPoint[1] = y;
    }

    void reset() {
        lastPoint = null;
        anchor = null;
    }

    void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }
}

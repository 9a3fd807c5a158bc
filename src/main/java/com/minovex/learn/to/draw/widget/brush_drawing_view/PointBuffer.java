/*
 * Fixed-capacity array of interleaved x,y floats plus the latest touch action; size counts floats,
 * not points.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

public class PointBuffer {
    public float[] points;
    private int size;
    private int action;

    public PointBuffer() {
        points = new float[20000];
    }

    void add(float x, float y) {
        // When the buffer is full, new points are dropped silently. With 20000 floats it holds at
        // most 9999 points, which is 19998 floats.
        if (size + 1 < points.length - 1) {
            points[size++] = x;
            points[size++] = y;
        }
    }

    public int getAction() {
        return action;
    }

    public int getSize() {
        return size;
    }

    void clear() {
        size = 0;
    }

    /**
     * The touch handlers store a MotionEvent action code or 0 here.
     */
    void setAction(int action) {
        this.action = action;
    }
}

/*
 * Plain holder for a timestamp and integer x,y coordinates in public fields, with a toString
 * listing all three.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

public class TimedPoint {
    public long time;
    public int x;
    public int y;

    public TimedPoint(long time, int x, int y) {
        this.time = time;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "DrawRightInfoBean{" +
                "time=" + time +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}

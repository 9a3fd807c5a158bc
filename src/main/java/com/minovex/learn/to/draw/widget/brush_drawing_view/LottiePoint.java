/*
 * Pairs an android Point with a boolean flag through plain accessors. DrawingAction copies these
 * pairs into new instances that still share the same Point object.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

import android.graphics.Point;

public class LottiePoint {
    private Point point;
    private boolean right;

    public Point getPoint() {
        return point;
    }

    public boolean isRight() {
        return right;
    }

    @Override
    public String toString() {
        return "LottiePoint{" +
                "mPoint=" + point +
                ", isRight=" + right +
                '}';
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}

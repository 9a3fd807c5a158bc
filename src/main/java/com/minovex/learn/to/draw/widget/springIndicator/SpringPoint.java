/*
 * Holds a circle's center and radius as plain mutable floats. SpringView draws one circle per
 * instance and joins two of them with a band, while callers move them through these setters.
 */
package com.minovex.learn.to.draw.widget.springIndicator;

public class SpringPoint {

    private float centerX;
    private float centerY;
    private float radius;

    public float getRadius() {
        return radius;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}

/*
 * Draws two filled white circles, a head and a foot, joined by a band whose sides bow toward the
 * midpoint between the centers. Callers move and resize the circles through the SpringPoint
 * objects returned by getHeadPoint and getFootPoint, and fade the view in with setAlpha. Nothing
 * here calls invalidate, so a change shows only on the next draw. Each onDraw rebuilds the band
 * path from the current points before painting the band and both circles.
 */
package com.minovex.learn.to.draw.widget.springIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SpringView extends View {

    private Paint paint;
    private Path path;
    private SpringPoint headPoint;
    private SpringPoint footPoint;

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        setAlpha(0);//默认不显示，由外部控制

        headPoint = new SpringPoint();

        footPoint = new SpringPoint();

        path = new Path();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
    }

    private void updatePath(){
        // atan(dy/dx) is the angle of the line between the centers; its sin and cos place each
        // side point perpendicular to that line at radius distance. Example: head (0,0) with
        // radius 10 and foot (100,0) give angle 0, headOffsetX 0 and headOffsetY 10. When the
        // centers share x, the float division gives infinity and atan gives ±π/2, so the offsets
        // turn horizontal.
        float headOffsetX = (float)(headPoint.getRadius() * Math.sin(Math.atan((footPoint.getCenterY() - headPoint.getCenterY()) / (footPoint.getCenterX() - headPoint.getCenterX()))));
        float headOffsetY = (float)(headPoint.getRadius() * Math.cos(Math.atan((footPoint.getCenterY() - headPoint.getCenterY()) / (footPoint.getCenterX() - headPoint.getCenterX()))));

        float footOffsetX = (float)(footPoint.getRadius() * Math.sin(Math.atan((footPoint.getCenterY() - headPoint.getCenterY()) / (footPoint.getCenterX() - headPoint.getCenterX()))));
        float footOffsetY = (float)(footPoint.getRadius() * Math.cos(Math.atan((footPoint.getCenterY() - headPoint.getCenterY()) / (footPoint.getCenterX() - headPoint.getCenterX()))));

        // p0 and p1 are the head's two side points, and p2 and p3 the foot's; p0 and p2 lie on the
        // same side of the center line.
        float p0x = headPoint.getCenterX() - headOffsetX;
        float p0y = headPoint.getCenterY() + headOffsetY;
        float p1x = headPoint.getCenterX() + headOffsetX;
        float p1y = headPoint.getCenterY() - headOffsetY;
        float p2x = footPoint.getCenterX() - footOffsetX;
        float p2y = footPoint.getCenterY() + footOffsetY;
        float p3x = footPoint.getCenterX() + footOffsetX;
        float p3y = footPoint.getCenterY() - footOffsetY;
        // The midpoint of the centers is the shared control point of both curves, so each side of
        // the band pinches inward toward the middle.
        float cx = (footPoint.getCenterX() + headPoint.getCenterX())/2;
        float cy = (footPoint.getCenterY() + headPoint.getCenterY())/2;

        path.reset();
        path.moveTo(p0x, p0y);//起始点

        // Outline order: a curve from p0 to p2, straight across the foot to p3, a curve back to
        // p1, then straight across the head to close.
        path.quadTo(cx, cy, p2x, p2y);
        path.lineTo(p3x, p3y);
        path.quadTo(cx, cy, p1x, p1y);
        path.lineTo(p0x, p0y);
    }

    public SpringPoint getFootPoint() {
        return footPoint;
    }

    public SpringPoint getHeadPoint() {
        return headPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so the band always matches the points' latest values.
        updatePath();
        canvas.drawPath(path, paint);
        canvas.drawCircle(headPoint.getCenterX(), headPoint.getCenterY(), headPoint.getRadius(), paint);
        canvas.drawCircle(footPoint.getCenterX(), footPoint.getCenterY(), footPoint.getRadius(), paint);
        super.onDraw(canvas);
    }

}

/*
 * Snapshot of one drawing step: a bitmap, a copied rectangle and two point lists. The constructor
 * wraps each LottiePoint in a new instance, but the wrappers still share the same Point objects.
 * The bitmap is kept by reference. byteCount supplies the size that ActionStack charges against
 * its memory budget.
 */
package com.minovex.learn.to.draw.widget.brush_drawing_view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;

import base.util.CollectionUtils;

import java.util.ArrayList;

class DrawingAction {
    Bitmap bitmap;
    Rect rect;
    ArrayList<LottiePoint> points = new ArrayList<>();
    ArrayList<LottiePoint> extraPoints = new ArrayList<>();

    DrawingAction(Bitmap bitmap, Rect rect, ArrayList<LottiePoint> points, ArrayList<LottiePoint> pointsExtra) {
        this.bitmap = bitmap;
        this.rect = new Rect(rect);
        this.points.clear();
        // A list that CollectionUtils reports as empty is skipped, so the field stays an empty
        // list.
        if (!CollectionUtils.isEmpty(points)) {
            for (LottiePoint point : points) {
                LottiePoint p = new LottiePoint();
                p.setPoint(point.getPoint());
                p.setRight(point.isRight());
                this.points.add(p);
            }
        }
        if (!CollectionUtils.isEmpty(pointsExtra)) {
            for (LottiePoint point : pointsExtra) {
                LottiePoint p = new LottiePoint();
                p.setPoint(point.getPoint());
                p.setRight(point.isRight());
                this.extraPoints.add(p);
            }
        }
    }

    int byteCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the allocation size counts a reused bitmap's whole buffer, which can be
            // larger than its current pixels.
            return bitmap.getAllocationByteCount();
        } else {
            return bitmap.getByteCount();
        }
    }

    @Override
    public String toString() {
        return "DrawingAction{" +
                "mBitmap=" + bitmap +
                ", mRect=" + rect +
                ", mPointArrayList=" + points +
                '}';
    }
}

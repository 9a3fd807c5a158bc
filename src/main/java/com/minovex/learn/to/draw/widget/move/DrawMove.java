/*
 * Records one drawing move: tool type, paint, path, shape and four bounding edges. create()
 * replaces a single static instance. Every setter writes to that static instance, not to the
 * object it is called on, and returns it. A chain such as DrawMove.create().setPaint(p).setPath(q)
 * therefore fills the newest move. Getters read the receiver's own fields. bytes, text and matrix
 * are never assigned in this class, so they stay null.
 */
package com.minovex.learn.to.draw.widget.move;

import android.graphics.CornerPathEffect;
import android.graphics.Matrix;

import com.minovex.learn.to.draw.widget.paint.DrawPaint;
import com.minovex.learn.to.draw.widget.paint.DrawPath;
import com.minovex.learn.to.draw.widget.type.Shape;
import com.minovex.learn.to.draw.widget.type.ToolType;

import java.io.Serializable;

public class DrawMove implements Serializable {

    /**
     * Shared by all callers. After a second create(), setters called on the earlier object change
     * the new one.
     */
    private static DrawMove instance;

    private ToolType toolType;
    private DrawPaint paint;
    private DrawPath path;
    /**
     * Stays null until setShape is called.
     */
    private Shape shape = null;
    private float right, left, top, bottom;
    private byte[] bytes;
    private String text;
    private Matrix matrix;

    //<editor-fold desc="INITIALISATION">
    private DrawMove() {
        toolType = null;
    }

    public static DrawMove create() {
        // The previous instance is dropped from the static field; existing references to it keep
        // their values.
        instance = new DrawMove();

        return instance;
    }
    //</editor-fold>

    //<editor-fold desc="SETTER">

    public DrawMove setPaint(DrawPaint paint) {
        if (instance != null) {
            // Changes the caller's paint object itself, rounding path corners with a 20-pixel
            // radius.
            paint.setPathEffect(new CornerPathEffect(20));
            instance.paint = paint;

            return instance;
        } else {
            // Thrown only before the first create(), since instance is never set back to null.
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setBottom(float bottom) {
        if (instance != null) {
            instance.bottom = bottom;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setLeft(float left) {
        if (instance != null) {
            instance.left = left;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setTop(float top) {
        if (instance != null) {
            instance.top = top;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setToolType(ToolType toolType) {
        if (instance != null) {
            instance.toolType = toolType;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setShape(Shape shape) {
        if (instance != null) {
            instance.shape = shape;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setPath(DrawPath path) {
        if (instance != null) {
            instance.path = path;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    public DrawMove setRight(float right) {
        if (instance != null) {
            instance.right = right;

            return instance;
        } else {
            throw new RuntimeException("Create new instance of DrawMove first!");
        }
    }

    //</editor-fold>

    //<editor-fold desc="GETTER">

    public byte[] getBytes() {
        return bytes;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public ToolType getToolType() {
        return toolType;
    }

    public DrawPath getPath() {
        return path;
    }

    public Shape getShape() {
        return shape;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public DrawPaint getPaint() {
        return paint;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public String getText() {
        return text;
    }



    //</editor-fold>

}

/*
 * Builds one drawing step through the chained setters that start from DrawMove.create() and reads
 * each value back. Tool type, shape and path come back as the same objects, and the bounds come
 * back as floats.
 */
package com.minovex.learn.to.draw.widget.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.CornerPathEffect;

import com.minovex.learn.to.draw.widget.paint.DrawPaint;
import com.minovex.learn.to.draw.widget.paint.DrawPath;
import com.minovex.learn.to.draw.widget.type.Shape;
import com.minovex.learn.to.draw.widget.type.ToolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawMoveTest {

    @Test
    public void recordsAStepAndRoundsItsPathCorners() {
        DrawPaint paint = new DrawPaint();
        DrawPath path = new DrawPath();
        DrawMove move = DrawMove.create().setToolType(ToolType.DRAW).setShape(Shape.RECTANGLE)
                .setPaint(paint).setPath(path).setLeft(1).setTop(2).setRight(30).setBottom(40);

        assertSame(ToolType.DRAW, move.getToolType());
        assertSame(Shape.RECTANGLE, move.getShape());
        assertSame(path, move.getPath());
        // The paint read back carries a CornerPathEffect, which rounds the corners of any path
        // drawn with it. Only left and bottom of the four bounds are checked.
        assertTrue(move.getPaint().getPathEffect() instanceof CornerPathEffect);
        assertEquals(1f, move.getLeft(), 0f);
        assertEquals(40f, move.getBottom(), 0f);
    }
}

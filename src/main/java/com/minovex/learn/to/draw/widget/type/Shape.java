/*
 * Enum with six shape kinds, from PEN to ELLIPSE, and no fields.
 */
package com.minovex.learn.to.draw.widget.type;

public enum Shape {
    PEN, LINE, ARROW, RECTANGLE, CIRCLE, ELLIPSE
}

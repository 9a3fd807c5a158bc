/*
 * Enum with three tool kinds, DRAW, TEXT and ERASER, as plain constants.
 */
package com.minovex.learn.to.draw.widget.type;

public enum ToolType {
    DRAW, TEXT, ERASER
}

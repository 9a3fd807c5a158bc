/*
 * Enum with two orientation values, PORTRAIT and LANDSCAPE, and no other members.
 */
package com.minovex.learn.to.draw.widget.type;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}

/*
 * Paint subclass that adds only the Serializable marker and no members.
 */
package com.minovex.learn.to.draw.widget.paint;

import android.graphics.Paint;

import java.io.Serializable;

public class DrawPaint extends Paint implements Serializable {
}

/*
 * Path subclass that adds only the Serializable marker and no members.
 */
package com.minovex.learn.to.draw.widget.paint;

import android.graphics.Path;

import java.io.Serializable;

public class DrawPath extends Path implements Serializable {
}

package com.minovex.learn.to.draw.event;

/**
 * Posted when back is pressed on a screen whose fragment decides how to leave.
 */
public class ExitFragmentPressedEvent {
}

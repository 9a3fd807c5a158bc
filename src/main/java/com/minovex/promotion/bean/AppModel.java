/*
 * One promoted app's package, image, link and priority, serializable along with the rest of the
 * promotion config.
 */
package com.minovex.promotion.bean;

import java.io.Serializable;

/**
 * One promoted app.
 */
public class AppModel implements Serializable {
    public String packageName;
    public String image;
    public String url;
    public int priority;
}

/*
 * Holds one gallery drawing's img value, exposed read-only through getImg.
 */
package com.minovex.learn.to.draw.bean;

/**
 * One drawing in the sketch gallery of a name.
 */
public class GuessGalleryBean {
    private String img;

    public String getImg() {
        return img;
    }
}

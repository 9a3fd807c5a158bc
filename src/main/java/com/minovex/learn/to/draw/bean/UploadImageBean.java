/*
 * Record of one round, filled through setters. Only name has a getter, so the other fields are
 * never read back here.
 */
package com.minovex.learn.to.draw.bean;

/**
 * One drawing of a game, sent with the game end: remaining time in ms, name, recognized and the
 * uploaded image URL.
 */
public class UploadImageBean {
    private long duration;
    private String name;
    /**
     * False by default, so a round whose result is never set counts as not recognized.
     */
    private boolean recognized;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecognized(boolean recognized) {
        this.recognized = recognized;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

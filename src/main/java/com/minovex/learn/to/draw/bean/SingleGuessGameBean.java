/*
 * One entry of the names list: name is read-only, while localName can be attached later through
 * setLocalName.
 */
package com.minovex.learn.to.draw.bean;

/**
 * One name to draw; localName is the string resource shown for it (0 until one is attached).
 */
public class SingleGuessGameBean {
    private String name;
    private int localName;

    public String getName() {
        return name;
    }

    public int getLocalName() {
        return localName;
    }

    public void setLocalName(int localName) {
        this.localName = localName;
    }
}

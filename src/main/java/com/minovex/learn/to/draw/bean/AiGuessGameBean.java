/*
 * Holds one guessed name, read-only because name has no setter.
 */
package com.minovex.learn.to.draw.bean;

/**
 * One guess of the recognizer.
 */
public class AiGuessGameBean {
    private String name;

    public String getName() {
        return name;
    }
}

/*
 * Write-only holder: setImg stores the caller's nested list as it is, and nothing here reads it
 * back.
 */
package com.minovex.learn.to.draw.bean;

import java.util.ArrayList;

/**
 * The drawing sent to predict: a 28x28 alpha map, img.get(x).get(y).
 */
public class UserGuessGameDrawData {
    private ArrayList<ArrayList<Integer>> img;

    public void setImg(ArrayList<ArrayList<Integer>> img) {
        this.img = img;
    }
}

/*
 * Holds the recognizer's answer, a list of guesses that starts empty rather than null.
 */
package com.minovex.learn.to.draw.bean;

import java.util.ArrayList;

/**
 * Answer of predict: the guessed names, best first.
 */
public class AIGuessDrawingData {
    private ArrayList<AiGuessGameBean> prediction = new ArrayList<>();

    public ArrayList<AiGuessGameBean> getPrediction() {
        return prediction;
    }
}

/*
 * Event object carrying one public, mutable count, set by the poster through the constructor.
 */
package com.minovex.learn.to.draw.event.draw;

/**
 * Posted when a game ends, so home and the gallery reload the saved works.
 */
public class GameSaveRefreshEvent {
    /**
     * Rounds passed in the game that just ended.
     */
    public int finishCountOneTime;

    public GameSaveRefreshEvent(int finishCountOneTime) {
        this.finishCountOneTime = finishCountOneTime;
    }
}

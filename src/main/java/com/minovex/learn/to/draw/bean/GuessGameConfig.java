/*
 * Read-only holder of the names list; guessGames has no default, so it is null until filled.
 */
package com.minovex.learn.to.draw.bean;

import java.util.ArrayList;

/**
 * The game_data.json asset: the list of names to draw.
 */
public class GuessGameConfig {
    private ArrayList<SingleGuessGameBean> guessGames;

    public ArrayList<SingleGuessGameBean> getGuessGames() {
        return guessGames;
    }
}

/*
 * Hands out one shared ShareLauncher, built on the first call. The method is synchronized, so
 * racing first calls still create only one.
 */
package app.share;

/**
 * Holds the one ShareLauncher that plays the game's sound effects.
 */
public class ShareManager {
    private static ShareLauncher instance;

    public static synchronized ShareLauncher getInstance() {
        if (instance == null) {
            instance = new ShareLauncher();
        }
        return instance;
    }
}

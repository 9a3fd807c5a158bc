/*
 * Keeps a red count stored under the preference key redCount and clamped to 0 through 9, along
 * with three in-memory counters that are tested against fixed intervals. Add, reduce and get each
 * read the stored value first, so the redCount field only mirrors the most recent read.
 */
package app.ads.manager;

import base.util.PrefUtils;

public class RedCountManager {
    /**
     * The counters are public and are not persisted; only resetCounters sets them back to zero.
     */
    public int adCounter = 0;
    private int adInterval = 3;
    public int skipCounter = 0;
    private int skipInterval = 3;
    public int winCounter = 0;
    private int winInterval = 2;
    public int redCount = 0;        // 上限为 9
    //单例
    public static RedCountManager instance;

    public static RedCountManager getInstance() {
        if (instance == null) {
            instance = new RedCountManager();
        }
        return instance;
    }

    private RedCountManager() {
    }

    public void addRedCount() {
        redCount = PrefUtils.getInt("redCount", 0);
        redCount++;
        // At the cap the value stays put: a stored 9 becomes 10 here and is clamped back to 9.
        if (redCount >= 9) {
            redCount = 9;
        }
        PrefUtils.putInt("redCount", redCount);
    }

    public void reduceRedCount() {
        redCount = PrefUtils.getInt("redCount", 0);
        redCount--;
        // A stored 0 becomes -1 and is clamped back to 0.
        if (redCount <= 0) {
            redCount = 0;
        }
        PrefUtils.putInt("redCount", redCount);
    }

    public int getRedCount() {
        redCount = PrefUtils.getInt("redCount", 0);
        return redCount;
    }
    public boolean isAdDue() {
        // True when the counter is a multiple of 3, including 0, so counts 0, 3 and 6 are due.
        return adCounter % adInterval == 0;
    }

    public boolean isWinDue() {
        // Uses an interval of 2, so every even count, including 0, is due.
        return winCounter % winInterval == 0;
    }

    public boolean isSkipDue() {
        return skipCounter % skipInterval == 0;
    }
    /**
     * redCount is left as it is.
     */
    public void resetCounters() {
        adCounter = 0;
        skipCounter = 0;
        winCounter = 0;

    }

}

/*
 * Read-only leaderboard row with getters only; numbers start at zero and strings at null until
 * filled.
 */
package com.minovex.learn.to.draw.bean;

/**
 * One leaderboard row. costTime is in milliseconds; position is the 1-based rank.
 */
public class ApiUserScoreBean {
    private String name;
    private String avatar;
    private int level;
    private int finishedCount;
    /**
     * A long, so the time can pass 2^31 ms, about 24.8 days, which an int could not hold.
     */
    private long costTime;
    private int position;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getPosition() {
        return position;
    }
}

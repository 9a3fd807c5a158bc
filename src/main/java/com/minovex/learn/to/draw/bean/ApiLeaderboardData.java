/*
 * Read-only leaderboard answer. Neither field has a default, so each stays null until it is
 * filled.
 */
package com.minovex.learn.to.draw.bean;

import java.util.ArrayList;

/**
 * Leaderboard: the ranked rows and the requesting user's own row.
 */
public class ApiLeaderboardData {
    private ArrayList<ApiUserScoreBean> otherData;
    private ApiUserScoreBean myData;

    public ArrayList<ApiUserScoreBean> getOtherData() {
        return otherData;
    }

    public ApiUserScoreBean getMyData() {
        return myData;
    }
}

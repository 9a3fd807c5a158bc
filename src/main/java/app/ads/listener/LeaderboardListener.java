/*
 * Callback pair for leaderboard loads: the data on success, nothing on failure.
 */
package app.ads.listener;

import com.minovex.learn.to.draw.bean.ApiLeaderboardData;

public interface LeaderboardListener {
    void onLoaded(ApiLeaderboardData respData);
    void onFail();
}

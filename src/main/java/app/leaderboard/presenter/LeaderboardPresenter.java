/*
 * Fetches the leaderboard from the guess service on a background thread and hands the data or a
 * failure to the listener on the main thread. No subscription is kept and the listener is never
 * cleared, so every request runs to its end.
 */
package app.leaderboard.presenter;

import androidx.annotation.NonNull;

import app.ads.listener.LeaderboardListener;
import app.api.ApiClient;
import app.network.observer.CommonResponseObserver;
import app.network.rx.RxUtils;

import com.minovex.learn.to.draw.bean.ApiLeaderboardData;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

/**
 * Loads the leaderboard for the leaderboard dialog.
 */
public class LeaderboardPresenter {

    private LeaderboardListener listener;

    public LeaderboardPresenter(LeaderboardListener listener) {
        this.listener = listener;
    }

    public void loadLeaderboard() {
        ApiClient.guessService()
                .getLeaderboard()
                .compose(RxUtils.<CommonResponse<ApiLeaderboardData>>ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse<ApiLeaderboardData>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResponse<ApiLeaderboardData> response) {
                        // The listener is called with no null check, so it must be non-null; the
                        // constructor is the only place that sets it.
                        listener.onLoaded(response.getData());
                    }

                    @Override
                    public void onFailure(@NonNull Throwable error) {
                        listener.onFail();
                    }
                });
    }
}

package app.ads.listener;

import com.minovex.learn.to.draw.bean.ApiGuessGalleryDataList;

/**
 * Loaded and refreshed results arrive separately; onFail carries no error detail.
 */
public interface GuessGalleryListener {
    void onLoaded(ApiGuessGalleryDataList response);

    void onRefreshed(ApiGuessGalleryDataList response);

    void onFail();
}

package app.ads.listener;

import com.minovex.learn.to.draw.bean.ApiGuessGalleryDataList;

/**
 * A first page and the pages after it arrive separately; onFail carries no error detail.
 */
public interface GuessGalleryListener {
    void onLoaded(ApiGuessGalleryDataList response);

    void onNextPageLoaded(ApiGuessGalleryDataList response);

    void onFail();
}

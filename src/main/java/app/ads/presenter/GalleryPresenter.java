/*
 * Asks the guess service for pages of drawings of one name, moves the answer onto the main thread
 * and passes it to the listener. The offset decides whether the answer counts as a first page or a
 * following one. Only one request is held at a time, in subscription. release cancels that request
 * and drops the listener, so no callback follows.
 */
package app.ads.presenter;

import androidx.annotation.NonNull;

import app.ads.listener.GuessGalleryListener;
import app.api.ApiClient;
import app.network.observer.CommonResponseObserver;
import app.network.rx.RxUtils;

import com.minovex.learn.to.draw.bean.ApiGuessGalleryDataList;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import rx.Subscription;

/**
 * Pages the sketch gallery of a name, PAGE_SIZE drawings at a time.
 */
public class GalleryPresenter {

    /**
     * Number of drawings asked for per request, sent as the limit next to the offset.
     */
    private static final int PAGE_SIZE = 20;

    private GuessGalleryListener listener;
    private Subscription subscription;

    public GalleryPresenter(GuessGalleryListener listener) {
        this.listener = listener;
    }

    /**
     * Offset 0 is a first page (onLoaded); any other offset a following page (onNextPageLoaded).
     */
    public void loadPage(String name, final int offset) {
        // Cancels a page still loading, so an older answer can never arrive after a newer request
        // for another offset or name.
        RxUtils.unsubscribe(subscription);
        subscription = ApiClient.guessService()
                .getSketchGallery(name, PAGE_SIZE, offset)
                .compose(RxUtils.<CommonResponse<ApiGuessGalleryDataList>>ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse<ApiGuessGalleryDataList>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResponse<ApiGuessGalleryDataList> response) {
                        // An answer that raced release finds the listener null and is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (offset == 0) {
                            listener.onLoaded(response.getData());
                        } else {
                            listener.onNextPageLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable error) {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    public void release() {
        RxUtils.unsubscribe(subscription);
        listener = null;
    }
}

/*
 * Drives the two network calls of the guess game. Predict sends the player's drawing as a JSON
 * body and returns the recognizer's guesses; the example call returns the tutorial image of a
 * name. Each call keeps its own subscription, so a new request cancels only a pending one of the
 * same kind. All results arrive on the main thread, and detach stops both calls and drops the
 * listener.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.ads.listener.DrawingGuessListener;
import app.api.ApiClient;
import app.network.observer.CommonResponseObserver;
import app.network.rx.RxUtils;
import app.util.JsonRequestBodies;

import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.GuessGameExampleData;
import com.minovex.learn.to.draw.bean.UserGuessGameDrawData;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import rx.Subscription;

/**
 * Sends drawings to predict and loads the tutorial example of a name for the guess game.
 */
public class GuessPresenter {

    private DrawingGuessListener listener;
    private Subscription predictSubscription;
    private Subscription exampleSubscription;

    public GuessPresenter(DrawingGuessListener listener) {
        this.listener = listener;
    }

    /**
     * A newer drawing replaces a guess still under way. A failed guess is dropped; the next stroke
     * sends again.
     */
    public void recognize(UserGuessGameDrawData data) {
        // Cancelling first keeps the guesses for an older drawing from overwriting those for a
        // newer one if the answers come back out of order.
        RxUtils.unsubscribe(predictSubscription);
        predictSubscription = ApiClient.guessService()
                .predict(JsonRequestBodies.toRequestBody(data))
                .compose(RxUtils.<CommonResponse<AIGuessDrawingData>>ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse<AIGuessDrawingData>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResponse<AIGuessDrawingData> response) {
                        // A null listener means detach has run, so the answer is dropped.
                        if (listener != null) {
                            listener.onDrawingLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable error) {
                    }
                });
    }

    public void loadImageData(String name) {
        // Drops a pending example for another name, so switching names quickly shows only the last
        // one asked for.
        RxUtils.unsubscribe(exampleSubscription);
        exampleSubscription = ApiClient.guessService()
                .getSketchExample(name)
                .compose(RxUtils.<CommonResponse<GuessGameExampleData>>ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse<GuessGameExampleData>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResponse<GuessGameExampleData> response) {
                        if (listener != null) {
                            // Only the example image reaches the listener; the rest of the
                            // envelope stays here.
                            listener.onImageLoaded(response.getData().getExample());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable error) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * Requests under way are dropped and no callback reaches the listener any more.
     */
    public void detach() {
        RxUtils.unsubscribe(predictSubscription);
        RxUtils.unsubscribe(exampleSubscription);
        listener = null;
    }
}

/*
 * Maps rx Subscriber callbacks onto a success/failure pair: stream errors go straight to
 * onFailure, completion is ignored, and subclasses route onNext values.
 */
package app.network.observer;

import androidx.annotation.NonNull;

import rx.Subscriber;

public abstract class ResponseObserver<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onCompleted(){

    }

    public abstract void onSuccess(@NonNull T response);

    public abstract void onFailure(@NonNull Throwable error);
}

package app.network.observer;

import androidx.annotation.NonNull;

import k.l;

public abstract class ResponseObserver<T> extends l<T> {

    /**
     * Stream errors are routed to onFailure, so subclasses handle failures in one place.
     */
    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void g(){

    }

    public abstract void onSuccess(@NonNull T response);

    public abstract void onFailure(@NonNull Throwable error);
}

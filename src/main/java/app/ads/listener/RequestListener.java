package app.ads.listener;

/**
 * onResult gets a result string plus a message; onComplete takes no arguments.
 */
public interface RequestListener {
    void onResult(String result, String msg);

    void onComplete();
}

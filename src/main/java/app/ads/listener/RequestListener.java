package app.ads.listener;

/**
 * onResult gets a result string plus the id it was asked for; onComplete takes no arguments.
 */
public interface RequestListener {
    void onResult(String result, String id);

    void onComplete();
}

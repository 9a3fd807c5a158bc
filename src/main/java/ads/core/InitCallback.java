/*
 * Single-method callback that AdNetworkAdapter.init receives to report successful initialization.
 */
package ads.core;

public interface InitCallback {
    void onSuccess();
}

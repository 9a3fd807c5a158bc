package app.guess;

import android.view.View;

import base.util.NetworkUtils;
import base.util.StringUtils;

import com.google.android.material.snackbar.Snackbar;
import com.minovex.learn.to.draw.base.App;

public class ProgressViewSwitcher {
    private View loadingView;
    private View retryView;
    private RetryListener retryListener;

    /**
     * With a missing view the stack trace is printed and both fields stay null, so every method on
     * this instance then does nothing.
     */
    public ProgressViewSwitcher(View loadingView, View retryView) {
        if (loadingView == null || retryView == null) {
            try {
                throw new Exception("no progress or retry view");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        this.retryView = retryView;
        this.loadingView = loadingView;
        setupRetry();
    }

    /**
     * Tapping the retry view triggers a retry. The listener is read on each click, so it can be
     * set after construction.
     */
    private void setupRetry() {
        if (hasViews()) {
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
    }

    private boolean hasViews() {
        return retryView != null && loadingView != null;
    }

    public void showLoading() {
        if (hasViews()) {
            loadingView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        }
    }

    public void showRetry() {
        showMessage(false, null);
    }

    /**
     * Returns 1 when online with loading shown, and 0 when offline with the retry view shown so the
     * user can tap to retry. Returns -1 without views, or when the check is skipped and both views
     * are hidden.
     */
    public int checkNetwork(boolean needCheckNetwork) {
        if (!hasViews()) {
            return -1;
        }

        if (needCheckNetwork) {
            if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                showLoading();
                return 1;
            } else {
                showRetry();
                return 0;
            }
        } else {
            this.loadingView.setVisibility(View.GONE);
            this.retryView.setVisibility(View.GONE);
        }
        return -1;
    }

    public void showMessage(boolean isShowSnackMsg, String message) {
        if (hasViews()) {
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            // A snackbar is shown when the flag is set or the message is non-empty.
            if (isShowSnackMsg || !StringUtils.isEmpty(message)) {
                Snackbar.make(retryView, message, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Drops the view and listener references; after this every method does nothing.
     */
    public void reset() {
        loadingView = null;
        retryListener = null;
        retryView = null;
    }

    public interface RetryListener {
        void onRetry();
    }
}

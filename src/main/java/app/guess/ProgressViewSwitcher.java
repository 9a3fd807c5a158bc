package app.guess;

import android.view.View;

import base.util.NetworkUtils;
import base.util.StringUtils;

import com.google.android.material.snackbar.Snackbar;
import com.minovex.learn.to.draw.base.App;

public class ProgressViewSwitcher {
    private View loadingView;
    private View contentView;
    private RetryListener retryListener;

    /**
     * With a missing view the stack trace is printed and both fields stay null, so every method on
     * this instance then does nothing.
     */
    public ProgressViewSwitcher(View loadingView, View contentView) {
        if (loadingView == null || contentView == null) {
            try {
                throw new Exception("no progress or retry view");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        this.contentView = contentView;
        this.loadingView = loadingView;
        setupRetry();
    }

    /**
     * Tapping the content view triggers a retry. The listener is read on each click, so it can be
     * set after construction.
     */
    private void setupRetry() {
        if (hasViews()) {
            contentView.setOnClickListener(new View.OnClickListener() {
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
        return contentView != null && loadingView != null;
    }

    public void showLoading() {
        if (hasViews()) {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    public void showContent() {
        showMessage(false, null);
    }

    /**
     * Returns 1 when online with loading shown, and 0 when offline with content shown so the user
     * can tap to retry. Returns -1 without views, or when the check is skipped and both views are
     * hidden.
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
                showContent();
                return 0;
            }
        } else {
            this.loadingView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.GONE);
        }
        return -1;
    }

    public void showMessage(boolean isShowSnackMsg, String message) {
        if (hasViews()) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // A snackbar is shown when the flag is set or the message is non-empty.
            if (isShowSnackMsg || !StringUtils.isEmpty(message)) {
                Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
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
        contentView = null;
    }

    public interface RetryListener {
        void onRetry();
    }
}

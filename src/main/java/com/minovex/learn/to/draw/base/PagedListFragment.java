package com.minovex.learn.to.draw.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guess.ProgressViewSwitcher;

import base.util.NetworkUtils;
import base.util.ViewUtils;

import com.google.android.material.snackbar.Snackbar;

import guess.lessons.sketch.how.to.draw.portrait.R;

/**
 * Fragment displaying a list that may contain multiple "pages" of content
 * and may be useful to load more data on demand.
 */
public abstract class PagedListFragment extends BaseFragment {

    /**
     * Set by startLoad or loadMore and cleared only by finishLoading or showLoadFailed. While it
     * is set, further loads are ignored, so every result path must clear it.
     */
    protected boolean loading;
    protected RecyclerView recyclerView;
    protected LoadMoreScrollListener scrollListener;
    protected View rootView;
    private ProgressViewSwitcher stateView;

    private void initAndLoad() {
        setupStateView();
        startLoad();
    }

    /**
     * Built only when the layout has both the progress and retry views. Without them, loads run
     * with no indicator or retry.
     */
    private void setupStateView() {
        View loadingView = ViewUtils.findView(rootView, R.id.progress);
        View retryView = ViewUtils.findView(rootView, R.id.retry);
        if (loadingView != null && retryView != null) {
            stateView = new ProgressViewSwitcher(loadingView, retryView);
            stateView.setRetryListener(new ProgressViewSwitcher.RetryListener() {
                @Override
                public void onRetry() {
                    // Without network, no load starts; a snackbar is shown instead, but only while
                    // rootView exists.
                    if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                        startLoad();
                    } else {
                        if (rootView != null) {
                            Snackbar.make(rootView, getString(R.string.no_network), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Create and return a view that represents the content of this fragment.
     *
     * @param inflater  layout inflater, could be used to inflate view from layout XML.
     * @param container parent container of the whole return view.
     *
     * @return content view of this fragment.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Override this method if you wanna do anything after the view of this fragment is created.
     *
     * @param view     content view of this fragment.
     * @param bundle   bundle passed to this view.
     */
    protected void onViewReady(View view, Bundle bundle) { }

    /**
     * Whether the Fragment support load more for scroll down to bottom.
     * Override this method and return true if need and implement {@link #onLoadMore()} then.
     *
     * @return true if want a action when scroll to the bottom of the list and there is more data
     * to fetch. otherwise false.
     */
    protected boolean canLoadMore() {
        return false;
    }

    /**
     * Ends the current load and updates the state view.
     *
     * @param showMessage whether to show the message on the state view
     * @param msg    message to show
     */
    public final void finishLoading(boolean showMessage, String msg) {
        // A true showMessage shows the retry view with msg. A false one only hides the progress
        // view.
        loading = false;
        if (stateView != null) {
            stateView.checkNetwork(false);
            if (showMessage) {
                stateView.showMessage(false, msg);
            }
        }
    }

    /**
     * Bind a RecyclerView of a concrete list
     *
     * @param recyclerView RecyclerView to bind, could be null to clear previous reference
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Each non-null call adds a new listener, and only the latest is removed in onDestroy.
        // Call this once per RecyclerView.
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            scrollListener = new LoadMoreScrollListener();
            this.recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Startup loading data when fragment has been intialized and ready to start loading.
     */
    protected abstract void fetchData();

    /**
     * The first load shows progress and calls fetchData. loadMore shows no progress and calls
     * onLoadMore.
     */
    protected final void startLoad() {
        if (!loading) {
            loading = true;
            if (stateView != null) {
                stateView.showLoading();
            }
            fetchData();
        }
    }

    protected final void loadMore() {
        if (!loading) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * Be used for scroll to bottom to perform loading implicitly, default do nothing.
     * override this if you want to support load more when scrolled to the bottom of a list,
     * be used with {@link #canLoadMore()}.
     */
    protected void onLoadMore() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createContentView(inflater, container);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After release, finishLoading only clears the loading flag.
        if (stateView != null) {
            stateView.reset();
            stateView = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the first load so subclasses can bind the RecyclerView first.
        onViewReady(view, savedInstanceState);
        initAndLoad();
    }

    public final void showLoadFailed(boolean showMessage) {
        // The load is over even when the fragment is detached, so a later startLoad runs.
        loading = false;
        // Only while attached, because getString needs an attached context and throws otherwise.
        if (!(getActivity() == null || !isAdded())) {
            PagedListFragment.this.finishLoading(showMessage, getString(R.string.load_failed_message));
        }
    }

    protected class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Needs a LinearLayoutManager and a non-null adapter. With 20 items, load more fires
            // when the last visible index is 19. An empty list also fires, since NO_POSITION (-1)
            // equals 0 - 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && canLoadMore()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (lastPos == itemCount - 1) {
                    loadMore();
                }
            }
        }
    }
}

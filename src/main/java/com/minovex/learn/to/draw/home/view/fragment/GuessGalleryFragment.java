/*
 * Shows a paged four-column grid of gallery images for one picture name, with the player's own
 * drawing from a local path shown above it. The name, id and path come from the arguments that
 * newInstance builds; fetchData asks the presenter for the first page and onLoaded replaces the
 * list and records the total, then onLoadMore asks for the next page from the current size and
 * onNextPageLoaded appends it. canLoadMore compares the list size with that total to decide
 * whether the animated footer shows. A failed load shows the failure state only while the list is
 * empty.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.listener.GuessGalleryListener;
import app.ads.presenter.GalleryPresenter;
import app.guess.GuessGameManager;
import base.util.CollectionUtils;
import base.util.DimenUtils;
import base.util.ScreenUtil;
import base.util.StringUtils;
import base.util.ViewUtils;

import com.minovex.learn.to.draw.base.PagedListFragment;
import com.minovex.learn.to.draw.bean.ApiGuessGalleryDataList;
import com.minovex.learn.to.draw.bean.GuessGalleryBean;
import com.minovex.learn.to.draw.home.adapter.GuessGalleryAdapter;
import com.umeng.analytics.MobclickAgent;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuessGalleryFragment extends PagedListFragment implements GuessGalleryListener {

    private String imageName;
    private String localPath;
    private String imageId;
    private GalleryPresenter presenter;
    private ArrayList<GuessGalleryBean> galleryItems;
    private RecyclerView galleryRecyclerView;
    private ImageView localImageView;
    private TextView imageNameView;
    private TextView titleView;
    private View backView;
    private GuessGalleryAdapter adapter;
    private int totalCount;

    public GuessGalleryFragment() {
        galleryItems = new ArrayList<>();
    }

    /*
     * 设置图片
     * */
    private void loadLocalImage() {
        // With no local path no image is requested and the view keeps its layout default.
        if (!StringUtils.isEmpty(localPath)) {
            com.bumptech.glide.DrawableRequestBuilder<String> requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(localPath);
            requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            // Both Glide caches are skipped, so a drawing rewritten at the same path is read again
            // from the file rather than shown from an old cached copy.
            requestBuilder.skipMemoryCache(true);
            requestBuilder.into(localImageView);
        }
    }

    @Override
    public void onNextPageLoaded(ApiGuessGalleryDataList result) {
        showLoadFailed(false);
        // Each page is appended, so the list grows by one page per successful load-more.
        galleryItems.addAll(result.getImageList());
        adapter.notifyDataSetChanged();

        // The footer is hidden once every item is loaded, for example 48 of 48.
        if (adapter.getFooterLayout() != null && !canLoadMore()) {
            adapter.getFooterLayout().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean canLoadMore() {
        // totalCount stays 0 until a response carries paging data, so before that no further page
        // is requested.
        return galleryItems.size() < totalCount;
    }

    @Override
    protected void fetchData() {

        // Without an image name nothing is requested and the list stays empty.
        if (!StringUtils.isEmpty(imageName)) {
            presenter.loadPage(imageName, 0);
        }

    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();

        if (presenter != null) {

            // Paging only continues after a first page has filled the list, so an empty list never
            // asks for more.
            if (galleryItems.size() == 0) {
                return;
            }

            // The current item count is passed as the second argument, so with 20 items loaded the
            // call is loadPage(name, 20).
            presenter.loadPage(imageName, galleryItems.size());
        }
    }

    /*
     * 参数获取
     * */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageName = bundle.getString("key_image_name");
            imageId = bundle.getString("key_image_id");
            localPath = bundle.getString("key_local_path");
        }

        // The presenter is kept and released in onDestroy.
        if (presenter == null) {
            presenter = new GalleryPresenter(this);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", imageName);
        MobclickAgent.onEventObject(context, "group_show", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.release();
        }
    }

    public static GuessGalleryFragment newInstance(String imageName, String localPath, String id) {

        Bundle args = new Bundle();
        args.putString("key_image_name", imageName);
        args.putString("key_image_id", id);
        args.putString("key_local_path", localPath);

        GuessGalleryFragment fragment = new GuessGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        // The views are bound before loadLocalImage, which draws into the image view that
        // bindViews finds.
        rootView = inflater.inflate(R.layout.fragment_guess_gallery, container, false);
        bindViews(rootView);
        loadLocalImage();

        return rootView;
    }

    private void bindViews(View rootView) {

        localImageView = ViewUtils.findView(rootView, R.id.local_image);
        galleryRecyclerView = ViewUtils.findView(rootView, R.id.recycleView);
        backView = ViewUtils.findView(rootView, R.id.ic_back);
        imageNameView = ViewUtils.findView(rootView, R.id.image_name);
        titleView = ViewUtils.findView(rootView, R.id.guess_gallery_title);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        galleryRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the screen width minus 70 dp as its width; on a 1080 px screen
        // where 70 dp is 210 px that leaves 870 px for the four columns.
        int adapterWidth = ScreenUtil.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 70);
        adapter = new GuessGalleryAdapter(R.layout.item_guess_gallery, galleryItems, adapterWidth, layoutManager, false);
        adapter.setEnableLoadMore(true);

        galleryRecyclerView.setAdapter(adapter);
        setRecyclerView(galleryRecyclerView);

        backView.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "group_back_clk");
            closePage();
        });

        // The header and title are set only when the image name maps to a string resource that is
        // not empty; otherwise the layout's own text stays.
        if (GuessGameManager.getInstance().stringResIds.get(imageName) != null) {
            String name = this.getString(GuessGameManager.getInstance().stringResIds.get(imageName));
            if (!StringUtils.isEmpty(name)) {
                imageNameView.setText(name);
                titleView.setText(this.getString(R.string.fragment_game_gallery_title) + " " + name);
            }
        }
    }

    @Override
    public void onLoaded(ApiGuessGalleryDataList data) {

        // The total is updated only when the response carries paging data; otherwise the previous
        // value is kept.
        if (data.getPaging() != null) {
            totalCount = data.getPaging().getTotal();
        }

        showLoadFailed(false);
        // A first-page load replaces the list, so a reload does not repeat items.
        galleryItems.clear();
        galleryItems.addAll(data.getImageList());
        adapter.notifyDataSetChanged();

        // The animated footer is added only once, when there is none yet and more items remain;
        // later it is hidden instead of removed.
        if (adapter.getFooterLayout() == null && canLoadMore()) {

            ImageView fv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_foot_view, null);
            if (fv.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) fv.getDrawable()).start();
            }

            adapter.addFooterView(fv);

        } else {
            if (adapter.getFooterLayout() != null && !canLoadMore()) {
                adapter.getFooterLayout().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFail() {

        // Items already on screen stay visible after a failed load, and the failure view appears
        // only for an empty list.
        if (CollectionUtils.isEmpty(galleryItems)) {
            showLoadFailed(true);
        }

    }
}

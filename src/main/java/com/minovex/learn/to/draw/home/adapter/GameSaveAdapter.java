/*
 * Binds each saved guess-game work to a grid cell. Each bind loads the work's image from its path,
 * shows a localized or stored name, picks a background by the modified flag, and sizes the cell
 * for two columns. Tapping a cell logs an analytics event and then opens FullScreenActivity's
 * guess gallery for that work. When an interstitial is ready the gallery opens after it; otherwise
 * it opens at once and a new interstitial is loaded. Cell width is computed once in the
 * constructor and reused by every bind, while margins come from the adapter position and the list
 * size.
 */
package com.minovex.learn.to.draw.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import base.util.DimenUtils;
import base.util.ScreenUtil;
import base.util.StringUtils;
import app.ads.manager.InterstitialAd;
import app.database.entity.GameWorkDraw;
import app.guess.GuessGameManager;
import lib.image.loader.ImageManager;
import lib.image.loader.ImageRequest;
import lib.image.loader.cache.policy.CacheStrategy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.home.view.FullScreenActivity;
import com.umeng.analytics.MobclickAgent;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSaveAdapter extends BaseQuickAdapter<GameWorkDraw, BaseViewHolder> {

    /**
     * Width in pixels of one cell: half of the screen width left after 80dp of horizontal margins.
     */
    private int itemWidth;
    private Activity activity;

    public GameSaveAdapter(@LayoutRes int layoutResId, @Nullable List<GameWorkDraw> data, Activity activity) {
        super(layoutResId, data);
        // For example, a 1080px screen at density 3 makes 80dp 240px, so each cell is (1080 - 240)
        // / 2 = 420px wide.
        this.itemWidth = (ScreenUtil.getScreenWidth(App.getAppContext()) - DimenUtils.dpToPx(App.getAppContext(), 80)) / 2;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameWorkDraw gameSaveBean) {

        // A null item returns before anything is set, so the recycled view keeps what it showed
        // last.
        if (gameSaveBean == null) return;

        ImageView img = holder.getView(R.id.item_guess_figure);
        TextView text = holder.getView(R.id.item_guess_name);
        String filePath = "filePath" + gameSaveBean.getPath();

        // With no path, the image view keeps whatever a recycled row loaded before.
        if (!StringUtils.isEmpty(gameSaveBean.getPath())) {
            ImageRequest request = ImageManager.with(holder.itemView.getContext()).load(gameSaveBean.getPath());
            // Caching is allowed only for works not marked modified, and the disk cache strategy
            // is NONE for every work.
            request.setCacheable(!gameSaveBean.isModified());
            request.setDiskCacheStrategy(CacheStrategy.NONE);
            request.into(img);
        }

        if (!StringUtils.isEmpty(gameSaveBean.getName())) {
            // stringResIds maps a stored name to a string resource id; passing that Integer to
            // setText unboxes to the resource-id overload, so the localized text is shown.
            if (GuessGameManager.getInstance().stringResIds.containsKey(gameSaveBean.getName())) {
                text.setText(GuessGameManager.getInstance().stringResIds.get(gameSaveBean.getName()));
            } else {
                text.setText(gameSaveBean.getName());
            }
        }
        // Modified works get the right background and the others the wrong one; it is set on every
        // non-null bind, so a recycled row never keeps a stale background.
        holder.itemView.setBackgroundResource(gameSaveBean.isModified() ? R.drawable.ic_right_bg : R.drawable.ic_wrong_bg);

        // A new listener replaces the previous one on each bind, so a recycled row opens the work
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, Object> maps = new HashMap<>();
                // A name without a string resource is logged as stored, as the bind shows it.
                Integer nameRes = GuessGameManager.getInstance().stringResIds.get(gameSaveBean.getName());
                maps.put("name", nameRes != null ? activity.getResources().getString(nameRes) : gameSaveBean.getName());
                MobclickAgent.onEventObject(activity, "gallery_item_clk", maps);

                // Show an interstitial first when one is ready, otherwise open directly and preload the next one
                if (InterstitialAd.isReady()) {
                    InterstitialAd.show(activity);
                    InterstitialAd.getInstance().setListener(new InterstitialAd.InterstitialListener() {
                        @Override
                        public void onStart() {
                            MobclickAgent.onEvent(activity, "ad_inter_start");
                        }

                        @Override
                        public void onFinish() {
                            MobclickAgent.onEvent(activity, "ad_inter_finish");
                            // The finish and fail callbacks both open the gallery, so the work
                            // opens only once the ad has ended or failed.
                            FullScreenActivity.startGuessGallery(holder.itemView.getContext(), gameSaveBean.getName(), gameSaveBean.getImageId(), gameSaveBean.getPath());
                        }

                        @Override
                        public void onFail() {
                            MobclickAgent.onEvent(activity, "ad_inter_failure");
                            FullScreenActivity.startGuessGallery(holder.itemView.getContext(), gameSaveBean.getName(), gameSaveBean.getImageId(), gameSaveBean.getPath());
                        }
                    });
                    
                } else {
                    FullScreenActivity.startGuessGallery(holder.itemView.getContext(), gameSaveBean.getName(), gameSaveBean.getImageId(), gameSaveBean.getPath());
                    InterstitialAd.loadAd();
                }
            }
        });

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height is 1.1 times the width, truncated; for example, 420px gives 462px.
        layoutParams.height = (int) (layoutParams.width * 1.1f);
        // This is the same 80dp used for the width. Odd positions take 2/5 of it (32dp) on the
        // left and 1/10 (8dp) on the right, and even positions take the mirror image. As a result,
        // two cells plus their margins fill about the screen: 420 + 96 + 24 = 540px per cell on a
        // 1080px screen.
        int marginPx = DimenUtils.dpToPx(App.getAppContext(), 80);
        if ((holder.getAdapterPosition() % 2) == 1) {
            layoutParams.leftMargin = 2 * marginPx / 5;
            layoutParams.rightMargin = marginPx / 10;
        } else {
            layoutParams.leftMargin = marginPx / 10;
            layoutParams.rightMargin = 2 * marginPx / 5;
        }
        int position = holder.getAdapterPosition();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Positions 1 and 2 form the first row of works, and a -24dp top margin pulls that row
        // upward; every other row gets 4dp.
        if (position == 1 || position == 2) {
            if (params != null) {
                params.topMargin = DimenUtils.dpToPx(holder.itemView.getContext(), -24);
            }
        } else {
            if (params != null) {
                params.topMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 4);
            }
        }
        // The header holds position 0, so works sit at 1..size and only the last row gets the
        // 120dp bottom margin: size - 1 and size when the count is even, size alone when odd.
        if (mData.size() % 2 == 0) {
            // For example, 4 works at positions 1 to 4 give 3 and 4 the 120dp margin. Other rows
            // are reset to 0 so a recycled view does not keep the 120dp margin.
            if (position >= mData.size() - 1) {
                if (params != null) {
                    params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 120);
                }
            } else {
                if (params != null) {
                    params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 0);
                }
            }
        } else {
            if (position >= mData.size()) {
                if (params != null) {
                    params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 120);
                }
            } else {
                if (params != null) {
                    params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 0);
                }
            }
        }
    }
}

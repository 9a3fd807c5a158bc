package com.minovex.learn.to.draw.home.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.util.DimenUtils;
import base.util.StringUtils;
import app.util.UrlUtils;
import lib.image.loader.ImageManager;
import lib.image.loader.ImageRequest;
import lib.image.loader.cache.policy.CacheStrategy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.bean.GuessGalleryBean;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.List;

/**
 * Grid adapter for gallery images. Each square cell is gridWidth divided by the layout manager's
 * span count.
 */
public class GuessGalleryAdapter extends BaseQuickAdapter<GuessGalleryBean, BaseViewHolder> {

    private GridLayoutManager layoutManager;
    private int gridWidth;
    private int spacing;
    private boolean showBottomMargin;

    public GuessGalleryAdapter(
            @LayoutRes int layoutResId,
            @Nullable List<GuessGalleryBean> data,
            int gridWidth,
            GridLayoutManager layoutManager,
            boolean showBottomMargin) {
        super(layoutResId, data);
        this.gridWidth = gridWidth;
        this.showBottomMargin = showBottomMargin;
        this.layoutManager = layoutManager;
        this.spacing = DimenUtils.dpToPx(App.getAppContext(), 70);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuessGalleryBean data) {
        // The span count is read on every bind, so a change to it applies from the next bind on.
        int gridSize = layoutManager.getSpanCount();

        ImageView img = holder.getView(R.id.drawImg);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        // For example, gridWidth 900px with 3 spans gives 300px by 300px cells.
        layoutParams.width = gridWidth / gridSize;
        layoutParams.height = gridWidth / gridSize;
        int position = holder.getAdapterPosition();
        int currentPosColumn = position % gridSize;
        // Left and right margins are each a tenth of the 70dp spacing, which is 7dp.
        layoutParams.leftMargin = spacing / 10;
        layoutParams.rightMargin = spacing / 10;

        if (!StringUtils.isEmpty(data.getImg())) {
            ImageRequest request = ImageManager.with(App.getAppContext()).load(UrlUtils.toHttp(data.getImg()));
            request.setDiskCacheStrategy(CacheStrategy.SOURCE);
            request.setPlaceholder(R.drawable.ic_drawing_holder);
            request.into(img);
        }

        // Only when showBottomMargin is set is the bottom margin touched. If the count fills the
        // last row, the last gridSize items get 120dp; for example, 9 items in 3 spans gives
        // positions 6 to 8. Otherwise the items of the last, partial row get 90dp; for example, 10
        // items in 3 spans gives position 9. All others get 8dp.
        if (mData != null && showBottomMargin) {
            position = holder.getAdapterPosition();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (mData.size() % gridSize == 0) {
                if (position >= mData.size() - gridSize) {
                    if (params != null) {
                        params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 120);
                    }
                } else {
                    if (params != null) {
                        params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 8);
                    }
                }
            } else {
                if (position >= mData.size() - mData.size() % gridSize) {
                    if (params != null) {
                        params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 90);
                    }
                } else {
                    if (params != null) {
                        params.bottomMargin = DimenUtils.dpToPx(holder.itemView.getContext(), 8);
                    }
                }
            }
        }
    }
}

/*
 * Hosts a rotating image banner of promoted apps for one placement, and reloads it when a
 * "NewConfig" broadcast arrives. setView must run first, because loadPromotions writes to the
 * banner it finds. After that, callers may set an image loader and click listener, then call
 * loadPromotions. The placement is stored so the receiver can reload the same one. A banner click
 * maps its position back into the apps list, opens that app and notifies the listener.
 */
package com.minovex.promotion.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import app.log.DebugLog;
import app.promotion.BroadcastHelper;
import app.promotion.PromotionManager;
import app.promotion.core.PromotionUtils;

import com.minovex.promotion.bean.AppModel;
import guess.lessons.sketch.how.to.draw.portrait.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * app列表view
 */
public class PromoterView extends FrameLayout implements OnBannerListener {

    private Banner banner;
    private ArrayList<AppModel> apps;
    private ImageLoader imageLoader;
    private PromotionClickListener promotionClickListener;
    private ConfigReceiver configReceiver;
    /**
     * The last non-empty placement given to loadPromotions. While it is still null, a
     * broadcast-triggered reload just logs and returns.
     */
    private String placement;

    public PromoterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes apps, which lines up with the banner images because both are set
        // together in loadPromotions.
        AppModel app = apps.get(position);
        PromotionUtils.openApp(getContext(), app);
        if (promotionClickListener != null) {
            promotionClickListener.onPromotionClicked(app);
        }
    }

    public Banner getBanner() {
        return banner;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setPromotionClickListener(PromotionClickListener promotionClickListener) {
        this.promotionClickListener = promotionClickListener;
    }

    public void setView(@LayoutRes int layout) {
        // Clearing first means repeated calls replace the layout rather than stack it, and banner
        // then refers to the new layout's banner.
        removeAllViews();
        addView(LayoutInflater.from(getContext()).inflate(layout, this, false));
        banner = findViewById(R.id.promotion_view_banner);

        // The receiver is created and registered only once per view, however often setView runs.
        // It is unregistered when the view leaves its window, and registered again if it returns.
        if (configReceiver == null) {
            configReceiver = new ConfigReceiver();
            IntentFilter intentFilter = new IntentFilter("NewConfig");
            BroadcastHelper.getInstance(getContext()).register(configReceiver, intentFilter);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (configReceiver != null) {
            // Unregistering first keeps a single registration when setView already made one.
            BroadcastHelper.getInstance(getContext()).unregister(configReceiver);
            BroadcastHelper.getInstance(getContext()).register(configReceiver, new IntentFilter("NewConfig"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (configReceiver != null) {
            BroadcastHelper.getInstance(getContext()).unregister(configReceiver);
        }
    }

    public void loadPromotions(String placement) {
        // A null or empty placement is logged and ignored, and the stored placement is left
        // unchanged.
        if (TextUtils.isEmpty(placement)) {
            DebugLog.debug("Promoter", "Placement is null !");
            return;
        }
        this.placement = placement;
        Context context = getContext();
        if (context == null) {
            return;
        }
        ArrayList<AppModel> loaded = PromotionManager.getInstance().getPromotionsForContext(context, placement);
        // Returns before touching the banner, so any images it showed earlier stay in place, and
        // so do the apps that their clicks open.
        if (loaded == null || loaded.size() == 0) {
            return;
        }
        apps = loaded;
        // Image URLs are added in apps order, so banner position i opens apps.get(i).
        ArrayList<String> images = new ArrayList<>();
        for (AppModel app : apps) {
            images.add(app.image);
        }
        banner.setImages(images);
        banner.setOnBannerListener(this);
        // A loader set through setImageLoader is used if present; otherwise a new GlideImageLoader
        // is created for this load.
        if (imageLoader != null) {
            banner.setImageLoader(imageLoader);
        } else {
            banner.setImageLoader(new GlideImageLoader());
        }
        banner.start();
    }

    private class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the stored placement; if the new config yields no apps, loadPromotions
            // returns early and the current banner stays.
            loadPromotions(placement);
        }
    }
}

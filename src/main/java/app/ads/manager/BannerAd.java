/*
 * Builds an ATBannerView for the stored activity, sizes it to the full screen width with a 320:50
 * height, adds it to the stored container, attaches a listener whose callbacks all do nothing, and
 * then calls the view's b(). The constructor only keeps the activity and container, so no view
 * exists until loadBanner runs.
 */
package app.ads.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import c.d.c.b.j_2;

import com.anythink.banner.api.ATBannerView;

/**
 * Banner 广告管理类
 */
public class BannerAd {
    /**
     * Set only by loadBanner; each call makes a new view and adds it to the container again.
     */
    private ATBannerView bannerView;
    private Activity activity;
    private FrameLayout container;

    public BannerAd(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Returns null before the first loadBanner call, and after repeated calls returns the most
     * recent view.
     */
    public ATBannerView getBannerView() {
        return bannerView;
    }

    /**
     * 加载 Banner 广告
     */
    public void loadBanner() {
        // 初始化 Banner
        bannerView = new ATBannerView(activity);
        // 设置广告位ID
        bannerView.setUnitId("YOUR_BANNER_PLACEMENT_ID");

        // 设置 Banner 尺寸 (宽度占满屏幕，宽高比 320:50)
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The height is the width divided by 6.4, truncated; a width of 1080 pixels gives 168.75,
        // so the height is 168.
        int height = (int) (width / (320f / 50f));

        // 将 Banner 添加到容器
        container.addView(bannerView, new FrameLayout.LayoutParams(width, height));

        // 设置广告监听器
        bannerView.setBannerAdListener(new com.anythink.banner.api.a_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(c.d.c.b.a_2 adInfo) {
            }

            @Override
            public void a(j_2 error) {
            }

            @Override
            public void b(c.d.c.b.a_2 adInfo) {
            }

            @Override
            public void b(j_2 error) {
            }

            @Override
            public void c(c.d.c.b.a_2 adInfo) {
            }

            @Override
            public void d(c.d.c.b.a_2 adInfo) {
            }
        });

        // Runs last, after the view is sized, placed in the container and given its listener.
        bannerView.b();
    }
}

// Stand-in for the splash-ad library's loader (lib.ads.splash.api.AdLoader): on the main looper it
// puts a blank placeholder ad of type 22 in the container and reports it loaded, ready and started;
// it never closes by itself, so the caller's countdown decides.
package lib.ads.splash.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import lib.ads.core.model.AdInfo;

public class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdLoader(Activity activity, FrameLayout container, String placementId, Map<String, Object> extras,
                    final AdListener listener) {
        final View ad = new View(activity);
        ad.setBackgroundColor(Color.WHITE);
        handler.post(() -> {
            container.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            AdInfo info = new AdInfo(22);
            listener.onAdLoaded();
            listener.onAdReady(info);
            listener.onAdStarted(info);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

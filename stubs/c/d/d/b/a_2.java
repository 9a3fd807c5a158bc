// Stand-in for the AnyThink ad SDK's interstitial ad: a load makes it ready and reports it; a show
// reports start and close on the main looper and leaves it not ready.
package c.d.d.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class a_2 {
    private b_2 listener;
    private boolean ready;

    public a_2(Context context, String placementId) {
    }

    public void a(Map<String, Object> extras) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return ready;
    }

    public void b() {
        ready = true;
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    public void a(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                c.d.c.b.a_2 info = new c.d.c.b.a_2();
                listener.a(info);
                listener.c(info);
            }
        });
    }
}

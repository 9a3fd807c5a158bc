// Stand-in for the AnyThink ad SDK's rewarded-video ad: a load makes it ready and reports it; a show
// leaves it not ready and opens the ad screen, which reports start and reward when it opens and
// close when the user closes it.
package c.d.g.b;

import android.app.Activity;
import android.content.Context;

import c.d.c.b.AdActivity;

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
            listener.E();
        }
    }

    public void a(Activity activity, String scenario) {
        if (!ready) {
            return;
        }
        ready = false;
        c.d.c.b.a_2 info = new c.d.c.b.a_2();
        AdActivity.show(activity, new AdActivity.Events() {
            @Override
            public void onOpen() {
                if (listener != null) {
                    listener.e(info);
                    listener.a(info);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.c(info);
                }
            }
        });
    }
}

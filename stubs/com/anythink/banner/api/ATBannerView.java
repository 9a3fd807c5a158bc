// Stand-in for the AnyThink ad SDK's banner view: a load fills it with a plain placeholder colour and
// reports it loaded; destroy empties it.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {
    private a_2 listener;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
    }

    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void b() {
        if (destroyed) {
            return;
        }
        setBackgroundColor(Color.LTGRAY);
        if (listener != null) {
            listener.a();
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        setBackground(null);
        removeAllViews();
    }
}

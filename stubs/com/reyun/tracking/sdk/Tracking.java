// Stand-in for Reyun's install tracking SDK (com.reyun.tracking.sdk.Tracking): nothing is sent.
package com.reyun.tracking.sdk;

import android.content.Context;

public class Tracking {
    public static void setDebugMode(boolean debug) {
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }
}

// Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent): events are dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    /**
     * Only AUTO exists here, while Umeng also defines MANUAL and legacy modes.
     */
    public enum PageMode { AUTO }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}

/*
 * Vibrates once with the pattern {100, 400} when the isVibrator preference is true or has never
 * been set.
 */
package app.ads.manager;

import android.content.Context;
import android.os.Vibrator;

import base.util.PrefUtils;

/**
 * 震动辅助类
 */
public class VibrationHelper {

    /**
     * 触发震动
     * 如用户开启了震动设置则触发震动提醒
     * @param context Context实例
     */
    public static void vibrate(Context context) {
        if (PrefUtils.getBoolean("isVibrator", true)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 100 ms and then vibrates for 400 ms; a repeat index of -1 means it
            // plays only once.
            vibrator.vibrate(new long[]{100, 400}, -1);
        }
    }
}

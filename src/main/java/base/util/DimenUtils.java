/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel.
 */
package base.util;

import android.content.Context;

public class DimenUtils {

    /**
     * 根据手机的分辨率从dp 的单位 转成为px
     */
    public static int dpToPx(Context context, final int dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 is 27.5, which rounds to 28. A null context gives 0.
        return Math.round(dpValue * scale);
    }

}

/*
 * Keeps a per-install flag, chosen once at random and then persisted.
 */
package app.util;

import base.util.PrefUtils;

public class AutoNextUtils {
    private static int readOrRandomFlag(String key) {
        int auto = PrefUtils.getInt(key, -1);
        if (auto < 0) {
            // The parity of the current millisecond time picks the value, so ...1234 gives 0.
            // Storing it makes later calls stable.
            auto = System.currentTimeMillis() % 2 == 0 ? 0 : 1;
            PrefUtils.putInt(key, auto);
        }
        return auto;
    }

    public static boolean isAutoNext() {
        return readOrRandomFlag("isAutoNext") == 0;
    }

    public static int getDefaultFlag() {
        return 0;
    }
}

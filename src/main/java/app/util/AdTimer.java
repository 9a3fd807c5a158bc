/*
 * Throttles ad-related work using static timestamps. The first call only starts the clocks. After
 * that, each call either restores after a pending init, runs a fresh init once 3 minutes have
 * passed, or restores after 1 minute.
 */
package app.util;

import app.guess.AdsPurchaseManager;

import com.minovex.learn.to.draw.base.App;

public class AdTimer {

    private static long lastAdTime = 0;
    private static long sessionStart = 0;
    private static boolean adPending = false;

    public static void checkAndRefresh() {
        long currentTime = System.currentTimeMillis();
        if (sessionStart <= 0) {
            sessionStart = currentTime;
            lastAdTime = currentTime;
            return;
        }
        long timeSinceSession = currentTime - sessionStart;
        long timeSinceAd = currentTime - lastAdTime;
        // A pending init is completed on the next call that finds an instance, before either timer
        // is checked.
        if (adPending && AdsPurchaseManager.hasInstance()) {
            AdsPurchaseManager.getInstance().restore();
            sessionStart = currentTime;
            adPending = false;
        } else if (timeSinceAd > 180000) {
            AdsPurchaseManager.getInstance().init(App.getAppContext());
            lastAdTime = currentTime;
            sessionStart = currentTime;
            adPending = true;
        } else if (timeSinceSession > 60000 && AdsPurchaseManager.hasInstance()) {
            AdsPurchaseManager.getInstance().restore();
            sessionStart = currentTime;
        }
    }
}

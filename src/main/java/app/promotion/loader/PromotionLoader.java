/*
 * Finds the app list of a named placement in a promotion config; the context variant also drops
 * apps that are already installed. Both methods return fresh lists, so callers can change them
 * without touching the config.
 */
package app.promotion.loader;

import android.content.Context;
import android.text.TextUtils;

import app.promotion.core.PromotionUtils;
import com.minovex.promotion.bean.AppModel;
import com.minovex.promotion.bean.Config;
import com.minovex.promotion.bean.PlacementItem;

import java.util.ArrayList;

/**
 * Picks the promoted apps of one placement from a config.
 */
public class PromotionLoader {

    /**
     * A new list of the placement's apps, or null when the config has no such placement.
     */
    public static ArrayList<AppModel> selectPromotions(Config config, String placement) {
        for (PlacementItem item : config.placementItems) {
            // The first item whose name matches and whose apps are non-null wins. Null items and
            // matches with no apps are skipped, and the search goes on.
            if (item != null && TextUtils.equals(item.placement, placement) && item.apps != null) {
                return new ArrayList<>(item.apps);
            }
        }
        return null;
    }

    /**
     * Like selectPromotions, without the apps already installed on the device.
     */
    public static ArrayList<AppModel> selectPromotionsForContext(Context context, Config config, String placement) {
        ArrayList<AppModel> apps = selectPromotions(config, placement);
        if (apps == null) {
            return null;
        }
        // An empty result differs from null: the placement exists, but none of its apps is left.
        ArrayList<AppModel> result = new ArrayList<>();
        for (AppModel app : apps) {
            if (!PromotionUtils.isAppInstalled(context, app.packageName)) {
                result.add(app);
            }
        }
        return result;
    }
}

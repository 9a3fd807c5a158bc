/*
 * Helpers for promoted apps. A package lookup decides whether an app is installed, and openApp
 * uses that to launch the app or view its url.
 */
package app.promotion.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.minovex.promotion.bean.AppModel;

public class PromotionUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        // An empty or null package name counts as not installed, without asking the package
        // manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Launches the app when it is installed, else opens its url (its store page).
     */
    public static void openApp(Context context, AppModel app) {
        Intent intent = isAppInstalled(context, app.packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(app.packageName) : null;
        if (intent == null) {
            if (TextUtils.isEmpty(app.url)) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.url));
        }
        // Needed when the context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Reports whether the device has a connected network, and answers true whenever it cannot tell.
 */
package base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.log.DebugLog;

public class NetworkUtils {

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        try {
            // Starts as true, so if ACCESS_NETWORK_STATE is not granted the check is skipped and
            // the method reports connected.
            boolean isConnected = true;
            // 得到网络连接管理对象
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The permission is checked against the Application from AppContextHolder, not against
            // the context passed in. If setApplication has not run, this throws and ends in the
            // catch below.
            boolean hasPermission = AppContextHolder.getApplication().getPackageManager()
                    .checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                            AppContextHolder.getApplication().getPackageName())
                    == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                // 返回被激活的网络 没有返回null
                NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
                // A null active network, or one that is not connected, gives false. This is the
                // only path that returns false.
                if (activeNetInfo != null && (activeNetInfo.isConnected())) {
                    isConnected = true;//表示手机可以上网
                } else
                    isConnected = false;
            }
            return isConnected;
        } catch (Exception e) {
            DebugLog.trace("BaseManager", "get network state error");
        }
        return true;
    }

}

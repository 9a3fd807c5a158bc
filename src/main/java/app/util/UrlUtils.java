/*
 * On devices below Lollipop, rewrites image CDN URLs to http while keeping the path. Empty URLs,
 * other hosts and newer devices pass through unchanged.
 */
package app.util;

import android.os.Build;

import base.util.StringUtils;

public class UrlUtils {
    public static String toHttp(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return url;
        }
        if (url.startsWith("http://images-cdn.sketch-app-server.example/")) {
            // The http prefix is 44 characters, so this rebuilds the same URL.
            return "http://images-cdn.sketch-app-server.example/" + url.substring(44, url.length());
        }
        // The https prefix is 45 characters, so the remaining path is appended to the http prefix.
        return url.startsWith("https://images-cdn.sketch-app-server.example/") ? "http://images-cdn.sketch-app-server.example/" + url.substring(45, url.length()) : url;
    }
}

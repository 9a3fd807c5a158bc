/*
 * Stamps every outgoing request with a stored session cookie plus app, locale, version, date and
 * timezone headers. It then merges any Set-Cookie values from the response back into that stored
 * cookie. The cookie lives in a static field shared by all instances and is mirrored to the
 * preference key serverCookie. getCookie loads it lazily from preferences, and intercept rewrites
 * it after each response that sets cookies.
 */
package app.api.interceptor;

import androidx.annotation.NonNull;

import app.util.LocaleUtils;
import app.util.TimeUtils;

import base.util.PrefUtils;
import base.util.StringUtils;

import com.minovex.learn.to.draw.base.App;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CookieInterceptor implements Interceptor {

    private static String cookie = null;

    /**
     * Read once when the class loads, so these values stay fixed for the process; only the today
     * and timezone headers are computed per request.
     */
    private static String appName = App.getAppPackageName();
    private static String versionName = App.getAppVersionName();
    private static String versionCode = String.valueOf(App.getAppVersionCode());
    private static String country = LocaleUtils.getCountry();
    private static String language = LocaleUtils.getLanguage();

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original.newBuilder()
                .addHeader("cookie", getCookie())
                .addHeader("app" , appName)
                .addHeader("apiVersion" , "1")
                .addHeader("country" , country)
                .addHeader("language" , language)
                .addHeader("versionNum", versionCode)
                .addHeader("version", versionName)
                .addHeader("platform", "android")
                .addHeader("today", TimeUtils.getTodayDate())
                .addHeader("timezone", TimeZone.getDefault().getID())
                .addHeader("User-Agent","Android/" + appName + "/" + versionName)
                .build();
        Response response = chain.proceed(request);
        //不要忘记response==null的情况
        if (response != null) {
            List<String> responseCookies = response.headers("Set-Cookie");
            if(responseCookies == null || responseCookies.isEmpty()){
                return response;
            }
            final StringBuilder builder = new StringBuilder();
            // Stored cookies stay, but for those that this response sets again.
            for (String stored : getCookie().split(";")) {
                boolean replaced = stored.isEmpty();
                for (String set : responseCookies) {
                    replaced |= set.startsWith(stored.split("=")[0] + "=");
                }
                if (!replaced) {
                    builder.append(stored).append(";");
                }
            }
            Observable
                    .from(responseCookies)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            // Keeps only the name=value part before the first semicolon, dropping
                            // attributes such as Path or Expires.
                            return s.split(";")[0];
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String item) {
                            builder.append(item);
                            builder.append(";");
                            if (builder != null) {
                                // Saved after every appended item, so once the last header is
                                // handled the stored value is the full merged string.
                                PrefUtils.putString("serverCookie",builder.toString());
                                cookie = builder.toString();
                            }
                        }
                    });
        }
        return response;
    }

    /**
     * 获取Cookie
     */
    private String getCookie() {

        // Preferences are read only while the field is null; after that the in-memory value is
        // used.
        if (cookie == null) {
            cookie = PrefUtils.getString("serverCookie");
            return StringUtils.isEmpty(cookie) ? "" : cookie;
        }
        return cookie;
    }
}

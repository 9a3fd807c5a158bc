/*
 * Adds the same app, version, locale, platform and timezone headers as the cookie interceptor,
 * without a cookie, and sets the content-type header to image/png; UploadClient installs it on its
 * upload client.
 */
package app.api.interceptor;

import androidx.annotation.NonNull;

import app.util.TimeUtils;

import base.util.LocaleUtils;

import com.minovex.learn.to.draw.base.App;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 上传API Header添加
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Captured when the class loads, so the today header keeps that date for the life of the
     * process.
     */
    private static String today = TimeUtils.getTodayDate();

    private static String appName = App.getAppPackageName();
    private static String versionName = App.getAppVersionName();
    private static String versionCode = String.valueOf(App.getAppVersionCode());
    private static String country = LocaleUtils.getCountry();
    private static String language = LocaleUtils.getLanguage();

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // removeHeader runs before addHeader so the request carries a single content-type value
        // rather than a second one beside the original.
        Request request = chain.request().newBuilder()
                .addHeader("app" , appName)
                .addHeader("apiVersion" , "1")
                .addHeader("country" , country)
                .addHeader("language" , language)
                .addHeader("versionNum", versionCode)
                .addHeader("version", versionName)
                .addHeader("timezone", TimeZone.getDefault().getID())
                .addHeader("platform", "android")
                .addHeader("today", today)
                .removeHeader("content-type")
                .addHeader("content-type", "image/png")
                .addHeader("User-Agent","Android/" + appName + "/" + versionName)
                .build();
        return chain.proceed(request);

    }
}

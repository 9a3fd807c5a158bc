/*
 * Holds a lazily created, process-wide RetrofitProvider for uploads and hands out UploadService
 * proxies from it, in the same shape as ApiClient. Its client uses 45-second timeouts and
 * HeaderInterceptor, which sends image/png as the content type, in place of the cookie
 * interceptor. With test mode on, RetrofitProvider picks the test base URL over the base URL given
 * and leaves out the logging and Stetho interceptors.
 */
package app.api.upload;

import app.api.ApiClient;
import app.api.interceptor.HeaderInterceptor;
import app.api.service.UploadService;
import app.network.RetrofitProvider;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

public final class UploadClient {


    /**
     * Volatile so the double-checked read in getInstance never sees a partly built client.
     */
    private static volatile UploadClient instance;

    private RetrofitProvider retrofit;

    private UploadClient() {
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //Upload
        retrofit = new RetrofitProvider.Builder()
                .setBaseUrl("http://backend-staging.example/")
                .setTestMode(true)
                .setTestBaseUrl("http://backend.example/")
                .setConnectTimeout(45L)
                .setReadTimeout(45L)
                .setWriteTimeout(45L)
                .setHeaderInterceptor(new HeaderInterceptor())
                .setLoggingInterceptor(httpLoggingInterceptor)
                .setNetworkInterceptor(new StethoInterceptor())
                .build();
    }

    public static UploadClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new UploadClient();
                }
            }
        }
        return instance;
    }

    public static UploadService uploadService() {
        return getInstance().getRetrofit().getService(UploadService.class);
    }

    public RetrofitProvider getRetrofit() {
        return retrofit;
    }
}

/*
 * Holds one process-wide RetrofitProvider for the main backend and hands out GuessService proxies
 * from it. getInstance creates the client lazily with double-checked locking, and the constructor
 * sets up a 15-second client that adds the CookieInterceptor headers. guessService goes through
 * getRetrofit to the provider's per-class service cache. Because test mode is on, RetrofitProvider
 * uses the test base URL and does not add the logging or Stetho interceptors passed to it.
 */
package app.api;

import app.api.interceptor.CookieInterceptor;
import app.api.service.GuessService;
import app.network.RetrofitProvider;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiClient{
    /**
     * Volatile so that a thread which sees a non-null value at the unlocked check also sees a
     * fully constructed client.
     */
    private static volatile ApiClient instance;

    private RetrofitProvider retrofit;

    private ApiClient() {
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //API
        retrofit = new RetrofitProvider.Builder()
                .setBaseUrl("http://backend.example/")
                .setTestMode(true)
                .setTestBaseUrl("http://backend.example/")
                .setConnectTimeout(15L)
                .setReadTimeout(15L)
                .setWriteTimeout(15L)
                .setHeaderInterceptor(new CookieInterceptor())
                .setLoggingInterceptor(httpLoggingInterceptor)
                .setNetworkInterceptor(new StethoInterceptor())
                .build();

        // A second client with longer timeouts is built but not kept
        new RetrofitProvider.Builder()
                .setBaseUrl("http://backend.example/")
                .setTestMode(true)
                .setTestBaseUrl("http://backend.example/")
                .setConnectTimeout(60L)
                .setReadTimeout(60L)
                .setWriteTimeout(60L) //写入
                .setHeaderInterceptor(new CookieInterceptor())
                .setLoggingInterceptor(httpLoggingInterceptor)
                .setNetworkInterceptor(new StethoInterceptor())
                .build();


    }

    /**
     * After the first call this costs little, because the provider returns its cached proxy for
     * GuessService.class.
     */
    public static GuessService guessService() {
        return getInstance().getRetrofit().getService(GuessService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public RetrofitProvider getRetrofit() {
        return retrofit;
    }
}

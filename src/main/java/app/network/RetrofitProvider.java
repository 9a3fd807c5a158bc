/*
 * Wraps one configured OkHttpClient and Retrofit instance built from a Builder, and caches the
 * service proxies created from them. Callers set URLs, timeouts, test mode and three interceptors
 * on the Builder, call build once, and then ask getService for interface implementations. Retrofit
 * is set up with the RxJava call adapter and a default Gson converter, so service methods return
 * Observables of Gson-parsed bodies.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public class RetrofitProvider {

    private String baseUrl;

    private Retrofit retrofit;

    private OkHttpClient httpClient;

    private Gson gson;

    /**
     * Keyed by service interface, each entry holding the proxy Retrofit made for it, so repeated
     * getService calls return the same object.
     */
    private HashMap<Class, Object> serviceCache;

    private RetrofitProvider(Builder builder) {

        //httpClient
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // Timeouts are in seconds. The header interceptor is always added first among the
        // application interceptors, so when logging is enabled it sees the headers already added.
        okhttpBuilder.retryOnConnectionFailure(true)
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(builder.headerInterceptor);

        //不是测试环境都添加拦截器
        if(!builder.testMode){
            okhttpBuilder.addInterceptor(builder.loggingInterceptor);
            okhttpBuilder.addNetworkInterceptor(builder.networkInterceptor);
        }

        httpClient = okhttpBuilder.build();


        //gson
        gson = new GsonBuilder()
                .create();

        //baseUrl
        baseUrl = builder.testMode ? builder.testBaseUrl : builder.baseUrl;

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash, so both URLs given to
        // the Builder need one.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        retrofit = retrofitBuilder.build();

        serviceCache = new HashMap<>();


    }

    /**
     * Looks up the proxy for the class and, on a miss, creates it with retrofit.create and stores
     * it. The unchecked cast holds because each entry is keyed by the interface it implements.
     */
    public <T> T getService(Class<T> service) {
        Object o = serviceCache.get(service);
                if (o == null) {
                    o = retrofit.create(service);
                    serviceCache.put(service, o);
                }
        return (T) o;
    }

    public static class Builder {
        String baseUrl;
        String testBaseUrl;
        /**
         * Any timeout the caller does not set defaults to 15 seconds.
         */
        long readTimeout = 15L;
        long writeTimeout = 15L;
        long connectTimeout = 15L;
        private boolean testMode = false;

        Interceptor headerInterceptor;
        Interceptor loggingInterceptor;
        Interceptor networkInterceptor;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setTestBaseUrl(String testBaseUrl)  {
            this.testBaseUrl = testBaseUrl;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setHeaderInterceptor(Interceptor headerInterceptor) {
            this.headerInterceptor = headerInterceptor;
            return this;
        }

        public Builder setLoggingInterceptor(Interceptor loggingInterceptor) {
            this.loggingInterceptor = loggingInterceptor;
            return this;
        }

        public Builder setNetworkInterceptor(Interceptor networkInterceptor) {
            this.networkInterceptor = networkInterceptor;
            return this;
        }

        public RetrofitProvider build() {
            return new RetrofitProvider(this);
        }
    }
}

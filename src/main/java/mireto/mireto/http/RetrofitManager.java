/*
 * Holds one shared Retrofit client whose base address comes from the mireto.server system
 * property, with Gson converting bodies and RxJava adapters returning Observables. getInstance
 * rebuilds the client whenever the property differs from the address it was built with, and create
 * turns a service interface into an implementation.
 */
package mireto.mireto.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理: 一个 Retrofit, 服务器地址取自系统属性 mireto.server。
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        // 地址以 "/" 结尾, "webapp/.." 和 "/webapp/.." 都落在同一处
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    //服务器地址
    public static String getBaseUrl() {
        return System.getProperty("mireto.server", "http://www.edu-app.example/");
    }

    // 地址设置改变时（例如测试换了服务器）重新创建
    public static synchronized RetrofitManager getInstance() {
        // Example: a client built for address A, with the property later set to B, is replaced by
        // one for B on this call. Services created earlier from the old client keep using A.
        if (instance == null || !instance.baseUrl.equals(getBaseUrl())) {
            instance = new RetrofitManager(getBaseUrl());
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}

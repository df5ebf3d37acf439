/*
 * A lazy, double-checked singleton, built once with a 15 s connect timeout, a 30 s read timeout
 * and an RxJava 3 call adapter, so APIService methods can return RxJava types. instance is
 * volatile, so a thread that reads it non-null sees a fully built client.
 */
package com.caltadex.philips.vtr5260.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * One Retrofit client for the app's servers. Every APIService call passes a full URL, so the base
 * URL is only Retrofit's required default.
 */
public class RetrofitClient {
    private static final String BASE_URL = "http://translate.example/";
    private static volatile RetrofitClient instance;
    private final APIService api;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two clients.
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public APIService getApi() {
        return api;
    }
}

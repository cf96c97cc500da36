package com.evleria.photovideomaker.fatchdata;

import android.os.Handler;
import android.os.Looper;

import com.evleria.photovideomaker.Util.Constant;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for the API at Constant.BASE_URL, reading replies with Gson. Its
 * callbacks run on the main thread, where the screens that enqueue calls update their views. A
 * reply with an error status reaches them as a failure ("HTTP 500"), as the screens read every
 * body in onResponse.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        okhttp3.Response response = chain.proceed(chain.request());
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        return response;
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

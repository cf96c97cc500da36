package com.evleria.photovideomaker.fatchdata;

import android.os.Handler;
import android.os.Looper;

import com.evleria.photovideomaker.Util.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for the API at Constant.BASE_URL, reading replies with Gson. Its
 * callbacks run on the main thread, where the screens that enqueue calls update their views.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

package com.evleria.photovideomaker.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Helpers the screens share: the network check, the screen height and the "data" value of every
 * API request.
 */
public class Methods {
    private Context context;

    public Methods(Context context) {
        this.context = context;
    }

    /**
     * No helper here shows an ad, so the listener is not kept.
     */
    public Methods(Context context, InterAdListener interAdListener) {
        this(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The "data" form field that tells the server what to do: the method name, the page, the
     * wallpaper id (3rd argument), the category or colour id (5th) and the search text (6th), as
     * JSON. The other arguments are not read by the server and are not sent.
     */
    public String getAPIRequest(String method_name, int page, String wallpaperId, String arg4, String catId, String searchText, String... others) {
        JsonObject data = new JsonObject();
        data.addProperty("method_name", method_name);
        data.addProperty("page", page);
        data.addProperty("wallpaper_id", wallpaperId);
        data.addProperty("cat_id", catId);
        data.addProperty("search_text", searchText);
        return data.toString();
    }

    /**
     * Shows the ready interstitial, whose listener opens what the tap asked for once the ad is
     * closed. With no ad ready, onInterstitialAdClosed runs at once, so the tap still opens it.
     */
    public static void showInterstitial(InterstitialListener listener) {
        IronSource.setInterstitialListener(listener);
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            listener.onInterstitialAdClosed();
        }
    }
}

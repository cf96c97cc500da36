/*
 * Lists the wallpapers of one category (pos 1) or one color (pos 2) and loads further pages from
 * the server through Retrofit as the user scrolls down. getLatestData builds a request string with
 * the current page and id and passes each response page to call(), which appends it to
 * latestallWallpaperList. The first load creates the adapter; later loads, set off by the endless
 * scroll listener, set isScroll so call() only refreshes the adapter already in place. An empty
 * page sets isOver, which stops further load-more requests. Tapping an item copies the list, page,
 * id and a shifted pos into static Constant fields before opening WallpapaerDetail, sometimes
 * behind an IronSource interstitial.
 */
package com.evleria.photovideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.HomeAllWallpapers;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.EndlessRecyclerViewScrollListenerLinear;
import com.evleria.photovideomaker.Util.InterAdListener;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class category_color_viewall extends AppCompatActivity {


    ImageView ic_back;
    Methods methods;
    RecyclerView rv_wallpaper;
    TextView no_wallpaper_text;
    String title;
    TextView txttitle;
    /**
     * Despite its name this is a vertical LinearLayoutManager; the endless scroll listener reads
     * the same instance to decide when to load more.
     */
    private LinearLayoutManager grid;
    private ArrayList<Wallpaper> latestallWallpaperList;
    /**
     * Chooses the endpoint in getLatestData: 1 for category images, 2 for color images.
     */
    private int pos;
    LatestAdapterWallpaper adapterWallpaper;
    private String id;
    ProgressBar progressbar, loadmore;
    /**
     * Taps since the last interstitial, used by the adapter's click listener.
     */
    int counter = 0;

    private FrameLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_color_viewall);

        ads();

        methods = new Methods(this, new InterAdListener() {
            @Override
            public void onClick(int position) {

            }
        });
        latestallWallpaperList = new ArrayList<>();
        grid = new LinearLayoutManager(this);

        if (getIntent() != null) {
            pos = getIntent().getExtras().getInt("pos");
            id = getIntent().getExtras().getString("id");
            title = getIntent().getExtras().getString("title");

        }

        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txttitle = findViewById(R.id.txttitle);
        txttitle.setText(title);
        no_wallpaper_text = findViewById(R.id.no_wallpaper_text);
        progressbar = findViewById(R.id.progressbar);
        loadmore = findViewById(R.id.loadmore);
        rv_wallpaper = findViewById(R.id.rv_wallpaper);
        rv_wallpaper.setHasFixedSize(true);
        rv_wallpaper.setLayoutManager(grid);
        rv_wallpaper.setNestedScrollingEnabled(false);
        rv_wallpaper.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int current_page, int pageTotal) {
                Log.e("aaaaonLoadMore", "onLoadMore" + current_page);
                if (!isOver) {
                    // The zero delay posts the work to a later pass of the message loop instead of
                    // running it inside the scroll callback. isScroll is set before getLatestData
                    // so that call() refreshes the adapter instead of replacing it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScroll = true;
                            getLatestData();
                            loadmore.setVisibility(View.VISIBLE);
                        }
                    }, 0);
                }
            }
        });


        getLatestData();


    }

    /**
     * One-based page sent with each request. It is advanced only after a non-empty response, so a
     * failed request asks for the same page again on the next load-more.
     */
    private int page = 1;

    /**
     * Does nothing but toast when offline. Otherwise it sends one asynchronous request, and the
     * callback either appends the result or reports the failure.
     */
    public void getLatestData() {
        if (methods.isNetworkAvailable()) {
            String api = null;
            String method_name = "";
            // Both branches differ only in the method name; id is the category or color id from
            // the intent and page is the page to fetch.
            if (pos == 1) {
                method_name = "get_category_all_images";
                api = methods.getAPIRequest(method_name, page, "", "", id, "", "", "", "", "", "", "", "0", "", "");
            } else if (pos == 2) {
                method_name = "get_color_all_images";
                api = methods.getAPIRequest(method_name, page, "", "", id, "", "", "", "", "", "", "", "0", "", "");
            }


            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Call<HomeAllWallpapers> callbackCall = apiService.gethomewalllist(api);
            callbackCall.enqueue(new Callback<HomeAllWallpapers>() {
                @Override
                public void onResponse(@NonNull Call<HomeAllWallpapers> call, @NonNull Response<HomeAllWallpapers> response) {
                    loadmore.setVisibility(View.GONE);
                    Log.e("aaaaaafff", "" + response.body());
                    // An empty page marks the end of the data. In that case page is not advanced;
                    // call() still shows the no-wallpaper text when nothing came at all.
                    ArrayList<Wallpaper> arrayList = (ArrayList<Wallpaper>) response.body().getHDPICS();
                    // Example: page 1 returns 20 items, so page becomes 2; a later request that
                    // returns 0 items sets isOver and leaves page at 2.
                    if (arrayList.size() == 0) {
                        isOver = true;
                        call(arrayList);
                    } else {
                        page++;
                        call(arrayList);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<HomeAllWallpapers> call, @NonNull Throwable t) {
                    Log.e("rrr", "" + t.getMessage());
                    loadmore.setVisibility(View.GONE);
                    Toast.makeText(category_color_viewall.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * isOver stops load-more once an empty page arrives; isScroll marks that the adapter already
     * exists and should only be refreshed.
     */
    private Boolean isOver = false, isScroll = false;


    /**
     * Always appends first. On the first load it builds the adapter over the accumulated list, or
     * shows the empty-text view if nothing came; on scroll loads it points the adapter at the list
     * and redraws.
     */
    public void call(ArrayList<Wallpaper> newdata) {
        latestallWallpaperList.addAll(newdata);
        if (!isScroll) {
            if (latestallWallpaperList.size() != 0) {
                adapterWallpaper = new LatestAdapterWallpaper(category_color_viewall.this, latestallWallpaperList, new RecyclerViewClickListener() {
                    @Override
                    public void onClick(final int position) {
                        // Trace: taps one and two open the detail at once, tap three shows an ad
                        // and resets counter to 1, so from then on taps five, seven and so on show
                        // the ad.
                        counter++;
                        // Every third click shows an interstitial before opening the detail screen
                        if (counter == 3) {
                            Methods.showInterstitial(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    // Gives 3 for the category list and 4 for the color list.
                                    // Together with page and id this reaches the detail screen
                                    // through static fields, not the intent.
                                    Constant.pos = pos + 2;
                                    Constant.page = page;
                                    Constant.id = id;

                                    Intent intent = new Intent(category_color_viewall.this, WallpapaerDetail.class);
                                    intent.putExtra("pos", position);
                                    intent.putExtra("check", "latest_all");
                                    // Clearing first makes the shared list an exact copy of this
                                    // screen's items rather than adding them to whatever was left
                                    // there.
                                    Constant.arrayList.clear();
                                    Constant.arrayList.addAll(latestallWallpaperList);
                                    startActivity(intent);
                                    // Starts loading the next interstitial right after navigating,
                                    // so one can be ready for a later tap.
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    // A failed show is routed to the closed handler, so the detail
                                    // screen still opens when the ad cannot be shown.
                                    onInterstitialAdClosed();
                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                            counter = 1;
                        } else {
                            Constant.pos = pos + 2;
                            Constant.page = page;
                            Constant.id = id;

                            Intent intent = new Intent(category_color_viewall.this, WallpapaerDetail.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("check", "latest_all");
                            Constant.arrayList.clear();
                            Constant.arrayList.addAll(latestallWallpaperList);
                            startActivity(intent);
                            IronSource.loadInterstitial();
                        }


                    }
                });
                rv_wallpaper.setAdapter(adapterWallpaper);

            } else {
                no_wallpaper_text.setVisibility(View.VISIBLE);
            }
        } else {
            // Assigns the same list object, which call() has already extended, and then redraws
            // every row.
            adapterWallpaper.arrayList = latestallWallpaperList;
            adapterWallpaper.notifyDataSetChanged();
        }


    }


    private void ads() {
        // Called at the start of onCreate, this initialises IronSource for interstitials with
        // MainActivity.APP_KEY and begins loading the first ad.
        IronSource.init(this, MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
    }
}

/*
 * Shows a vertical list of color collections fetched from the server page by page, and opens a
 * wallpaper detail screen when an item is tapped. onCreateView sets up the list and a scroll
 * listener, then requests the first page. getcolor asks for the current page, and each reply with
 * items advances page and goes to call, which builds the adapter on the first batch and refreshes
 * it on later ones. The fields page, isOver and isScroll carry state between these steps, and an
 * empty reply stops further load-more requests.
 */
package com.evleria.photovideomaker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.Color_Adapter;
import com.evleria.photovideomaker.Model.ColorCollection;
import com.evleria.photovideomaker.Model.PIC_COLOR_COLLECTION;
import com.evleria.photovideomaker.R;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Color_Collection extends Fragment {
    RecyclerView rv_color_collection;
    ProgressBar progressbar;
    /**
     * Counts taps on the list. It starts at 0 and is set back to 1 after an ad, so the ad comes on
     * the third tap and then on every second tap (taps 3, 5, 7 and so on).
     */
    int counter = 0;
    /**
     * Holds every item loaded so far, across all pages; each reply is appended to it.
     */
    private ArrayList<PIC_COLOR_COLLECTION> color_collection;
    private LinearLayoutManager grid;
    Methods methods;
    private int pos;
    /**
     * Next page to ask for. It starts at 1 and grows by one only after a reply that has items, so
     * a failed request leaves it unchanged and the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty, after which the scroll listener stops fetching. No code in
     * this class sets it back to false.
     */
    private Boolean isOver = false;
    ProgressBar loadmore;
    /**
     * Stays false until the first load-more runs; call uses it to choose between building the
     * adapter and refreshing it.
     */
    private Boolean isScroll = false;
    Color_Adapter color_adapter;
    MainActivity mainActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity, because any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_color_collection, null);
        color_collection = new ArrayList<>();
        // Starts the ad SDK for interstitials and begins loading one, so an ad can be ready by the
        // time the tap counter reaches three.
        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        grid = new LinearLayoutManager(getContext());
        loadmore = rootView.findViewById(R.id.loadmore);
        rv_color_collection = rootView.findViewById(R.id.rv_color_collection);

        progressbar = rootView.findViewById(R.id.progressbar);
        rv_color_collection.setHasFixedSize(true);
        rv_color_collection.setLayoutManager(grid);
        rv_color_collection.setNestedScrollingEnabled(false);
        // The listener's own page count pg is only logged; the request uses this fragment's page
        // field instead.
        rv_color_collection.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int pg, int totalItemsCount) {
                Log.e("aaaaonLoadMore", "onLoadMore" + pg);
                if (!isOver) {
                    // A zero delay still posts the work to the main thread's queue, so the spinner
                    // and the request start after the scroll callback returns, not inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScroll = true;
                            loadmore.setVisibility(View.VISIBLE);
                            getcolor();
                        }
                    }, 0);
                }
            }
        });
        methods = new Methods(getActivity(), new InterAdListener() {
            @Override
            public void onClick(int position) {
            }
        });
        getcolor();
        return rootView;
    }

    /**
     * With no network this only shows a toast. Otherwise the reply arrives later on a callback, so
     * the list has not changed yet when this method returns.
     */
    public void getcolor() {
        if (methods.isNetworkAvailable()) {
            ApiClient.getClient().create(ApiInterface.class).getcolorlist(methods.getAPIRequest("get_all_color", page, "", "", "", "", "", "", "", "", "", "", "0", "", "")).enqueue(new Callback<ColorCollection>() {
                @Override
                public void onResponse(Call<ColorCollection> call, Response<ColorCollection> response) {
                    loadmore.setVisibility(View.GONE);
                    List<PIC_COLOR_COLLECTION> hdpics = response.body().getHDPICS();
                    // An empty page is taken as the end of the data. The first-load spinner is
                    // hidden only when a page has items.
                    if (hdpics.size() == 0) {
                        isOver = true;
                    } else {
                        progressbar.setVisibility(View.GONE);
                        page++;
                        call((ArrayList<PIC_COLOR_COLLECTION>) hdpics);
                    }
                }

                @Override
                public void onFailure(Call<ColorCollection> call, Throwable t) {
                    Toast.makeText(mainActivity, t.toString(), Toast.LENGTH_SHORT).show();
                    // page is left unchanged here, so the next load-more retries the same page.
                    loadmore.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Appends the batch to the running list. On the first load it creates the adapter over that
     * list and attaches it to the RecyclerView; on later loads it points the existing adapter at
     * the list and redraws it.
     */
    public void call(ArrayList<PIC_COLOR_COLLECTION> arrayList) {
        color_collection.addAll(arrayList);
        if (!isScroll) {
            if (color_collection.size() != 0) {
                color_adapter = new Color_Adapter(getActivity(), color_collection, new RecyclerViewClickListener() {
                    @Override
                    public void onClick(final int position) {
                        counter++;
                        if (counter == 3) {
                            // On an ad click, navigation happens in onInterstitialAdClosed, so the
                            // detail screen opens after the ad is dismissed (or at once when no ad
                            // is ready). The listener is set again on each ad click so it carries
                            // this position.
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
                                    Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                                    intent.putExtra("pos", position);
                                    intent.putExtra("check", "home");
                                    mainActivity.startActivity(intent);
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    onInterstitialAdClosed();
                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                            // Set back to 1, not 0, so the next ad comes two taps later instead of
                            // three.
                            counter = 1;
                        } else {
                            // Taps that do not reach three open the detail screen at once with the
                            // tapped position, and ask for a fresh interstitial.
                            final Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("check", "home");
                            mainActivity.startActivity(intent);
                            IronSource.loadInterstitial();
                        }
                    }
                });
                rv_color_collection.setAdapter(color_adapter);
            }
        } else {
            // This branch is reached only after a load-more, when the first load has already built
            // the adapter.
            color_adapter.arrayList = color_collection;
            color_adapter.notifyDataSetChanged();
        }
    }


}

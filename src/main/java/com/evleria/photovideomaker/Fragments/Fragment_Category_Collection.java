/*
 * Lists wallpaper categories fetched from the remote API page by page in a vertical list, loading
 * the next page when the endless-scroll listener fires. onCreateView sets up the views, the scroll
 * listener and the Methods helper, then requests the first page through getcategory. Each
 * non-empty response advances page and goes to call(), which builds the adapter once and
 * afterwards only redraws it; an empty response sets isOver and stops further loads. A tap opens
 * the detail screen with the tapped position and a "home" tag, and some taps go through an
 * interstitial first.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.Category_Adapter;
import com.evleria.photovideomaker.Model.CategoryCollection;
import com.evleria.photovideomaker.Model.PIC_CATEGORY_COLLECTION;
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

public class Fragment_Category_Collection extends Fragment {
    RecyclerView rv_color_collection;
    MainActivity mainActivity;
    private LinearLayoutManager grid;
    Category_Adapter category_adapter;
    private ArrayList<PIC_CATEGORY_COLLECTION> category_collection;
    /**
     * page is the next page to request; it starts at 1 and rises only after a non-empty response.
     */
    private int page = 1, pos;
    ProgressBar progressbar, loadmore;
    int counter = 0;
    Methods methods;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View rootView = inflater.inflate(R.layout.fragment_category_collection, null);
        category_collection = new ArrayList<>();

        // Initialises the interstitial unit and preloads an ad each time the view is created, so
        // one may be ready by the first ad click.
        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        grid = new LinearLayoutManager(getContext());
        rv_color_collection = rootView.findViewById(R.id.rv_color_collection);
        progressbar = rootView.findViewById(R.id.progressbar);
        loadmore = rootView.findViewById(R.id.loadmore);
        rv_color_collection.setHasFixedSize(true);
        rv_color_collection.setLayoutManager(grid);
        rv_color_collection.setNestedScrollingEnabled(false);
        rv_color_collection.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int pg, int totalItemsCount) {
                // pg is only logged; the request uses the page field instead.
                Log.e("aaaaonLoadMore", "onLoadMore" + pg);
                if (!isOver) {
                    // Posting with no delay defers the load until the current scroll callback has
                    // returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set before the request so that call() appends to the existing
                            // adapter rather than building a new one.
                            isScroll = true;
                            loadmore.setVisibility(View.VISIBLE);
                            getcategory();
                        }
                    }, 0);
                }
            }
        });


        // Must be created before getcategory() below, which checks the network through methods.
        methods = new Methods(getActivity(), new InterAdListener() {
            @Override
            public void onClick(int position) {

            }

        });


        // The first load runs with isScroll still false, so call() creates the adapter.
        getcategory();


        return rootView;
    }

    private Boolean isScroll = false, isOver = false;

    public void getcategory() {
        // Without a network only a toast is shown and nothing is requested.
        if (methods.isNetworkAvailable()) {
            // Asks for the current page of categories; the fixed "0" and the blank fields are sent
            // unchanged.
            Call<CategoryCollection> call = ApiClient.getClient().create(ApiInterface.class).
                    getcategory(methods.getAPIRequest("get_all_category", page, "", "", "", "", "", "", "", "", "", "", "0", "", ""));
            call.enqueue(new Callback<CategoryCollection>() {
                @Override
                public void onResponse(Call<CategoryCollection> call, Response<CategoryCollection> response) {
                    // The load-more spinner is hidden for every response, but progressbar only in
                    // the non-empty branch, so an empty first page leaves progressbar showing.
                    loadmore.setVisibility(View.GONE);

                    final List<PIC_CATEGORY_COLLECTION> art = response.body().getHDPICS();
                    // An empty page ends paging without calling call(), so an empty first page
                    // attaches no adapter and shows no message.
                    if (art.size() == 0) {
                        isOver = true;
                    } else {
                        progressbar.setVisibility(View.GONE);
                        // page is advanced before call(), so the next scroll load asks for the
                        // following page.
                        page++;
                        call((ArrayList<PIC_CATEGORY_COLLECTION>) art);

                    }


                }

                @Override
                public void onFailure(Call<CategoryCollection> call, Throwable t) {
                    // page and isOver stay as they were, so the next load retries the same page.
                    Toast.makeText(mainActivity, t.toString(), Toast.LENGTH_SHORT).show();
                    loadmore.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Appends a page. The first page (isScroll false) creates the adapter over
     * category_collection. If that first page is empty, no adapter is set. Later pages pass the
     * grown list to the adapter and redraw it.
     */
    public void call(ArrayList<PIC_CATEGORY_COLLECTION> data) {
        category_collection.addAll(data);
        if (!isScroll) {
            if (category_collection.size() != 0) {
                // The adapter is built over category_collection itself, and later pages are
                // appended to that same list.
                category_adapter = new Category_Adapter(getActivity(), category_collection, new RecyclerViewClickListener() {
                    @Override
                    public void onClick(final int position) {

                        // Every third click goes through an interstitial first
                        counter++;
                        // Every third click tries to show an interstitial. The detail screen opens
                        // from the close callback, once the ad is dismissed or none could be shown.
                        if (counter == 3) {
                            Methods.showInterstitial(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError error) {

                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {

                                    // Only the position and the "home" tag travel with the intent;
                                    // unlike the two wallpaper fragments, this handler does not
                                    // fill Constant.arrayList.
                                    Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                                    intent.putExtra("pos", position);
                                    intent.putExtra("check", "home");
                                    mainActivity.startActivity(intent);
                                    // Preloads the next interstitial for a later ad click.
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError error) {
                                    // A failed show goes through the close handler, so the tap
                                    // still opens the detail screen.
                                    onInterstitialAdClosed();
                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                            // counter goes 1, 2, 3 over the first three clicks. Resetting it to 1
                            // here means the next ad try comes two clicks later, on the fifth.
                            counter = 1;
                        } else {
                            Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("check", "home");
                            mainActivity.startActivity(intent);
                            IronSource.loadInterstitial();
                        }

                    }
                });
                rv_color_collection.setAdapter(category_adapter);
            }
        } else {
            // Scroll loads append to the same list, so reassigning it and notifying redraws all
            // rows, the new page included.
            category_adapter.arrayList = category_collection;
            category_adapter.notifyDataSetChanged();
        }
    }

}

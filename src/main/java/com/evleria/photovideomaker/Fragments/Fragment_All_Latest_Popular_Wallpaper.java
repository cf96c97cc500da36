/*
 * Loads the latest or the popular wallpapers from the remote API page by page and lists them
 * vertically. The "pos" argument picks the list: 1 asks for the latest, 2 for the popular, and the
 * title follows. onCreateView reads the argument, sets up the views and an endless-scroll
 * listener, then requests the first page; each scroll-triggered load sets isScroll before it asks
 * for the next page. getLatestData sends page to the API, advances page after a non-empty response
 * and hands the items to call(), which builds the adapter on the first load and only redraws on
 * later ones. An empty page sets isOver, and after that scrolling requests nothing more.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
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

public class Fragment_All_Latest_Popular_Wallpaper extends Fragment {

    RecyclerView rv_wallpaper;
    MainActivity mainActivity;
    private LinearLayoutManager grid;
    private ArrayList<Wallpaper> latestallWallpaperList;
    TextView no_wallpaper_text,txttitle;
    LatestAdapterWallpaper adapterWallpaper;
    /**
     * page is the next page to request; it starts at 1 and rises only after a non-empty response.
     * pos stays 0 unless the "pos" argument is set, and no method name is chosen for any value
     * other than 1 or 2.
     */
    private int page = 1, pos;
    Methods methods;
    ProgressBar loadmore,progressbar;
    int counter = 0;

    public Fragment_All_Latest_Popular_Wallpaper() {
    }

    /**
     * The argument is not kept; onAttach fills in mainActivity once the fragment is attached.
     */
    public Fragment_All_Latest_Popular_Wallpaper(MainActivity mainActivity) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    /**
     * Appends a page and updates the list. On the first load (isScroll false) it builds the
     * adapter over latestallWallpaperList, or shows the no-wallpaper text when nothing came back.
     * On scroll loads it points the adapter at the grown list and redraws.
     */
    public void call(ArrayList<Wallpaper> data) {
        latestallWallpaperList.addAll(data);
        if (!isScroll) {
            if (latestallWallpaperList.size() != 0) {
                adapterWallpaper = new LatestAdapterWallpaper(getActivity(), latestallWallpaperList, new RecyclerViewClickListener() {
                    @Override
                    public void onClick(final int position) {

                        // Every third click goes through an interstitial first
                        counter++;
                        // Over the first three clicks counter goes 1, 2, 3. The third click tries
                        // an ad and counter becomes 1, so later attempts fall on every second
                        // click.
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
                                    // Records which list was shown (pos) and the next page to
                                    // fetch in the shared Constant fields before opening the
                                    // detail screen. After two non-empty pages, for example,
                                    // Constant.page is 3.
                                    Constant.pos = pos;
                                    Constant.page = page;
                                    Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                                    intent.putExtra("pos", position);
                                    intent.putExtra("check", "latest_all");
                                    // Copies the loaded items into the shared list, so the
                                    // position in the intent indexes the same item there.
                                    Constant.arrayList.clear();
                                    Constant.arrayList.addAll(latestallWallpaperList);
                                    mainActivity.startActivity(intent);
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError error) {
                                    // A failed show goes through the close handler, so the detail
                                    // screen still opens.
                                    onInterstitialAdClosed();
                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                            counter = 1;
                        } else {
                            Constant.pos = pos;
                            Constant.page = page;
                            Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("check", "latest_all");
                            Constant.arrayList.clear();
                            Constant.arrayList.addAll(latestallWallpaperList);
                            mainActivity.startActivity(intent);
                            IronSource.loadInterstitial();
                        }
                    }
                });
                rv_wallpaper.setAdapter(adapterWallpaper);
            } else {
                no_wallpaper_text.setVisibility(View.VISIBLE);
            }
        } else {
            // Scroll loads append to the same list, so reassigning it and notifying redraws every
            // row, the new ones included.
            adapterWallpaper.arrayList = latestallWallpaperList;
            adapterWallpaper.notifyDataSetChanged();
        }
    }

    /**
     * No arguments are set here, so a fragment built this way keeps pos at 0 unless the caller
     * adds them.
     */
    public static Fragment_All_Latest_Popular_Wallpaper newInstance(MainActivity mainActivity) {
        return new Fragment_All_Latest_Popular_Wallpaper(mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View rootView = inflater.inflate(R.layout.fragment_all_latest_popular_wallpaper, null);

        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        // Methods is used here for the network check and to build the request body; the click
        // listener passed to it does nothing.
        methods = new Methods(mainActivity, new InterAdListener() {
            @Override
            public void onClick(int position) {

            }

        });
        latestallWallpaperList = new ArrayList<>();
        grid = new LinearLayoutManager(getContext());
        // Read before the title and before getLatestData, because both branch on pos.
        if(getArguments()!=null){
            pos=getArguments().getInt("pos");
        }
        txttitle=rootView.findViewById(R.id.txttitle);
        if(pos==1)
        {
            txttitle.setText(getResources().getString(R.string.Latest_Wallpaper));
        }
        else if(pos==2)
        {
            txttitle.setText(getResources().getString(R.string.Popular_Wallaper));

        }
        no_wallpaper_text = rootView.findViewById(R.id.no_wallpaper_text);
        loadmore=rootView.findViewById(R.id.loadmore);
        progressbar=rootView.findViewById(R.id.progressbar);

        rv_wallpaper = rootView.findViewById(R.id.rv_wallpaper);
        rv_wallpaper.setHasFixedSize(true);
        rv_wallpaper.setLayoutManager(grid);
        rv_wallpaper.setNestedScrollingEnabled(false);
        // onLoadMore only logs its pg argument. The request uses the page field, which only a
        // successful non-empty response advances.
        rv_wallpaper.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int pg, int totalItemsCount) {

                Log.e("aaaaonLoadMore","onLoadMore"+pg);
                if (!isOver) {
                        // Posting with no delay runs the load after the current scroll callback
                        // returns, not inside it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Set before the request so that call() takes the append path
                                // instead of rebuilding the adapter.
                                isScroll = true;
                                getLatestData();
                                loadmore.setVisibility(View.VISIBLE);

                            }
                        }, 0);

                }
            }
        });

       // The first load runs with isScroll still false, so call() creates the adapter.
       getLatestData();

        setHasOptionsMenu(true);
        return rootView;
    }

    public void getLatestData() {
        // Without a network only a toast is shown; page, isOver and the progress views stay as
        // they are.
        if (methods.isNetworkAvailable()){
            String method_name = null;

            // For any pos other than 1 or 2, method_name stays null and null is what gets sent.
            if(pos==1) {
                 method_name = "get_all_latest";
            }
            else if(pos==2)
            {
                method_name = "get_all_popular";
            }
            // Asks for the current page; the fixed "0" and the blank fields are passed unchanged
            // for both lists.
            Call<HomeAllWallpapers> call = ApiClient.getClient().create(ApiInterface.class).gethomewalllist(methods.getAPIRequest(
                    method_name, page, "", "", "", "", "", "", "", "", "", "", "0", "", ""
            ));
            call.enqueue(new Callback<HomeAllWallpapers>() {
                @Override
                public void onResponse(Call<HomeAllWallpapers> call, Response<HomeAllWallpapers> response) {
                    Log.e("aaaaaafff", response.body() + "");
                    progressbar.setVisibility(View.GONE);
                    loadmore.setVisibility(View.GONE);
                    ArrayList<Wallpaper> arrayList = (ArrayList<Wallpaper>) response.body().getHDPICS();
                    // An empty page marks the end of the data. page is not advanced and nothing is
                    // appended; call() shows the no-wallpaper text when nothing came at all.
                    if (arrayList.size() == 0) {
                        isOver = true;
                        call(arrayList);
                    } else {
                        // page is advanced before call(), so the click handler later records the
                        // next page, not the one just shown.
                        page++;
                        call(arrayList);
                    }
                }

                @Override
                public void onFailure(Call<HomeAllWallpapers> call, Throwable t) {
                    // On failure page and isOver stay unchanged, so the next load asks for the
                    // same page again.
                    progressbar.setVisibility(View.GONE);
                    Log.e("rrr", t.getMessage()+"");
                    Toast.makeText(mainActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadmore.setVisibility(View.GONE);
                }
            });
        }  else {
            Toast.makeText(mainActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * isScroll stays false until the first scroll-triggered load. isOver becomes true once an
     * empty page comes back and is never reset in this fragment.
     */
    private Boolean isScroll = false,isOver=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only redraws the rows already loaded; nothing is fetched again when the fragment becomes
        // visible.
        if (isVisibleToUser) {
            if (adapterWallpaper != null) {
                adapterWallpaper.notifyDataSetChanged();
            }
        }
    }
}

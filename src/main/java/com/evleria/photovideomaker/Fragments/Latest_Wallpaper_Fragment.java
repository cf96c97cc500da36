/*
 * Shows Wallpaper items in a vertical RecyclerView. It starts with the list passed to call() and
 * appends pages of up to 15 from the list passed to alllistcalls() as the user scrolls.
 * onCreateView must run before both methods, since they use the RecyclerView and layout manager it
 * creates. onAttach supplies the MainActivity that starts the detail screen. Scroll events post a
 * call to getLatestData, which copies the next slice into latestWallpaperList and hands that list
 * to the adapter. A tap fills the shared Constant.arrayList and opens WallpapaerDetail, showing an
 * interstitial first on some taps.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.EndlessRecyclerViewScrollListenerLinear;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;

public class Latest_Wallpaper_Fragment extends Fragment {

    /**
     * latestWallpaper_10 is the list given to call() and is only read after that.
     * latestWallpaperList starts as a copy of it and grows page by page. allWallpaperList is the
     * source the pages are taken from.
     */
    private ArrayList<Wallpaper> allWallpaperList, latestWallpaperList, latestWallpaper_10;
    private RecyclerView recyclerView;
    private int page = 1;
    public LatestAdapterWallpaper adapterWallpaper;
    MainActivity mainActivity;
    private int pos;
    /**
     * isOver gates onLoadMore. It is true while a load is posted but has not yet run, and it stays
     * true once getLatestData finds nothing left.
     */
    private Boolean isOver = false, isScroll = false;
    private Methods methods;
    private LinearLayoutManager grid;
    /**
     * Number of items from allWallpaperList already copied into latestWallpaperList. The
     * next page starts at this index.
     */
    int copiedCount = 0;

    public Latest_Wallpaper_Fragment() {
        super();
    }

    public void alllistcalls(ArrayList<Wallpaper> allListitem) {
        this.allWallpaperList = allListitem;
        // Uses recyclerView and grid from onCreateView, so this must not be called before the view
        // exists. Each call registers one more listener.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int pg, int totalItemsCount) {

                Log.e("aaaaonLoadMore","onLoadMore"+pg);
                // onLoadMore calls that arrive before the posted runnable runs see isOver true and
                // are dropped, so only one load runs per burst of scroll events.
                if (!isOver) {
                    isOver = true;

                    // A zero delay still defers the load to a later turn of the main thread's
                    // message queue, outside the scroll callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isOver is cleared before loading, so only getLatestData's
                            // end-of-list case can leave it set.
                            isOver = false;
                            isScroll = true;
                            getLatestData();
                        }
                    }, 0);

                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }


    /**
     * Counts taps for the interstitial. It reaches 3 on the third tap and is reset to 1 after the
     * ad branch, so taps 3, 5, 7 and so on go through the ad. All other taps open the detail
     * screen directly.
     */
    int counter = 0;

    public void call(ArrayList<Wallpaper> latestlist) {
        this.latestWallpaper_10 = latestlist;
        // Pages are appended by getLatestData to a copy, so latestWallpaper_10 stays the list
        // given here, followed on a tap by all of allWallpaperList.
        this.latestWallpaperList = new ArrayList<>(latestlist);

        // The adapter starts on latestWallpaper_10, and the first page load switches it to the
        // growing copy. Both lists begin with the same items, and pages follow in allWallpaperList
        // order, so an adapter position matches Constant.arrayList. With 10 initial items,
        // position 12 is allWallpaperList item 2 in both.
        adapterWallpaper = new LatestAdapterWallpaper(mainActivity, latestWallpaper_10, new RecyclerViewClickListener() {

            @Override
            public void onClick(int pos) {

                counter++;
                if (counter == 3) {

                    // On these clicks the detail screen opens from onInterstitialAdClosed.
                    // When no interstitial is ready, that is called at once.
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
                            intent.putExtra("pos", pos);
                            intent.putExtra("check", "home");
                            // Constant.arrayList is rebuilt on every open: the adapter's list
                            // first, then all of allWallpaperList. The pos extra indexes
                            // the first part.
                            Constant.arrayList.clear();
                            Constant.arrayList.addAll(latestWallpaper_10);
                            Constant.arrayList.addAll(allWallpaperList);
                            mainActivity.startActivity(intent);

                            // Requests the next interstitial so one may be ready for a later ad
                            // tap.
                            IronSource.loadInterstitial();

                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            // A failed show still opens the detail screen by running the close
                            // handler.
                            onInterstitialAdClosed();
                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });
                    counter = 1;
                } else {

                    Intent intent = new Intent(getActivity(), WallpapaerDetail.class);

                    intent.putExtra("pos", pos);
                    intent.putExtra("check", "home");

                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(latestWallpaper_10);
                    Constant.arrayList.addAll(allWallpaperList);
                    mainActivity.startActivity(intent);
                    // Requests an interstitial after every direct open as well, so one may be
                    // loaded by the next ad tap.
                    IronSource.loadInterstitial();

                }
            }
        });
        recyclerView.setAdapter(adapterWallpaper);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes from the XML have no container to be
        // applied against.
        View rootView = inflater.inflate(R.layout.fragment_latest_wallpaper, null);

        // Initializes IronSource for interstitials with MainActivity's app key and starts loading
        // the first ad before any tap.
        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        // Both lists start empty here and are replaced when call() and alllistcalls() run.
        allWallpaperList = new ArrayList<>();
        latestWallpaperList = new ArrayList<>();

        grid = new LinearLayoutManager(getContext());

        recyclerView = rootView.findViewById(R.id.latest_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(grid);
        recyclerView.setNestedScrollingEnabled(false);


        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Appends the next page of up to 15 items, but only while the user-visible hint is set. With
     * 40 items, copiedCount goes 0, 15, 30; then the last 10 are copied and copiedCount becomes
     * 40, and the next call sets isOver. An empty source returns without notifying and leaves
     * isOver false.
     */
    public void getLatestData() {
        // When the hint is false, nothing is copied and copiedCount stays put, so the same slice
        // is taken on a later call.
        if (getUserVisibleHint()) {
            if (allWallpaperList.size() != 0) {
                // Fewer than 15 items remain: copy the rest if there are any, otherwise mark the
                // end.
                if (allWallpaperList.size() - copiedCount < 15) {
                    if (copiedCount < allWallpaperList.size()) {
                        for (int i = 0; i <= ((allWallpaperList.size() - copiedCount) - 1); i++) {
                            latestWallpaperList.add(allWallpaperList.get(copiedCount + i));
                        }
                        copiedCount = allWallpaperList.size();
                    } else {
                        // The posted runnable cleared isOver just before this call, so the value
                        // set here stays true and the listener ignores every later onLoadMore.
                        isOver = true;
                        return;
                    }
                } else {
                    // A full page covers indexes copiedCount through copiedCount + 14.
                    for (int i = 0; i <= 14; i++) {
                        latestWallpaperList.add(allWallpaperList.get(copiedCount + i));
                    }
                    copiedCount += 15;
                }
            } else {
                return;
            }

            // The first load switches the adapter from latestWallpaper_10 to latestWallpaperList.
            // notifyDataSetChanged then rebinds all rows.
            adapterWallpaper.arrayList = latestWallpaperList;
            adapterWallpaper.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Returns a fixed label instead of the default object description.
        return "Latest";
    }
}

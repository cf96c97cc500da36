/*
 * Lists Wallpaper items vertically, starting from the list handed to call() and appending slices
 * of up to 15 from the list handed to alllistcalls() whenever the scroll listener asks for more.
 * onCreateView creates the RecyclerView and its LinearLayoutManager, which both public methods
 * need, and onAttach keeps the MainActivity that starts the detail screen. getLatestData moves
 * items from allWallpaperList into popularWallpaperList, tracked by copiedCount, and points the
 * adapter at the grown list. A tap copies the initial list and then the full list into
 * Constant.arrayList and opens WallpapaerDetail. An interstitial is shown first on the third tap
 * and on every second tap after it.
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
import com.evleria.photovideomaker.Adapter.PopularAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.EndlessRecyclerViewScrollListenerLinear;
import com.evleria.photovideomaker.Util.Methods;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;

public class Poplar_Wallpaper_Fragment extends Fragment {


    /**
     * allWallpaperList starts empty here, so a tap before alllistcalls() adds nothing after the
     * initial list. popularWallpaper_10 keeps the list from call(), and popularWallpaperList is
     * the copy that grows.
     */
    private ArrayList<Wallpaper> allWallpaperList = new ArrayList<>(), popularWallpaperList, popularWallpaper_10;
    private RecyclerView recyclerView;
    private int page = 1;
    PopularAdapterWallpaper adapterWallpaper;
    MainActivity mainActivity;
    private int pos;
    /**
     * isOver is true while a posted load is pending, and it stays true once getLatestData reaches
     * the end of allWallpaperList.
     */
    private Boolean isOver = false, isScroll = false;
    Methods methods;
    private LinearLayoutManager grid;
    /**
     * Count of items from allWallpaperList already appended. The next page starts here.
     */
    int copiedCount = 0;

    public Poplar_Wallpaper_Fragment() {
        super();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }


    /**
     * The parameter shares its name with the field, so in the copy below and in the adapter
     * argument the name means the list passed in.
     */
    public void call(ArrayList<Wallpaper> popularWallpaperList) {
        this.popularWallpaper_10 = popularWallpaperList;
        // Pages are appended by getLatestData to a copy, so popularWallpaper_10 stays the list
        // given here, followed on a tap by all of allWallpaperList.
        this.popularWallpaperList = new ArrayList<>(popularWallpaperList);

        // The adapter starts on the list passed in, the same object as popularWallpaper_10, and
        // getLatestData later points it at the copy. The copy begins with the same items, and
        // pages follow in allWallpaperList order. So with 8 initial items, position 9 is
        // allWallpaperList item 1 in both the adapter and Constant.arrayList.
        adapterWallpaper = new PopularAdapterWallpaper(getActivity(), popularWallpaperList, new PopularAdapterWallpaper.RecyclerViewClickListener() {
            @Override
            public void onClick(int pos) {
                counter++;
                if (counter == 3) {
                    // On these clicks the detail screen opens after the ad closes. If
                    // isInterstitialReady is false, it opens at once.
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
                            intent.putExtra("check", "home");
                            intent.putExtra("pos", pos);
                            // Rebuilt on each open, so WallpapaerDetail reads the initial list
                            // followed by every item of allWallpaperList, whether paged in yet or
                            // not.
                            Constant.arrayList.clear();
                            Constant.arrayList.addAll(popularWallpaper_10);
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
                    // Reset to 1 rather than 0, so the next ad comes two taps later.
                    counter = 1;
                } else {
                    Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                    intent.putExtra("check", "home");
                    intent.putExtra("pos", pos);
                    Constant.arrayList.clear();
                    Constant.arrayList.addAll(popularWallpaper_10);
                    Constant.arrayList.addAll(allWallpaperList);

                    mainActivity.startActivity(intent);
                    IronSource.loadInterstitial();

                }
            }
        });

        recyclerView.setAdapter(adapterWallpaper);

    }

    /**
     * allWallpaperList is set only here, never in onCreateView, so the listener that
     * reaches getLatestData exists only after this. call() must also have run, since pages are
     * appended to popularWallpaperList.
     */
    public void alllistcalls(ArrayList<Wallpaper> allListitem) {
        this.allWallpaperList = allListitem;

        // Uses recyclerView and grid from onCreateView, so the view must exist before this runs.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListenerLinear(grid) {
            @Override
            public void onLoadMore(int pg, int totalItemsCount) {
                Log.e("aaaaonLoadMore","onLoadMore"+pg);
                // Drops onLoadMore calls that arrive while a load is already posted.
                if (!isOver) {
                    isOver = true;

                    // A zero delay still moves the load out of the scroll callback to a later turn
                    // of the main thread's queue.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isOver is cleared first, so only the end-of-list branch of
                            // getLatestData can leave it set.
                            isOver = false;
                            isScroll = true;
                            getLatestData();
                        }
                    }, 0);

                }
            }
        });
    }

    /**
     * Tap counter: ads come on taps 3, 5, 7 and so on, and the other taps open the detail screen
     * directly.
     */
    int counter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes from the XML have no container to be
        // applied against.
        View rootView = inflater.inflate(R.layout.fragment_popular_wallpaper, null);
        // Initializes IronSource for interstitials with MainActivity's app key and starts loading
        // the first ad before any tap.
        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        grid = new LinearLayoutManager(getContext());

        recyclerView = rootView.findViewById(R.id.popular_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(grid);
        recyclerView.setNestedScrollingEnabled(false);


        setHasOptionsMenu(true);
        return rootView;

    }

    /**
     * Only loads while the user-visible hint is set. With 20 items, the first call copies 15
     * (copiedCount 15), the second copies the last 5 (copiedCount 20), and the third sets isOver.
     * An empty source returns and changes nothing.
     */
    public void getLatestData() {


        // When the hint is false, nothing is copied and copiedCount is unchanged, so the same
        // slice is taken on a later call.
        if (getUserVisibleHint()) {

            if (allWallpaperList.size() != 0) {
                // Fewer than 15 items remain: copy the rest if any are left, otherwise mark the
                // end.
                if (allWallpaperList.size() - copiedCount < 15) {
                    if (copiedCount < allWallpaperList.size()) {
                        for (int i = 0; i <= ((allWallpaperList.size() - copiedCount) - 1); i++) {
                            popularWallpaperList.add(allWallpaperList.get(copiedCount + i));
                        }
                        copiedCount = allWallpaperList.size();
                    } else {
                        // Since the runnable cleared isOver just before this call, the value set
                        // here stays true and later onLoadMore calls are ignored.
                        isOver = true;
                        return;
                    }
                } else {
                    // A full page covers indexes copiedCount through copiedCount + 14.
                    for (int i = 0; i <= 14; i++) {
                        popularWallpaperList.add(allWallpaperList.get(copiedCount + i));
                    }
                    copiedCount += 15;
                }
            } else {
                return;
            }

            // The first load switches the adapter from the initial list to the growing copy.
            // notifyDataSetChanged then rebinds all rows.
            adapterWallpaper.arrayList = popularWallpaperList;
            adapterWallpaper.notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public String toString() {
        // Returns a fixed label instead of the default object description.
        return "Popular";
    }
}

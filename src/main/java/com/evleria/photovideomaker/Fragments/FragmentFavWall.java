/*
 * Shows the wallpapers saved as favourites in the local database as a vertical list, and switches
 * to a no-favourites text when there are none. onCreateView prepares the interstitial ad, the
 * database helper and the list, then getFavData reads the favourites and attaches an adapter whose
 * clicks open the detail screen. setUserVisibleHint rereads the database each time the fragment
 * becomes visible, replacing arrayList's contents in place and then notifying the adapter built
 * over it. A click copies arrayList into the shared Constant.arrayList before it starts the detail
 * screen, so the position sent in the intent indexes that copy.
 */
package com.evleria.photovideomaker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.DBHelper;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.ArrayList;

public class FragmentFavWall extends Fragment {
    TextView no_fav_text;
    private RecyclerView recyclerView;
    private LinearLayoutManager grid;
    MainActivity mainActivity;
    private ArrayList<Wallpaper> arrayList;
    private LatestAdapterWallpaper adapter;
    private DBHelper dbHelper;
    private Methods methods;
    /**
     * Counts clicks toward the next interstitial. It reaches 3 on the third click, which tries an
     * ad and resets it to 1. After that an ad is tried on every second click: the fifth, the
     * seventh and so on.
     */
    int counter = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException; the reference
        // is used later to start the detail screen.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);

        no_fav_text = rootView.findViewById(R.id.no_fav_text);

        // Initialises the interstitial unit and starts loading an ad each time the view is
        // created, so one can be ready when a click calls Methods.showInterstitial.
        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        // Makes a fresh list for each view. getFavData only appends, so a new list keeps rows from
        // a previous view from being added twice.
        arrayList = new ArrayList<>();
        dbHelper = new DBHelper(getActivity());
        grid = new LinearLayoutManager(getContext());

        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(grid);

        // Runs only after recyclerView and dbHelper exist, because getFavData uses both.
        getFavData();
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Shows the no-favourites text and hides the list when arrayList is empty, and does the
     * reverse otherwise. It must be called after every change to arrayList.
     */
    private void setExmptTextView() {
        if (arrayList.size() == 0) {
            no_fav_text.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            no_fav_text.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the favourites to arrayList without clearing it. The adapter is created for each new
     * list view, over that view's arrayList; otherwise it is only notified.
     */
    private void getFavData() {
        arrayList.addAll(dbHelper.getWallpapers("fav", "", "", ""));
        // A newly inflated RecyclerView has no adapter, so the first load after onCreateView
        // builds one; a later call finds it and only redraws.
        if (recyclerView.getAdapter() == null) {
            adapter = new LatestAdapterWallpaper(getActivity(), arrayList, new RecyclerViewClickListener() {
                @Override
                public void onClick(final int position) {
                    // Every third click goes through an interstitial first
                    counter++;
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
                                // Runs after an ad was shown and closed, or at once when none
                                // could be shown, so the detail screen opens behind no ad.
                                Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                                intent.putExtra("pos", position);
                                intent.putExtra("check", "favorite");
                                // Replaces the shared list with this fragment's current
                                // favourites, so the position put in the intent points at the same
                                // item there.
                                Constant.arrayList.clear();
                                Constant.arrayList.addAll(arrayList);
                                mainActivity.startActivity(intent);
                                // Starts loading the next interstitial, so one may be ready at the
                                // next ad click.
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
                                // Routing a failed show through the close handler still opens the
                                // detail screen, so the click is not lost.
                                onInterstitialAdClosed();
                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });
                        counter = 1;
                    } else {
                        Intent intent = new Intent(getActivity(), WallpapaerDetail.class);
                        intent.putExtra("pos", position);
                        intent.putExtra("check", "favorite");
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(arrayList);
                        mainActivity.startActivity(intent);
                        IronSource.loadInterstitial();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setExmptTextView();
    }

    /**
     * Returns the index of the first item whose id equals id. It returns 0 when nothing matches or
     * the list is empty, so a miss cannot be told apart from a match at index 0. A null id throws
     * NullPointerException once the list has an item.
     */
    private int getPosition(String id) {
        int pos = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if (id.equals(arrayList.get(i).getId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // dbHelper is null until onCreateView has run, so a visibility change before the view
            // exists skips the reload. Clearing first makes the list a fresh copy of the database
            // rather than appending duplicates.
            if (dbHelper != null) {
                arrayList.clear();
                arrayList.addAll(dbHelper.getWallpapers("fav", "", "", ""));
                setExmptTextView();
            }
            // The adapter exists only after getFavData has run; the redraw shows the reloaded
            // rows.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

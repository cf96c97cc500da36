/*
 * Hosts the home screen: a banner image, a search box, a settings button and a two-tab pager that
 * holds a latest and a popular wallpaper list. onCreateView builds the pager and then asks the
 * server for the home screen data. That reply loads the banner, passes the latest and popular
 * lists to the two child fragments through call, and starts a background task that sends a second
 * request for all wallpapers. The second reply goes to both children through alllistcalls. Showing
 * this fragment again makes both children's adapters redraw.
 */
package com.evleria.photovideomaker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.SearchWallActivity;
import com.evleria.photovideomaker.Activity.Setting_Activity;
import com.evleria.photovideomaker.Adapter.MyPagerAdapter;
import com.evleria.photovideomaker.Model.HDPICS_Homescreen;
import com.evleria.photovideomaker.Model.HomeAllWallpapers;
import com.evleria.photovideomaker.Model.HomeScreen;
import com.evleria.photovideomaker.Model.HomeSearchBanner;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Home extends Fragment implements TabLayout.OnTabSelectedListener {


    TabLayout tabLayout;
    Context context;
    Methods methods;
    ImageView img, img_setting;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    AsyncTask<Void, Void, Void> a;
    ViewPager vp;
    MainActivity mainActivity;

    /**
     * The system uses this no-argument constructor when it recreates the fragment.
     */
    public Fragment_Home() {
    }

    /**
     * The activity stored here is overwritten in onAttach by the hosting context, so the host must
     * still be a MainActivity.
     */
    public Fragment_Home(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    public static Fragment_Home newInstance(MainActivity mainActivity) {

        return new Fragment_Home(mainActivity);
    }


    Poplar_Wallpaper_Fragment poplar_wallpaper_fragment;
    Latest_Wallpaper_Fragment latest_wallpaper_fragment;
    EditText editText_home_fragment;
    private ArrayList<Wallpaper> latestWallpaper;
    private ArrayList<Wallpaper> popularWallpaper;
    private ImageView imageView_search_home_fragment;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a MainActivity makes this cast throw ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        latestWallpaper = new ArrayList<>();
        popularWallpaper = new ArrayList<>();
        vp = rootView.findViewById(R.id.mViewpager_ID);
        // These fresh tab fragments are the defaults; the loop below swaps in any that the child
        // manager already holds.
        latest_wallpaper_fragment = new Latest_Wallpaper_Fragment();
        poplar_wallpaper_fragment = new Poplar_Wallpaper_Fragment();
        // After a restore the pager shows the tabs kept by the child fragment manager, so those
        // are the ones to fill.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof Latest_Wallpaper_Fragment) {
                latest_wallpaper_fragment = (Latest_Wallpaper_Fragment) child;
            } else if (child instanceof Poplar_Wallpaper_Fragment) {
                poplar_wallpaper_fragment = (Poplar_Wallpaper_Fragment) child;
            }
        }
        addPages();
        editText_home_fragment = rootView.findViewById(R.id.editText_home_fragment);

        imageView_search_home_fragment = rootView.findViewById(R.id.imageView_search_home_fragment);
        imageView_search_home_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query reaches the search screen through the static Constant.search_item, not
                // through the intent. An empty box passes an empty string.
                Constant.search_item = editText_home_fragment.getText().toString();
                Intent intent = new Intent(getActivity(), SearchWallActivity.class);
                startActivity(intent);
            }
        });
        tabLayout = rootView.findViewById(R.id.mTab_ID);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(vp);
        // Selecting a tab moves the pager to the page at the same index.
        tabLayout.setOnTabSelectedListener(this);
        img = rootView.findViewById(R.id.top_image);
        img_setting = rootView.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Setting_Activity.class);
                startActivity(i);
            }
        });
        methods = new Methods(getActivity());
        if (methods.isNetworkAvailable()) {
            // Retrofit delivers this reply on the main thread on Android. Everything loaded later
            // starts from it, so nothing more is fetched if this request fails or there is no
            // network.
            ApiClient.getClient().create(ApiInterface.class).gethomescreen(methods.getAPIRequest("home_screen", 0, "", "", "", "", "", "", "", "", "", "", "0", "", "")).enqueue(new Callback<HomeScreen>() {
                @Override
                public void onResponse(Call<HomeScreen> call, Response<HomeScreen> response) {
                    Log.e("aaaa", "" + response.body());
                    // The response needs at least one search banner: get(0) is read from it, so an
                    // empty one throws.
                    HDPICS_Homescreen hdpics = response.body().getHDPICS();
                    String appHomeSearchBanner = hdpics.getHomeSearchBanner().get(0).getAppHomeSearchBanner();
                    Log.e("aaaa", "" + appHomeSearchBanner);
                    Picasso.get().load(appHomeSearchBanner).into(img);
                    latestWallpaper = (ArrayList<Wallpaper>) hdpics.getLatestWallpaper();
                    popularWallpaper = (ArrayList<Wallpaper>) hdpics.getPopularWallpaper();
                    Log.e("datata", "" + latestWallpaper.size());
                    // Each child receives its list through call. These are the same instances that
                    // addPages put into the pager.
                    latest_wallpaper_fragment.call(latestWallpaper);
                    poplar_wallpaper_fragment.call(popularWallpaper);
                    Log.e("datata", "" + popularWallpaper.size());
                    // The all-wallpapers request is started only now, after the first reply has
                    // reached the children, so the two sets of data arrive in that order.
                    new AsyncCaller().execute();
                }

                @Override
                public void onFailure(Call<HomeScreen> call, Throwable t) {
                    Log.e("rrr", "" + t.toString());
                    Toast.makeText(mainActivity, "" + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    /**
     * Runs allwallpaperget off the main thread. The request it makes is itself asynchronous, so
     * the task ends as soon as the request is queued, and the reply comes back through Retrofit's
     * callback.
     */
    private class AsyncCaller extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            allwallpaperget();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }

    }

    /**
     * Fetches every wallpaper in one request and passes the same list object to both children, so
     * both get identical data.
     */
    private void allwallpaperget() {
        if (methods.isNetworkAvailable()) {
            ApiClient.getClient().create(ApiInterface.class).gethomewalllist(methods.getAPIRequest("home_all_wallpapers", 0, "", "", "", "", "", "", "", "", "", "", "0", "", "")).enqueue(new Callback<HomeAllWallpapers>() {
                @Override
                public void onResponse(Call<HomeAllWallpapers> call, Response<HomeAllWallpapers> response) {
                    Log.e("aaaaaafff", "" + response.body());
                    ArrayList<Wallpaper> homeallWallpaper = (ArrayList<Wallpaper>) response.body().getHDPICS();
                    latest_wallpaper_fragment.alllistcalls(homeallWallpaper);
                    poplar_wallpaper_fragment.alllistcalls(homeallWallpaper);
                }

                @Override
                public void onFailure(Call<HomeAllWallpapers> call, Throwable t) {
                    Log.e("rrr", "" + t.getMessage());
                    Toast.makeText(mainActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // This runs on the background task's thread; the toast needs the main one.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Tab order follows the order of addFragment: latest at index 0, popular at index 1. The pages
     * belong to this fragment's child fragment manager.
     */
    private void addPages() {

        MyPagerAdapter myPageradapter = new MyPagerAdapter(getChildFragmentManager());
        myPageradapter.addFragment(latest_wallpaper_fragment);
        myPageradapter.addFragment(poplar_wallpaper_fragment);

        vp.setAdapter(myPageradapter);
    }


    public void TestUpload() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vp.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * This can run before the children or their adapters exist, hence the null checks. It only
     * redraws and does not fetch anything.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (latest_wallpaper_fragment != null && latest_wallpaper_fragment.adapterWallpaper != null) {
                latest_wallpaper_fragment.adapterWallpaper.notifyDataSetChanged();
            }
            if (poplar_wallpaper_fragment != null && poplar_wallpaper_fragment.adapterWallpaper != null) {
                poplar_wallpaper_fragment.adapterWallpaper.notifyDataSetChanged();
            }
        }
    }


}

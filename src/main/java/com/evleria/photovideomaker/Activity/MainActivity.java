/*
 * Builds the start screen: Fresco is set up once per process, then seven pages go into a
 * MyPagerAdapter in a fixed order and a TabLayout follows the pager. The titles array and the
 * addFragment calls must keep the same order and length, since tab i takes titles[i] and the pager
 * keeps titles.length - 1 pages alive besides the current one. The latest and popular pages share
 * one fragment class and differ only in the "pos" argument that listPage sets.
 */
package com.evleria.photovideomaker.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Adapter.MyPagerAdapter;
import com.evleria.photovideomaker.Fragments.FragmentFavWall;
import com.evleria.photovideomaker.Fragments.Fragment_All_Latest_Popular_Wallpaper;
import com.evleria.photovideomaker.Fragments.Fragment_Category_Collection;
import com.evleria.photovideomaker.Fragments.Fragment_Color_Collection;
import com.evleria.photovideomaker.Fragments.Fragment_Download_Wallpaper;
import com.evleria.photovideomaker.Fragments.Fragment_Home;
import com.evleria.photovideomaker.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.material.tabs.TabLayout;

/**
 * The start screen: the app's pages in a pager with a tab each.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The ad network's app key; no key is issued for this build, and the ad stand-in needs none.
     */
    public static final String APP_KEY = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be ready before any Drawee view is inflated; its Java-only pipeline is used.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                    .build(), null, false);
        }
        setContentView(R.layout.activity_main);

        int[] titles = {R.string.tab_home, R.string.tab_latest, R.string.tab_popular, R.string.tab_category,
                R.string.tab_color, R.string.tab_favorite, R.string.tab_download};
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(Fragment_Home.newInstance(this));
        adapter.addFragment(listPage(1));
        adapter.addFragment(listPage(2));
        adapter.addFragment(new Fragment_Category_Collection());
        adapter.addFragment(new Fragment_Color_Collection());
        adapter.addFragment(new FragmentFavWall());
        adapter.addFragment(new Fragment_Download_Wallpaper());
        ViewPager viewPager = findViewById(R.id.vp_main);
        // With seven titles the limit is 6, so all seven pages stay created once built and swiping
        // back does not rebuild a page.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tab_main);
        // setupWithViewPager makes one tab per adapter page, titled by
        // MyPagerAdapter.getPageTitle, which is each fragment's toString(); the loop below then
        // replaces those titles with the string resources by index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    /**
     * The latest (pos 1) or popular (pos 2) page.
     */
    private Fragment_All_Latest_Popular_Wallpaper listPage(int pos) {
        // The pos value travels in the fragment's arguments Bundle under the key "pos", which
        // Android keeps when it recreates the fragment.
        Fragment_All_Latest_Popular_Wallpaper fragment = Fragment_All_Latest_Popular_Wallpaper.newInstance(this);
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }
}

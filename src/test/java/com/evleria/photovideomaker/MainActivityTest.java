package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start: MainActivity opens with its seven pages. It also writes what the screen shows to
 * target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTest {

    @Test
    public void opensWithItsPages() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        TabLayout tabs = activity.findViewById(R.id.tab_main);
        String[] names = {"Home", "Latest", "Popular", "Category", "Colour", "Favourites", "Downloads"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(7, pager.getAdapter().getCount());
        ImageView banner = activity.findViewById(R.id.top_image);
        waitFor("the banner", () -> shownColor(banner) == imageColor("banner.png"));
        RecyclerView latest = list(root(activity), R.id.latest_recycler, 10);
        waitFor("the newest wallpaper", () -> latest.findViewHolderForAdapterPosition(0) != null
                && shownColor(latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.latest_img)) == imageColor("w24.png"));
        screenshot(activity, "main-screen.png");
    }
}

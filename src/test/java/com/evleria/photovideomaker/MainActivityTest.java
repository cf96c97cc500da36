/*
 * Robolectric tests of the main screen that build MainActivity through setup() and then read its
 * views. The first test checks the tab titles against the pager's page count, and waits until the
 * banner and the first item of the latest list show the expected images. The second test checks
 * that, after recreate(), the two wallpaper-list pages come back once each with their titles. The
 * third makes five server methods fail and checks that each page reports an error in a toast.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Fragments.Fragment_All_Latest_Popular_Wallpaper;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The order matters: name i must be the text of tab i, so moving a tab in the app fails
        // the loop below.
        String[] names = {"Home", "Latest", "Popular", "Category", "Colour", "Favourites", "Downloads"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.vp_main);
        // Checked apart from the tab count, so both the tab strip and the adapter's page count are
        // held to seven.
        assertEquals(7, pager.getAdapter().getCount());
        ImageView banner = activity.findViewById(R.id.top_image);
        // The colour is checked inside waitFor rather than asserted once, because the test allows
        // the image to arrive after setup returns.
        waitFor("the banner", () -> shownColor(banner) == imageColor("banner.png"));
        RecyclerView latest = list(root(activity), R.id.latest_recycler, 10);
        // findViewHolderForAdapterPosition gives null until position 0 is laid out, so the first
        // clause keeps the second from reading a missing holder.
        waitFor("the newest wallpaper", () -> latest.findViewHolderForAdapterPosition(0) != null
                && shownColor(latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.latest_img)) == imageColor("w24.png"));
        screenshot(activity, "main-screen.png");
    }

    @Test
    public void aRecreatedMainActivityShowsItsPagesAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        list(root(controller.get()), R.id.latest_recycler, 10);
        // recreate() replaces the activity instance, so controller.get() is called again below
        // instead of keeping the earlier reference.
        controller.recreate();
        list(root(controller.get()), R.id.latest_recycler, 10);
        List<String> titles = new ArrayList<>();
        // The restored fragments are scanned and only Fragment_All_Latest_Popular_Wallpaper pages
        // are read. Exactly two titles, in this order, must result, so a page restored twice adds
        // a third title and fails the assert.
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof Fragment_All_Latest_Popular_Wallpaper) {
                list(page.getView(), R.id.rv_wallpaper, 10);
                titles.add(((TextView) page.getView().findViewById(R.id.txttitle)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Latest Wallpapers", "Popular Wallpapers"), titles);
    }

    @Test
    public void aFailingServerCrashesNoPage() {
        // Five methods fail, so the count of 5 below allows one toast per failing request, no more
        // and no fewer.
        serverFails("home_screen", "get_all_latest", "get_all_popular", "get_all_category", "get_all_color");
        MainActivity main = startMain();
        waitFor("an error on each page", () -> ShadowToast.shownToastCount() == 5);
        // Both forms must appear: at least one toast carries the exception text and another
        // carries only the status.
        assertTrue(ShadowToast.showedToast("java.io.IOException: HTTP 500") && ShadowToast.showedToast("HTTP 500"));
        // With the server failing, this list is left without any adapter at all, as opposed to an
        // adapter with zero items.
        assertEquals(null, ((RecyclerView) showPage(main, 3).findViewById(R.id.rv_color_collection)).getAdapter());
    }
}

/*
 * Checks the home page of MainActivity: the banner, the first ten items of the Latest and Popular
 * tabs, the pages appended as the Latest list is scrolled, and that a tap opens the detail on the
 * tapped wallpaper with Constant.arrayList in the list's order. ids turns a wallpaper list into
 * its id strings and is reused by the other tests. One test feeds a tab fragment's alllistcalls a
 * built list to reach a last page of one item.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Adapter.PopularAdapterWallpaper;
import com.evleria.photovideomaker.Fragments.Latest_Wallpaper_Fragment;
import com.evleria.photovideomaker.Fragments.Poplar_Wallpaper_Fragment;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.Util.Constant;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home: the banner and the Latest / Popular tabs from home_screen, grown 15 at a time from
 * home_all_wallpapers; a tap opens the detail on that wallpaper, every third through the ad.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

    /**
     * Keeps the list's order, so an expected id list also checks sorting.
     */
    static List<String> ids(List<Wallpaper> list) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper w : list) {
            ids.add(w.getId());
        }
        return ids;
    }

    @Test
    public void tabsShowTheServersWallpapersAndGrowOnScroll() {
        MainActivity main = startMain();
        View home = root(main);
        waitFor("the banner", () -> AppTest.shownColor(home.findViewById(R.id.top_image)) == imageColor("banner.png"));

        RecyclerView latest = list(home, R.id.latest_recycler, 10);
        LatestAdapterWallpaper latestAdapter = (LatestAdapterWallpaper) latest.getAdapter();
        // The first ten are ids 24 down to 15, newest first.
        assertEquals(Arrays.asList("24", "23", "22", "21", "20", "19", "18", "17", "16", "15"), ids(latestAdapter.arrayList));

        // Scrolling to the end appends the next 15 of home_all_wallpapers (newest first), then the
        // last 9, then nothing.
        waitFor("the next 15", () -> {
            latest.scrollBy(0, 100000);
            // 10 shown plus a page of 15 gives 25.
            return latestAdapter.getItemCount() == 25;
        });
        // The appended page starts again from the newest, so positions 10 to 12 are 24, 23, 22.
        assertEquals(Arrays.asList("24", "23", "22"), ids(latestAdapter.arrayList.subList(10, 13)));
        waitFor("the last 9", () -> {
            latest.scrollBy(0, 100000);
            // 25 plus the last 9 gives 34.
            return latestAdapter.getItemCount() == 34;
        });
        latest.scrollBy(0, 100000);
        waitFor("idle", () -> true);
        // A further scroll adds nothing once the source is used up.
        assertEquals(34, latestAdapter.getItemCount());

        RecyclerView popular = list(home, R.id.popular_recycler, 10);
        List<Wallpaper> popularList = ((PopularAdapterWallpaper) popular.getAdapter()).arrayList;
        for (int i = 1; i < popularList.size(); i++) {
            // Popular is ordered by download count, highest first; equal counts may sit side by
            // side.
            assertTrue(Integer.parseInt(popularList.get(i - 1).getDownloadCount()) >= Integer.parseInt(popularList.get(i).getDownloadCount()));
        }
        assertEquals(10, popularList.size());
    }

    @Test
    public void aTapOpensTheDetailOnThatWallpaperEveryThirdThroughTheAd() {
        MainActivity main = startMain();
        RecyclerView latest = list(root(main), R.id.latest_recycler, 10);
        int[] taps = {2, 5, 7};
        for (int position : taps) {
            tap(latest, position, R.id.latest_img);
            Intent intent = nextStarted(main);
            // The tapped position reaches the detail as the "pos" extra.
            assertEquals(position, intent.getIntExtra("pos", -1));
            String name = ((LatestAdapterWallpaper) latest.getAdapter()).arrayList.get(position).getPicsName();
            // Constant.arrayList is in the same order as the adapter, so the detail can index it
            // with that position.
            assertEquals(name, Constant.arrayList.get(position).getPicsName());
            WallpapaerDetail detail = open(WallpapaerDetail.class, intent);
            assertEquals(name, ((TextView) detail.findViewById(R.id.wallpaper_name)).getText().toString());
        }
    }

    @Test
    public void theAdTapOpensTheDetailAlsoWhenNoAdIsReady() {
        MainActivity main = startMain();
        RecyclerView latest = list(root(main), R.id.latest_recycler, 10);
        // The "pos" extra still holds the tapped position, 1 on Latest and 2 on Popular.
        assertEquals(1, thirdTapWithoutAd(main, () -> tap(latest, 1, R.id.latest_img)).getIntExtra("pos", -1));
        RecyclerView popular = list(root(main), R.id.popular_recycler, 10);
        assertEquals(2, thirdTapWithoutAd(main, () -> tap(popular, 2, R.id.latest_img)).getIntExtra("pos", -1));
    }

    /**
     * A source list with one wallpaper after its full pages of 15 shows that one too.
     */
    @Test
    public void aLastPageOfOneIsShown() {
        MainActivity main = startMain();
        ViewPager tabs = main.findViewById(R.id.mViewpager_ID);
        for (int tab = 0; tab < 2; tab++) {
            // Switches tab without animation so its list is laid out at once.
            tabs.setCurrentItem(tab, false);
            RecyclerView list = list(root(main), tab == 0 ? R.id.latest_recycler : R.id.popular_recycler, 10);
            waitFor("the next 15", () -> {
                // Scrolls only while ten are shown, so exactly one page of 15 is appended, giving
                // 25.
                if (list.getAdapter().getItemCount() == 10) {
                    list.scrollBy(0, 100000);
                }
                return list.getAdapter().getItemCount() == 25;
            });
            List<Wallpaper> shown = tab == 0 ? ((LatestAdapterWallpaper) list.getAdapter()).arrayList : ((PopularAdapterWallpaper) list.getAdapter()).arrayList;
            ArrayList<Wallpaper> source = new ArrayList<>(shown.subList(10, 25));
            // The source is 16 items: one full page of 15 plus one more.
            source.add(shown.get(0));
            Fragment fragment = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab);
            if (tab == 0) {
                ((Latest_Wallpaper_Fragment) fragment).alllistcalls(source);
            } else {
                ((Poplar_Wallpaper_Fragment) fragment).alllistcalls(source);
            }
            // The first page was already appended, so the next scroll adds only the one left: 25
            // becomes 26.
            waitFor("the last one", () -> {
                list.scrollBy(0, 100000);
                return list.getAdapter().getItemCount() == 26;
            });
        }
    }

    @Test
    public void aFailingAllWallpapersRequestLeavesTheTabsAsTheyAre() {
        serverFails("home_all_wallpapers");
        MainActivity main = startMain();
        // The failed request is reported as a toast with the HTTP status.
        waitFor("the error", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // The first ten items from home_screen stay in both tabs.
        assertEquals(10, list(root(main), R.id.latest_recycler, 10).getAdapter().getItemCount());
        assertEquals(10, list(root(main), R.id.popular_recycler, 10).getAdapter().getItemCount());
    }
}

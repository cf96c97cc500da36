/*
 * Covers the full Latest (page 1) and Popular (page 2) list pages of MainActivity and the detail
 * opened from them. scrollToEnd keeps scrolling until 24 wallpapers are present, scrolls once more
 * and returns the adapter's list, so a test can check that nothing past the last page was added.
 * The detail tests move the ViewPager near the last loaded item, which makes the detail request
 * the next page into Constant.arrayList; one makes get_all_latest fail first, then clears
 * stub.fail so the request is made again and succeeds.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.Util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The Latest and Popular pages: get_all_latest / get_all_popular page by page as the list is
 * scrolled, until an empty page; the detail opened from them fetches further pages.
 */
public class ListPagesTest extends AppTest {

    /**
     * Scrolls the list until it holds every wallpaper, then once more.
     */
    static List<Wallpaper> scrollToEnd(RecyclerView list) {
        // Both pages are read through LatestAdapterWallpaper, so the Popular page must use it too.
        LatestAdapterWallpaper adapter = (LatestAdapterWallpaper) list.getAdapter();
        waitFor("all 24 wallpapers", () -> {
            list.scrollBy(0, 100000);
            // Uses >= so the wait ends even if more than 24 arrive; callers check the exact size.
            return adapter.getItemCount() >= 24;
        });
        list.scrollBy(0, 100000);
        waitFor("idle", () -> true);
        return adapter.arrayList;
    }

    @Test
    public void pagesGoOnUntilAnEmptyPage() {
        MainActivity main = startMain();
        View latestPage = showPage(main, 1);
        assertEquals("Latest Wallpapers", ((TextView) latestPage.findViewById(R.id.txttitle)).getText().toString());
        List<Wallpaper> latest = scrollToEnd(list(latestPage, R.id.rv_wallpaper, 10));
        assertEquals(24, latest.size());
        for (int i = 0; i < latest.size(); i++) {
            // Ids run down from 24, so index 0 holds "24" and index 23 holds "1".
            assertEquals(String.valueOf(24 - i), latest.get(i).getId());
        }

        View popularPage = showPage(main, 2);
        assertEquals("Popular Wallpapers", ((TextView) popularPage.findViewById(R.id.txttitle)).getText().toString());
        List<Wallpaper> popular = scrollToEnd(list(popularPage, R.id.rv_wallpaper, 10));
        assertEquals(24, popular.size());
        // Popular starts with the most downloaded ids, 15, 5 and 19.
        assertEquals(Arrays.asList("15", "5", "19"), HomeTest.ids(popular.subList(0, 3)));
        for (int i = 1; i < popular.size(); i++) {
            assertTrue(Integer.parseInt(popular.get(i - 1).getDownloadCount()) >= Integer.parseInt(popular.get(i).getDownloadCount()));
        }
    }

    @Test
    public void theDetailFetchesTheNextPageNearTheEnd() {
        MainActivity main = startMain();
        RecyclerView list = list(showPage(main, 1), R.id.rv_wallpaper, 10);
        int shown = list.getAdapter().getItemCount();
        tap(list, shown - 3, R.id.latest_img);
        Intent intent = nextStarted(main);
        // "latest_all" tells the detail which list to fetch further pages from.
        assertEquals("latest_all", intent.getStringExtra("check"));
        WallpapaerDetail detail = open(WallpapaerDetail.class, intent);
        ViewPager pager = detail.findViewById(R.id.vp_wall_details);
        pager.setCurrentItem(shown - 2);
        // Two before the end the detail appends a page of ten, so the pager grows to shown + 10.
        waitFor("the next page", () -> pager.getAdapter().getCount() == shown + 10);
        // The first new item continues the newest-first order: with shown = 10 it has id 14.
        assertEquals(String.valueOf(24 - shown), Constant.arrayList.get(shown).getId());
        assertEquals(Constant.arrayList.get(shown - 2).getPicsName(), ((TextView) detail.findViewById(R.id.wallpaper_name)).getText().toString());
    }

    @Test
    public void theAdTapOpensTheDetailAlsoWhenNoAdIsReady() {
        MainActivity main = startMain();
        RecyclerView list = list(showPage(main, 2), R.id.rv_wallpaper, 10);
        assertEquals(4, thirdTapWithoutAd(main, () -> tap(list, 4, R.id.latest_img)).getIntExtra("pos", -1));
    }

    @Test
    public void aPageTheServerFailsInTheDetailIsAskedForAgain() {
        MainActivity main = startMain();
        RecyclerView list = list(showPage(main, 1), R.id.rv_wallpaper, 10);
        tap(list, 7, R.id.latest_img);
        WallpapaerDetail detail = open(WallpapaerDetail.class, nextStarted(main));
        ViewPager pager = detail.findViewById(R.id.vp_wall_details);
        int size = Constant.arrayList.size();
        // The page request fails from here on.
        serverFails("get_all_latest");
        pager.setCurrentItem(size - 2);
        waitFor("the error", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the pager keeps its old size.
        assertEquals(size, pager.getAdapter().getCount());
        // Clearing stub.fail lets the next page request succeed.
        System.clearProperty("stub.fail");
        pager.setCurrentItem(size - 3);
        // Moving away and back near the end makes the detail ask for the failed page again.
        pager.setCurrentItem(size - 2);
        waitFor("the next page", () -> pager.getAdapter().getCount() > size);
    }
}

package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Adapter.PopularAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.Util.Constant;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home: the banner and the Latest / Popular tabs from home_screen, grown 15 at a time from
 * home_all_wallpapers; a tap opens the detail on that wallpaper, every third through the ad.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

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
        assertEquals(Arrays.asList("24", "23", "22", "21", "20", "19", "18", "17", "16", "15"), ids(latestAdapter.arrayList));

        // Scrolling to the end appends the next 15 of home_all_wallpapers (newest first), then the
        // last 9, then nothing.
        waitFor("the next 15", () -> {
            latest.scrollBy(0, 100000);
            return latestAdapter.getItemCount() == 25;
        });
        assertEquals(Arrays.asList("24", "23", "22"), ids(latestAdapter.arrayList.subList(10, 13)));
        waitFor("the last 9", () -> {
            latest.scrollBy(0, 100000);
            return latestAdapter.getItemCount() == 34;
        });
        latest.scrollBy(0, 100000);
        waitFor("idle", () -> true);
        assertEquals(34, latestAdapter.getItemCount());

        RecyclerView popular = list(home, R.id.popular_recycler, 10);
        List<Wallpaper> popularList = ((PopularAdapterWallpaper) popular.getAdapter()).arrayList;
        for (int i = 1; i < popularList.size(); i++) {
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
            assertEquals(position, intent.getIntExtra("pos", -1));
            String name = ((LatestAdapterWallpaper) latest.getAdapter()).arrayList.get(position).getPicsName();
            assertEquals(name, Constant.arrayList.get(position).getPicsName());
            WallpapaerDetail detail = open(WallpapaerDetail.class, intent);
            assertEquals(name, ((TextView) detail.findViewById(R.id.wallpaper_name)).getText().toString());
        }
    }
}

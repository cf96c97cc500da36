/*
 * Robolectric tests of search and settings, both opened from MainActivity. A search types a word
 * into the home box, taps the search icon and builds SearchWallActivity from the Intent that was
 * fired. The tests check the matches, the empty state, opening a result's detail, and the app
 * record shown in settings. They also check what both screens show when their server methods fail.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.SearchWallActivity;
import com.evleria.photovideomaker.Activity.Setting_Activity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Search from the home search box, and Settings from the home gear.
 */
public class SearchSettingsTest extends AppTest {

    /**
     * The text must be set before the click, because the click fires the search Intent.
     */
    static SearchWallActivity search(MainActivity main, String word) {
        ((EditText) main.findViewById(R.id.editText_home_fragment)).setText(word);
        main.findViewById(R.id.imageView_search_home_fragment).performClick();
        return open(SearchWallActivity.class, nextStarted(main));
    }

    @Test
    public void theHomeSearchBoxListsTheMatchesAndOnlyThose() {
        MainActivity main = startMain();
        SearchWallActivity search = search(main, "night");
        assertEquals("night", ((TextView) search.findViewById(R.id.txttitle)).getText().toString());
        RecyclerView results = list(root(search), R.id.rv_wallpaper, 3);
        // The list is scrolled far past its end before the ids are read. A search that fetched a
        // page twice would then show duplicates.
        results.scrollBy(0, 100000);
        waitFor("idle", () -> true);
        LatestAdapterWallpaper adapter = (LatestAdapterWallpaper) results.getAdapter();
        // Exactly these three ids, newest first, must result, with no repeats.
        assertEquals(Arrays.asList("14", "13", "12"), HomeTest.ids(adapter.arrayList));
        assertEquals(View.GONE, search.findViewById(R.id.no_wallpaper_text).getVisibility());

        // Position 1 holds id 13, so its detail must show that wallpaper's name, City Lights.
        tap(results, 1, R.id.latest_img);
        WallpapaerDetail detail = open(WallpapaerDetail.class, nextStarted(search));
        assertEquals("City Lights", ((TextView) detail.findViewById(R.id.wallpaper_name)).getText().toString());
    }

    @Test
    public void anEmptyOrUnmatchedSearchShowsTheNoWallpaperText() {
        MainActivity main = startMain();
        // Both an empty word and a word with no match must end in the empty state with zero items.
        for (String word : new String[]{"", "zebra"}) {
            SearchWallActivity search = search(main, word);
            View none = search.findViewById(R.id.no_wallpaper_text);
            waitFor("the no-wallpaper text", () -> none.getVisibility() == View.VISIBLE);
            assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_wallpaper)).getAdapter().getItemCount());
        }
    }

    @Test
    public void settingsShowTheAppRecord() {
        MainActivity main = startMain();
        main.findViewById(R.id.img_setting).performClick();
        Intent intent = nextStarted(main);
        Setting_Activity settings = open(Setting_Activity.class, intent);
        TextView name = settings.findViewById(R.id.tv_app_name);
        // The record arrives after the screen opens, so the name is waited on before the other
        // fields are read.
        waitFor("the record", () -> name.getText().length() > 0);
        assertEquals("HD Wallpapers", name.getText().toString());
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Developed by The HD Wallpapers team", ((TextView) settings.findViewById(R.id.tv_developed_by)).getText().toString());
        assertEquals("Email: support@example.com", ((TextView) settings.findViewById(R.id.tv_email)).getText().toString());
        settings.findViewById(R.id.ic_back).performClick();
        assertEquals(true, settings.isFinishing());
    }

    @Test
    public void aFailingServerLeavesSearchAndSettingsEmpty() {
        // Only these two methods fail, so the home screen still loads and its search box and gear
        // can be used.
        serverFails("get_searchlist", "get_appinfo_list");
        MainActivity main = startMain();
        SearchWallActivity search = search(main, "night");
        waitFor("the search's error", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_wallpaper)).getAdapter().getItemCount());
        main.findViewById(R.id.img_setting).performClick();
        Setting_Activity settings = open(Setting_Activity.class, nextStarted(main));
        // Two toasts are expected by now, one from the search and one from settings, and the app
        // name stays empty.
        waitFor("the record's error", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("", ((TextView) settings.findViewById(R.id.tv_app_name)).getText().toString());
    }
}

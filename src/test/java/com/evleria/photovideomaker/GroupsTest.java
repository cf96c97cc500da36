/*
 * Tests the Category (page 3) and Colour (page 4) pages of the main screen. checkRow is the shared
 * walk: it checks one group row's name, bracketed count and four previews, opens the first preview
 * in a dialog, then opens the group's view-all list, scrolls until it holds count items, taps the
 * first item and returns the ids in Constant.arrayList. The tests compare those ids, Constant.pos
 * and Constant.id with the server's groups, and also cover an empty group, the ad tap and failing
 * gallery requests.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.category_color_viewall;
import com.evleria.photovideomaker.Util.Constant;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Category and Colour pages: each row's name, count and four previews, the full image in the
 * preview dialog, and "view all" listing exactly that group's wallpapers page after page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsTest extends AppTest {

    /**
     * Checks row of the page's list, then opens its "view all" list and returns the ids there.
     */
    static List<String> checkRow(MainActivity main, View page, int row, String name, String count, String... previews) {
        RecyclerView rows = list(page, R.id.rv_color_collection, 3);
        // A row's view holder exists only after the row is laid out, so it is scrolled to and
        // waited for.
        rows.scrollToPosition(row);
        waitFor("row " + row, () -> rows.findViewHolderForAdapterPosition(row) != null);
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(name, ((TextView) item.findViewById(R.id.color_name)).getText().toString());
        // The count is shown in brackets with spaces, e.g. "( 12 )" for Nature.
        assertEquals("( " + count + " )", ((TextView) item.findViewById(R.id.color_count)).getText().toString());
        int[] slots = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        // previews must hold at least four names; the first goes with image1, the last with
        // image4.
        for (int i = 0; i < 4; i++) {
            ImageView slot = item.findViewById(slots[i]);
            int expected = imageColor(previews[i]);
            // Previews load asynchronously, so each slot is waited on until its colour matches the
            // named image.
            waitFor("preview " + previews[i], () -> shownColor(slot) == expected);
        }
        // Tapping the first preview opens a dialog showing the same image in full.
        item.findViewById(R.id.image1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int full = imageColor(previews[0]);
        waitFor("the full image", () -> shownColor(dialog.findViewById(R.id.pop_image)) == full);
        dialog.dismiss();

        item.findViewById(R.id.view_all).performClick();
        Intent intent = nextStarted(main);
        category_color_viewall viewAll = open(category_color_viewall.class, intent);
        assertEquals(name, ((TextView) viewAll.findViewById(R.id.txttitle)).getText().toString());
        RecyclerView list = list(root(viewAll), R.id.rv_wallpaper, 1);
        // Each round scrolls to the bottom so the next page is requested, until the list holds
        // count items, e.g. 12 for Nature.
        waitFor("every page", () -> {
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == Integer.parseInt(count);
        });
        // One more scroll past the last page, then pending work is let run before the tap.
        list.scrollBy(0, 100000);
        waitFor("idle", () -> true);
        tap(list, 0, R.id.latest_img);
        nextStarted(viewAll);
        // Tapping an item leaves Constant.arrayList set to the view-all list, whose ids are
        // returned in list order.
        return HomeTest.ids(Constant.arrayList);
    }

    @Test
    public void categoryRowsAndTheirLists() {
        MainActivity main = startMain();
        View page = showPage(main, 3);
        assertEquals(Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"),
                checkRow(main, page, 0, "Nature", "12", "w12.png", "w11.png", "w10.png", "w09.png"));
        // Constant.pos holds the page the row came from (3 here, 4 in the colour test);
        // Constant.id holds the group's id.
        assertEquals(3, Constant.pos);
        assertEquals("1", Constant.id);
        // Row 2, Abstract, holds only four wallpapers, ids 24 down to 21.
        assertEquals(Arrays.asList("24", "23", "22", "21"), checkRow(main, page, 2, "Abstract", "4", "w24.png", "w23.png", "w22.png", "w21.png"));

        RecyclerView rows = list(page, R.id.rv_color_collection, 3);
        // On a category row image_color shows the category's own picture, which also opens in the
        // dialog.
        ImageView categoryImage = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_color);
        categoryImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("the category image", () -> shownColor(dialog.findViewById(R.id.pop_image)) == imageColor("category/c1.png"));
    }

    @Test
    public void colourRowsAndTheirLists() {
        MainActivity main = startMain();
        View page = showPage(main, 4);
        // Blue holds the even ids from 24 down to 2, twelve in all.
        assertEquals(Arrays.asList("24", "22", "20", "18", "16", "14", "12", "10", "8", "6", "4", "2"),
                checkRow(main, page, 0, "Blue", "12", "w24.png", "w22.png", "w20.png", "w18.png"));
        assertEquals(4, Constant.pos);
        // Green holds the odd ids from 15 down to 1, eight in all.
        assertEquals(Arrays.asList("15", "13", "11", "9", "7", "5", "3", "1"), checkRow(main, page, 1, "Green", "8", "w15.png", "w13.png", "w11.png", "w09.png"));

        RecyclerView rows = list(page, R.id.rv_color_collection, 3);
        View swatch = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_color);
        // On a colour row image_color is a plain swatch: its background colour is the parsed hex
        // code, not an image.
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) swatch.getBackground()).getColor());
    }

    @Test
    public void theViewAllListOpensTheDetailOnTheAdTapAlsoWhenNoAdIsReady() {
        MainActivity main = startMain();
        RecyclerView rows = list(showPage(main, 3), R.id.rv_color_collection, 3);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_all).performClick();
        category_color_viewall viewAll = open(category_color_viewall.class, nextStarted(main));
        RecyclerView list = list(root(viewAll), R.id.rv_wallpaper, 10);
        // The view-all list hands the tapped position, 2, to the detail as the "pos" extra.
        assertEquals(2, thirdTapWithoutAd(viewAll, () -> tap(list, 2, R.id.latest_img)).getIntExtra("pos", -1));
    }

    @Test
    public void anEmptyGroupSaysSoAndAFailingServerCrashesNothing() {
        MainActivity main = startMain();
        RecyclerView rows = list(showPage(main, 3), R.id.rv_color_collection, 4);
        // Row 3 is a group with no wallpapers.
        rows.scrollToPosition(3);
        waitFor("row 3", () -> rows.findViewHolderForAdapterPosition(3) != null);
        View empty = rows.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("( 0 )", ((TextView) empty.findViewById(R.id.color_count)).getText().toString());
        empty.findViewById(R.id.view_all).performClick();
        category_color_viewall viewAll = open(category_color_viewall.class, nextStarted(main));
        View none = viewAll.findViewById(R.id.no_wallpaper_text);
        // An empty view-all list shows the no-wallpaper text instead of items.
        waitFor("the no-wallpaper text", () -> none.getVisibility() == View.VISIBLE);

        // The two gallery requests and the view-all request all fail from here on.
        serverFails("get_category_gallery", "get_color_gallery", "get_category_all_images");
        MainActivity failing = startMain();
        // Both pages are shown so both gallery requests are made and fail.
        list(showPage(failing, 4), R.id.rv_color_collection, 3);
        RecyclerView failingRows = list(showPage(failing, 3), R.id.rv_color_collection, 3);
        // At least one error toast per failing gallery.
        waitFor("the galleries' errors", () -> ShadowToast.shownToastCount() >= 2);
        long settled = System.currentTimeMillis() + 1000;
        // A further second lets any remaining gallery requests finish before the toasts are
        // counted.
        waitFor("the other galleries", () -> System.currentTimeMillis() > settled);
        // Baseline, so only a toast from the view-all list's own request counts below.
        int toasts = ShadowToast.shownToastCount();
        failingRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_all).performClick();
        category_color_viewall failed = open(category_color_viewall.class, nextStarted(failing));
        waitFor("the list's error", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
        // After the failure the list never got an adapter, and nothing crashed.
        assertEquals(null, ((RecyclerView) failed.findViewById(R.id.rv_wallpaper)).getAdapter());
    }
}

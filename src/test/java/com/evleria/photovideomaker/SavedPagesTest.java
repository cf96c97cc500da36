/*
 * Robolectric tests of the saved-content flows, driven from MainActivity. A favourite is added and
 * removed through WallpapaerDetail's spark button. A wallpaper is downloaded to external storage,
 * then listed, viewed, set as the wallpaper and deleted. Saved pages are also opened, shared and
 * rebuilt. Each step starts the next activity from the Intent the previous one fired, so extras
 * such as "check", "position" and "pos" are checked along the way. WallpaperManagerShadow keeps
 * the bitmap that the app sets, and the download test reads its top-left pixel back.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.SetWallpaperActivity;
import com.evleria.photovideomaker.Activity.WallPaperViewActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The Favourites and Downloads pages, the image viewer and SetWallpaperActivity.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class, qualifiers = "w360dp-h640dp-xhdpi")
public class SavedPagesTest extends AppTest {

    @Test
    public void aFavouriteShowsInFavouritesUntilItIsRemoved() {
        MainActivity main = startMain();
        View page = showPage(main, 5);
        // Before any favourite exists, the Favourites page must show its empty-state text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_fav_text).getVisibility());

        tap(list(root(main), R.id.latest_recycler, 10), 0, R.id.latest_img);
        // The detail screen is built from the Intent that the tap fired, so it gets the same
        // extras the app passes.
        ActivityController<WallpapaerDetail> detail = Robolectric.buildActivity(WallpapaerDetail.class, nextStarted(main)).setup();
        detail.get().findViewById(R.id.spark_button).performClick();
        // The list is read only after the detail is destroyed and the pager has moved from page 5
        // and back. The test therefore does not require the favourite to appear while the detail
        // is still open.
        detail.pause().stop().destroy();
        showPage(main, 0);
        showPage(main, 5);
        RecyclerView favourites = list(page, R.id.rv_wall, 1);
        // The item is taken from the adapter, so its name and its tag list, in order, are checked
        // as the page holds them.
        Wallpaper favourite = ((LatestAdapterWallpaper) favourites.getAdapter()).arrayList.get(0);
        assertEquals("Soft Circles", favourite.getPicsName());
        assertEquals(Arrays.asList("abstract", "circles"), favourite.getPicsTags());
        assertEquals(View.GONE, page.findViewById(R.id.no_fav_text).getVisibility());

        tap(favourites, 0, R.id.latest_img);
        Intent intent = nextStarted(main);
        // Opening from Favourites marks the Intent with check=favorite, and the detail then hides
        // rel3.
        assertEquals("favorite", intent.getStringExtra("check"));
        WallpapaerDetail fromFavourites = open(WallpapaerDetail.class, intent);
        assertEquals(View.GONE, fromFavourites.findViewById(R.id.rel3).getVisibility());
        // A second tap un-favourites. The same round trip through page 0 is done before the count
        // is read.
        fromFavourites.findViewById(R.id.spark_button).performClick();
        showPage(main, 0);
        showPage(main, 5);
        // The RecyclerView fetched earlier is read again, so the page must update that same view
        // rather than build a new one.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_fav_text).getVisibility());
    }

    /**
     * Sends one synthetic event at x=100 and the given y straight to dispatchTouchEvent. It is
     * recycled after dispatch, as MotionEvent.obtain expects.
     */
    static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDownloadIsListedViewedSetAndDeleted() throws Exception {
        DetailTest.grantStorage();
        MainActivity main = startMain();
        WallpapaerDetail detail = DetailTest.openDetail(main, 2);
        detail.findViewById(R.id.download_wallpaper).performClick();
        waitFor("the download", () -> "Wallpaper saved".equals(ShadowToast.getTextOfLatestToast()));
        // The download of this wallpaper is expected at HDWALL_PICS/w22.png under external
        // storage. Later asserts tie the viewer Intent and the set-wallpaper Uri to this path.
        File file = new File(Environment.getExternalStorageDirectory(), "HDWALL_PICS/w22.png");

        View page = showPage(main, 6);
        RecyclerView downloads = list(page, R.id.download_wall_rv, 1);
        assertEquals(View.GONE, page.findViewById(R.id.no_down_text).getVisibility());
        ImageView saved = downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_vbg);
        waitFor("the saved image", () -> shownColor(saved) == imageColor("w22.png"));
        screenshot(main, "downloads-screen.png");
        tap(downloads, 0, R.id.img_vbg);
        Intent intent = nextStarted(main);
        // The Downloads list passes the absolute file path under the extra named position, not an
        // index.
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("position"));

        WallPaperViewActivity viewer = open(WallPaperViewActivity.class, intent);
        View progress = viewer.findViewById(R.id.pb_wall_view);
        // The viewer's progress bar going GONE is taken as the sign that the image has loaded.
        waitFor("the image", () -> progress.getVisibility() == View.GONE);
        screenshot(viewer, "viewer-screen.png");
        // The menu item both fires an Intent and sets the static Constant.uri_setwall, whose path
        // must be the downloaded file.
        shadowOf(viewer).clickMenuItem(R.id.menu_setwall);
        Intent set = nextStarted(viewer);
        assertEquals(file.getAbsolutePath(), Constant.uri_setwall.getPath());
        SetWallpaperActivity setWallpaper = open(SetWallpaperActivity.class, set);
        // tv_set_home must set the FLAG_SYSTEM wallpaper. The shadow keeps that bitmap, and its
        // top-left pixel must match the source image's colour.
        setWallpaper.findViewById(R.id.tv_set_home).performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertTrue(setWallpaper.isFinishing());
        assertEquals(imageColor("w22.png"), WallpaperManagerShadow.wallpaper(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

        View image = viewer.findViewById(R.id.iv_wall_view);
        // At w360dp-h640dp-xhdpi the height is 1280 px. A drag of height/5 = 256 px must leave the
        // viewer open, while a release at 0.3 × 1280 = 384 px must finish it.
        int height = viewer.getResources().getDisplayMetrics().heightPixels;
        touch(image, MotionEvent.ACTION_DOWN, 10);
        touch(image, MotionEvent.ACTION_MOVE, 10 + height / 5f);
        touch(image, MotionEvent.ACTION_UP, 10 + height / 5f);
        assertFalse(viewer.isFinishing());
        // This gesture has no MOVE, so the distance at release alone decides.
        touch(image, MotionEvent.ACTION_DOWN, 10);
        touch(image, MotionEvent.ACTION_UP, 10 + height * 0.3f);
        assertTrue(viewer.isFinishing());

        // Deleting goes through a confirmation dialog, so the file must still exist until the
        // positive button is pressed.
        downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_vdelet).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(file.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", () -> !file.exists());
        // After the delete the app starts MainActivity again. The new instance's Downloads page,
        // not the old one, must show the empty text.
        Intent restart = nextStarted(main);
        MainActivity again = open(MainActivity.class, restart);
        View downloadsAgain = showPage(again, 6);
        assertEquals(View.VISIBLE, downloadsAgain.findViewById(R.id.no_down_text).getVisibility());
    }

    /**
     * Favourites open the detail on the ad tap also when no ad is ready, Downloads share a saved
     * image as content, and a page whose view is made again shows its list once.
     */
    @Test
    public void savedPagesOpenWithoutAnAdShareAndAreMadeAgain() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "HDWALL_PICS/w22.png");
        saved.getParentFile().mkdirs();
        // The file is put in place directly, without a download. Files.copy fails if the target
        // already exists, so storage must start without it.
        Files.copy(new File("stubs/server/images/w22.png").toPath(), saved.toPath());
        MainActivity main = startMain();
        Wallpaper wallpaper = ((LatestAdapterWallpaper) list(root(main), R.id.latest_recycler, 10).getAdapter()).arrayList.get(0);
        // The favourite is written straight through DBHelper instead of through the detail screen.
        new DBHelper(main).addtoFavorite(wallpaper);
        RecyclerView favourites = list(showPage(main, 5), R.id.rv_wall, 1);
        // The pos extra is read with -1 as default, so a missing extra fails here rather than
        // passing as 0.
        assertEquals(0, thirdTapWithoutAd(main, () -> tap(favourites, 0, R.id.latest_img)).getIntExtra("pos", -1));
        RecyclerView downloads = list(showPage(main, 6), R.id.download_wall_rv, 1);

        tap(downloads, 0, R.id.img_vshare);
        Intent chooser = nextStarted(main);
        // The share is wrapped in a chooser: the send Intent sits in EXTRA_INTENT, and the file's
        // Uri sits in that Intent's EXTRA_STREAM.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // A content Uri under the app's provider authority must be shared, not a file Uri.
        assertEquals("com.evleria.photovideomaker.example.provider", shared.getAuthority());

        ViewPager pager = main.findViewById(R.id.vp_main);
        FragmentManager manager = main.getSupportFragmentManager();
        for (int page : new int[]{5, 6}) {
            Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            // commitNow runs each transaction at once, so the view is destroyed by the detach and
            // made again by the attach before the list is read.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            // The count must stay 1, so a page must not add its items a second time when its view
            // is rebuilt.
            assertEquals(1, list(fragment.getView(), page == 5 ? R.id.rv_wall : R.id.download_wall_rv, 1).getAdapter().getItemCount());
        }
    }
}

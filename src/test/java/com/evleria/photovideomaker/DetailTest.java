/*
 * Drives the wallpaper detail screen under Robolectric: each test opens a detail from the home
 * page's Latest list through openDetail, clicks its buttons, then waits for toasts, counts,
 * started intents or files on external storage. The download and set-wallpaper clicks do their
 * work only after grantStorage; without it a download click requests the permission instead.
 * Several tests change shared state, such as an entry of Constant.arrayList, Constant.search_item
 * or a failing server request, and then read it back. Set wallpapers are read from
 * WallpaperManagerShadow, which the class config installs with a fixed 360x640dp xhdpi screen.
 */
package com.evleria.photovideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.SearchWallActivity;
import com.evleria.photovideomaker.Activity.WallpapaerDetail;
import com.evleria.photovideomaker.Adapter.LatestAdapterWallpaper;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.Util.Constant;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * The wallpaper detail: download (file and server count), favourite, share, set as wallpaper,
 * and a tag chip opening the search.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperManagerShadow.class, qualifiers = "w360dp-h640dp-xhdpi")
public class DetailTest extends AppTest {

    static void grantStorage() {
        // Grants the write permission on the application's Robolectric shadow, so later storage
        // checks in the app pass for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens the detail from the home page's Latest tab on row position.
     */
    static WallpapaerDetail openDetail(MainActivity main, int position) {
        RecyclerView latest = list(root(main), R.id.latest_recycler, 10);
        tap(latest, position, R.id.latest_img);
        // The detail is built from the intent the tap started, so it shows the wallpaper at that
        // position of the Latest list.
        return open(WallpapaerDetail.class, nextStarted(main));
    }

    static String text(WallpapaerDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    static int heartColor(WallpapaerDetail detail) {
        // Favourite state is read only as the fill colour of the heart's GradientDrawable, so a
        // toggle shows up as a different colour value.
        return ((GradientDrawable) ((ImageView) detail.findViewById(R.id.spark_button)).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void downloadSavesTheImageAndShowsTheServersCount() throws Exception {
        // Without this grant the click below would only ask for the permission and nothing would
        // be saved.
        grantStorage();
        WallpapaerDetail detail = openDetail(startMain(), 1);
        // Latest lists ids newest first, so position 1 is id 23; the file checks below therefore
        // use w23.png.
        assertEquals("Gradient Waves", text(detail, R.id.wallpaper_name));
        assertEquals("Red", text(detail, R.id.color_name));
        String before = text(detail, R.id.download_count);
        detail.findViewById(R.id.download_wallpaper).performClick();
        // The shown count changes after the download, so this waits for it to read one more than
        // before, e.g. "7" becomes "8".
        waitFor("the new count", () -> text(detail, R.id.download_count).equals(String.valueOf(Integer.parseInt(before) + 1)));
        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        screenshot(detail, "detail-screen.png");
        File file = new File(Environment.getExternalStorageDirectory(), "HDWALL_PICS/w23.png");
        // The saved file must match the served image byte for byte, not just exist.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/images/w23.png").toPath()), Files.readAllBytes(file.toPath()));

        detail.findViewById(R.id.download_wallpaper).performClick();
        // A second click finds the file already on storage and only toasts.
        waitFor("the second download", () -> "Wallpaper already saved".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at before + 1, so the repeated click does not change it.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(detail, R.id.download_count));

        detail.findViewById(R.id.share_wallpaper).performClick();
        // Sharing starts a chooser whose wrapped intent carries the image as EXTRA_STREAM.
        waitFor("the chooser", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri comes from the app's file provider authority rather than being a plain
        // file path.
        assertEquals("com.evleria.photovideomaker.example.provider", shared.getAuthority());
    }

    @Test
    public void withoutTheStoragePermissionTheButtonsAskForIt() {
        // No grantStorage here, so the app's permission check fails.
        WallpapaerDetail detail = openDetail(startMain(), 0);
        detail.findViewById(R.id.download_wallpaper).performClick();
        // The condition is true at once; the call is here only for what waitFor does before it
        // checks.
        waitFor("idle", () -> true);
        // Exactly one permission, write access to storage, was requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(detail).getLastRequestedPermission().requestedPermissions);
        // Position 0 is id 24, and its file must not have been written.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HDWALL_PICS/w24.png").exists());
    }

    @Test
    public void favouriteStaysMarkedWhenTheScreenIsReopened() {
        MainActivity main = startMain();
        WallpapaerDetail detail = openDetail(main, 2);
        // The colour before any click stands for "not a favourite".
        int unchecked = heartColor(detail);
        detail.findViewById(R.id.spark_button).performClick();
        assertTrue(heartColor(detail) != unchecked);
        // Finishing and reopening the same row shows whether the mark was stored beyond this
        // screen.
        detail.finish();
        WallpapaerDetail again = openDetail(main, 2);
        assertEquals(heartColor(detail), heartColor(again));
        WallpapaerDetail other = openDetail(main, 3);
        // Row 3 was never marked and keeps the unmarked colour, so the mark belongs to one
        // wallpaper only.
        assertEquals(unchecked, heartColor(other));
    }

    @Test
    public void setWallpaperPutsTheImageOnTheChosenScreen() {
        grantStorage();
        // Position 4 is id 20, which is why the pixel below is compared with w20.png.
        WallpapaerDetail detail = openDetail(startMain(), 4);
        detail.findViewById(R.id.set_wallpaper).performClick();
        waitFor("the screen choice", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // tv_set_lock chooses the lock screen, so the bitmap is read back under FLAG_LOCK.
        sheet.findViewById(R.id.tv_set_lock).performClick();
        // The detail finishes itself once the wallpaper is set.
        waitFor("the wallpaper", detail::isFinishing);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        Bitmap lock = WallpaperManagerShadow.wallpaper(WallpaperManager.FLAG_LOCK);
        // The top-left pixel is compared with the image's colour rather than comparing whole
        // bitmaps.
        assertEquals(imageColor("w20.png"), lock.getPixel(0, 0));
    }

    @Test
    public void aTagChipSearchesForItsTag() {
        WallpapaerDetail detail = openDetail(startMain(), 0);
        RecyclerView tags = list(root(detail), R.id.rv_tags, 2);
        // The second chip of the first wallpaper is tapped; its tag is expected to be "circles".
        tap(tags, 1, R.id.text_tag);
        Intent intent = nextStarted(detail);
        assertEquals(SearchWallActivity.class.getName(), intent.getComponent().getClassName());
        // The chip stores its tag in Constant.search_item before starting the search screen.
        assertEquals("circles", Constant.search_item);
        SearchWallActivity search = open(SearchWallActivity.class, intent);
        RecyclerView results = list(root(search), R.id.rv_wallpaper, 1);
        waitFor("idle", () -> true);
        // The search for that tag finds exactly one wallpaper, whose name is checked next.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Soft Circles", ((LatestAdapterWallpaper) results.getAdapter()).arrayList.get(0).getPicsName());
    }

    /**
     * A transfer cut off part-way leaves no file behind, and a failing count request leaves the
     * shown count as it was.
     */
    @Test
    public void aBrokenDownloadLeavesNoFileAndAFailedCountNoChange() throws Exception {
        grantStorage();
        WallpapaerDetail detail = openDetail(startMain(), 1);
        // The detail reads this same Wallpaper object, so changing its image URL redirects the
        // next download.
        Wallpaper shown = Constant.arrayList.get(1);
        String image = shown.getWallpaperImage();
        // Port 0 gives a free port; a backlog of 1 is enough for the single connection.
        ServerSocket broken = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
        new Thread(() -> {
            try (Socket socket = broken.accept()) {
                socket.getInputStream().read(new byte[4096]);
                // Chunked reply with one 10-byte chunk and no closing zero-length chunk, so the
                // body ends early when the socket closes.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n".getBytes());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }).start();
        shown.setWallpaperImage("http://localhost:" + broken.getLocalPort() + "/w23.png");
        detail.findViewById(R.id.download_wallpaper).performClick();
        waitFor("the failure", () -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The socket is closed only after the failure toast, so the app has finished with it.
        broken.close();
        File file = new File(Environment.getExternalStorageDirectory(), "HDWALL_PICS/w23.png");
        // The partly written file was removed after the failure.
        assertFalse(file.exists());

        shown.setWallpaperImage(image);
        // From here the count request fails while the image download still works.
        serverFails("download_image");
        String before = text(detail, R.id.download_count);
        detail.findViewById(R.id.download_wallpaper).performClick();
        waitFor("the count's failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        // The image is saved even though the count request failed.
        assertTrue(file.exists());
        // On the count's failure the shown count is left as it was.
        assertEquals(before, text(detail, R.id.download_count));
    }

    @Test
    public void backFromASearchResultTheFirstDetailShowsItsOwnWallpapers() {
        MainActivity main = startMain();
        tap(list(root(main), R.id.latest_recycler, 10), 0, R.id.latest_img);
        // An ActivityController is kept so this first detail's lifecycle can be driven by hand
        // around the search screen.
        ActivityController<WallpapaerDetail> first = Robolectric.buildActivity(WallpapaerDetail.class, nextStarted(main)).setup();
        String name = text(first.get(), R.id.wallpaper_name);
        tap(list(root(first.get()), R.id.rv_tags, 2), 1, R.id.text_tag);
        SearchWallActivity search = open(SearchWallActivity.class, nextStarted(first.get()));
        // Pauses and stops the first detail as if the search screen covered it.
        first.pause().stop();
        tap(list(root(search), R.id.rv_wallpaper, 1), 0, R.id.latest_img);
        // A second detail, opened on the search result, is created and destroyed while the first
        // is stopped.
        Robolectric.buildActivity(WallpapaerDetail.class, nextStarted(search)).setup().pause().stop().destroy();
        first.restart().start().resume();
        waitFor("idle", () -> true);
        ViewPager pager = first.get().findViewById(R.id.vp_wall_details);
        pager.setCurrentItem(1);
        // Moving away and back makes page 0 bind again, so the name below comes from the first
        // detail's own list.
        pager.setCurrentItem(0);
        assertEquals(name, text(first.get(), R.id.wallpaper_name));
        // 34 pages, not the search's single result, show the first detail kept its own list.
        assertEquals(34, pager.getAdapter().getCount());
    }
}

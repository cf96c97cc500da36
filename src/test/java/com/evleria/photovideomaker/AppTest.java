package com.evleria.photovideomaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Base of the app's tests: the stub API server runs on this machine at the "stub.port" setting,
 * and the main looper is run, with the clock moving on, until what a test waits for has come.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubApiServer.start(Integer.getInteger("stub.port", 8089));
    }

    /**
     * Robolectric doesn't create the manifest's content providers as Android does at the app's
     * start; Picasso's is made here. External storage stays in one empty place, as on a phone,
     * where the Downloads page's folder, fixed when its class loads, finds it.
     */
    @Before
    public void setUpDevice() throws Exception {
        System.clearProperty("stub.fail");
        Robolectric.setupContentProvider(PicassoProvider.class);
        File storage = new File("target/external-storage").getAbsoluteFile();
        File[] folders = new File(storage, "HDWALL_PICS").listFiles();
        for (File file : folders == null ? new File[0] : folders) {
            Files.delete(file.toPath());
        }
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    /**
     * From now until the test ends, the stub server answers these methods with status 500.
     */
    public static void serverFails(String... methods) {
        System.setProperty("stub.fail", String.join(",", methods));
    }

    /**
     * Taps three times; each tap must open a screen, the third, the ad tap, although no
     * interstitial is ready then (the one loaded is used up first). Returns the third intent.
     */
    public static Intent thirdTapWithoutAd(Activity activity, Runnable tap) {
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                IronSource.setInterstitialListener((InterstitialListener) Proxy.newProxyInstance(InterstitialListener.class.getClassLoader(),
                        new Class<?>[]{InterstitialListener.class}, (proxy, method, args) -> null));
                IronSource.showInterstitial();
                assertFalse(IronSource.isInterstitialReady());
            }
            tap.run();
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 2) {
                nextStarted(activity);
            }
        }
        return nextStarted(activity);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Turns MainActivity to its page number page, as a tap on its tab does, and returns the
     * page's view.
     */
    public static View showPage(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The list with this id under root, once it has at least count rows.
     */
    public static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        waitFor("list with " + count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }

    /**
     * Taps the view with this id in row position of list.
     */
    public static void tap(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The colour in the middle of what the image view shows, or 0 while it shows no bitmap.
     */
    public static int shownColor(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Writes what the activity's screen shows to target/name, to be looked at. It is drawn twice,
     * a second apart, so that images that fade in on their first draw have come in.
     */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = root(activity);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The colour of one of the stub server's placeholder images.
     */
    public static int imageColor(String name) {
        Bitmap bitmap = BitmapFactory.decodeFile("stubs/server/images/" + name);
        return bitmap.getPixel(0, 0);
    }
}

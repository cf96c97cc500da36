package com.evleria.photovideomaker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Keeps the wallpapers that the app sets, per screen. Robolectric 4.18.1's own WallpaperManager
 * shadow names an Android 36 class and fails on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    private static Bitmap home;
    private static Bitmap lock;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            home = bitmap;
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lock = bitmap;
        }
        return 1;
    }

    public static Bitmap wallpaper(int which) {
        return which == WallpaperManager.FLAG_LOCK ? lock : home;
    }

    @Resetter
    public static void reset() {
        home = null;
        lock = null;
    }
}

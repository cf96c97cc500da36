/*
 * Lets the user set one image file as wallpaper. onCreate decodes the file at Constant.uri_setwall
 * once into bitmap and shows it; each of the three buttons sends that same bitmap to
 * WallpaperManager with a different target. On success a toast shows and the screen closes; on any
 * exception an error toast shows and the screen stays open so another choice can be made.
 */
package com.evleria.photovideomaker.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;

/**
 * Shows the image file at Constant.uri_setwall and sets it as the wallpaper of the home screen,
 * the lock screen or both, as the user picks.
 */
public class SetWallpaperActivity extends AppCompatActivity implements View.OnClickListener {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // The Uri's path is read as a local file path; BitmapFactory returns null for a file it
        // cannot decode.
        bitmap = BitmapFactory.decodeFile(Constant.uri_setwall.getPath());
        ((ImageView) findViewById(R.id.iv_set_wall)).setImageBitmap(bitmap);
        findViewById(R.id.tv_set_home).setOnClickListener(this);
        findViewById(R.id.tv_set_lock).setOnClickListener(this);
        findViewById(R.id.tv_set_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        try {
            if (view.getId() == R.id.tv_set_home) {
                // FLAG_SYSTEM targets the home screen only; the true argument lets the system back
                // up the wallpaper.
                manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            } else if (view.getId() == R.id.tv_set_lock) {
                manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } else {
                // The third button uses the one-argument call, which sets the wallpaper without a
                // target flag.
                manager.setBitmap(bitmap);
            }
            Toast.makeText(this, getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.err_set_wall), Toast.LENGTH_SHORT).show();
        }
    }
}

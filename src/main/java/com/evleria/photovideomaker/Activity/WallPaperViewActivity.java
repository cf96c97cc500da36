/*
 * Shows one local image file full screen in a pinch-zoomable Fresco view, and offers two exits: a
 * swipe down to close it, or a menu item that goes on to set it as wallpaper. onCreate reads a
 * file path from the "position" intent extra and builds a Fresco controller whose listener hides
 * the spinner once the image is set or fails. A swipe listener compares each released swipe
 * against the screen height taken from Methods. The wallpaper menu item works only once
 * write-storage permission is held, and hands the file Uri to SetWallpaperActivity through the
 * static Constant.uri_setwall rather than an intent extra.
 */
package com.evleria.photovideomaker.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bosong.frescozoomablelib.zoomable.DoubleTapGestureListener;
import com.bosong.frescozoomablelib.zoomable.ZoomableController;
import com.bosong.frescozoomablelib.zoomable.ZoomableDraweeView;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.DBHelper;
import com.evleria.photovideomaker.Util.Methods;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;

public class WallPaperViewActivity extends AppCompatActivity {

    ZoomableDraweeView imageView;
    CircularProgressBar progressBar;
    /**
     * Screen height from Methods.getScreenHeight, used as the denominator of the swipe-close
     * percentage; it stays 0 until onCreate has run.
     */
    int height = 0;
    Methods methods;
    Toolbar toolbar;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0x66;
    /**
     * Holds a file path, not an index: it is wrapped in a File both for display and for the
     * set-wallpaper hand-off.
     */
    String position = "";
    DBHelper dbHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_view);

        toolbar = findViewById(R.id.toolbar_wall_view);
        // From Lollipop on, the layout extends under a transparent status bar, so the toolbar is
        // given a top margin to sit below it; older versions keep the toolbar's layout params from
        // XML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in raw pixels, so this gap is 55 px whatever the screen
            // density.
            params.topMargin = 55;
            toolbar.setLayoutParams(params);
        }

        dbHelper=new DBHelper(WallPaperViewActivity.this);
        methods = new Methods(this);
        height = methods.getScreenHeight();

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.top_left);

        // getExtras() must be non-null here; a missing "position" key gives an empty path.
        position = getIntent().getExtras().getString("position", "");

        progressBar = findViewById(R.id.pb_wall_view);
        imageView = findViewById(R.id.iv_wall_view);
        imageView.setTapListener(
                new DoubleTapGestureListener(imageView));

        Uri uri = Uri.fromFile(new File(position));

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext("ZoomableApp-MyPagerAdapter");

        // Both callbacks hide the progress bar, so it stops on success and on failure alike; a
        // failure also toasts the throwable's message.
        AbstractDraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                progressBar.setVisibility(View.GONE);
                super.onFinalImageSet(id, imageInfo, anim);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(WallPaperViewActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                super.onFailure(id, throwable);
            }
        }).build();
        imageView.setController(controller);

        imageView.setSwipeDownListener(new ZoomableController.OnSwipeDownListener() {
            @Override
            public void onSwipeDown(float distance) {
            }

            @Override
            public void onSwipeRelease(float distance) {
                // Close the viewer once the swipe passes a quarter of the screen height
                if ((int) (distance / height * 100) > 25) {
                    onBackPressed();
                    // Called right after onBackPressed so this screen leaves with a fade instead
                    // of the default exit animation.
                    overridePendingTransition(0, android.R.anim.fade_out);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallpaper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and set-wallpaper both return true as handled, even when the permission check
        // fails; other items go to the superclass.
        switch (id) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_setwall:
                // When permission is missing, checkPer only starts the request and this tap does
                // nothing more; the user has to tap again after granting.
                if (checkPer()) {
                    Constant.uri_setwall = Uri.fromFile(new File(position));
                    startActivity(new Intent(WallPaperViewActivity.this, SetWallpaperActivity.class));
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns true below Marshmallow or when the permission is already granted; otherwise it fires
     * the asynchronous request and returns false at once.
     */
    public Boolean checkPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }

            break;
        }
    }
}

/*
 * Shows a swipeable pager of wallpapers read from the shared Constant.arrayList, starting at the
 * "pos" intent extra, and keeps the name, download count, colour name, tag row and favorite star
 * in step with the page on screen. Share, set and download taps each run a Downloading task that
 * saves the current image under HDWALL_PICS and then shares it, loads it into a crop view, or
 * confirms the save; a fresh download is reported to the server and the returned count is shown.
 * Setting a wallpaper goes on through a bottom sheet that picks the target and a SetWall task that
 * applies the cropped bitmap. In "latest_all" mode, reaching the second-to-last page fetches the
 * next server page and appends it to the same shared list the pager reads.
 */
package com.evleria.photovideomaker.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evleria.photovideomaker.Model.Download;
import com.evleria.photovideomaker.Model.DownloadHdpics;
import com.evleria.photovideomaker.Model.HomeAllWallpapers;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.DBHelper;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listeners and the inner tasks share state through these fields; after onCreate the pager's
 * current index, not the position field, picks the wallpaper being acted on.
 */
public class WallpapaerDetail extends AppCompatActivity {

    FloatingActionMenu materialDesignFAM;
    FloatingActionButton Set_wallpaper, Download_wallpaper;
    RecyclerView rv_tags;
    TextView wallpaper_name, download_count, color_name;
    CropImageView imageView;
    public ViewPager viewpager;
    LinearLayoutManager llm;
    SparkButton sparkButton;
    /**
     * Start index from the "pos" extra (0 when absent); only onCreate reads it.
     */
    int position;
    ImageView share_wallpaper;
    /**
     * Its list reference is swapped for the new wallpaper's tags on every page change.
     */
    AdapterTags adapterTags;

    Methods methods;
    private FrameLayout bannerContainer;
    /**
     * One dialog is shared by Downloading and SetWall; each task shows it before its work and
     * dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    Toolbar toolbar;
    DBHelper dbHelper;
    private ImagePagerAdapter adapter;
    /**
     * Filled on the UI thread in SetWall.onPreExecute and read by the same task's doInBackground,
     * so each SetWall run applies the crop taken when it started.
     */
    Bitmap bmImg;
    private RelativeLayout rel3;
    private LinearLayout ll_adView;
    /**
     * Built by showBottomSheetDialog; SetWall dismisses it on success, and SetWall is only started
     * from buttons inside this sheet, so it exists by then.
     */
    BottomSheetDialog dialog_desc;
    /**
     * Screen mode from the "check" extra, "home" by default; "favorite" and "download" hide rel3,
     * and only "latest_all" enables loading further pages.
     */
    private String check;
    /**
     * Gate for getLatestData: true while a page request is in flight or after the server returned
     * an empty page, false after a filled page or a failure.
     */
    private boolean isOver = false;
    /**
     * Copy of the shared list taken in onStop and written back in onRestart.
     */
    private ArrayList<Wallpaper> shownList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapaer_detail);

        methods = new Methods(this);

        progressDialog = new ProgressDialog(WallpapaerDetail.this);
        toolbar = findViewById(R.id.toolbar_wall_details);

        // From API 23 the layout extends under a transparent status bar, and the toolbar gets
        // full-width, wrap-height params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbar.setLayoutParams(params);
        }

        dbHelper = new DBHelper(WallpapaerDetail.this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.top_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        position = getIntent().getIntExtra("pos", 0);
        check = getIntent().getExtras().getString("check", "home");

        adapter = new ImagePagerAdapter();

        viewpager = findViewById(R.id.vp_wall_details);
        rel3 = findViewById(R.id.rel3);

        // Both hidden modes and "latest_all" use the same list source; only the visibility of rel3
        // and paging differ by mode.
        if (check.equals("favorite")) {
            rel3.setVisibility(View.GONE);
        }
        if (check.equals("download")) {
            rel3.setVisibility(View.GONE);
        }

        rv_tags = findViewById(R.id.rv_tags);
        llm = new LinearLayoutManager(WallpapaerDetail.this, RecyclerView.HORIZONTAL, false);
        rv_tags.setLayoutManager(llm);
        rv_tags.setItemAnimator(new DefaultItemAnimator());
        // The adapter must be set before setCurrentItem, otherwise ViewPager has no pages to move
        // to; an index past the end is clamped to the last page.
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);

        // Seeded from the page actually shown, so it is right even if setCurrentItem clamped the
        // requested index.
        adapterTags = new AdapterTags(WallpapaerDetail.this, Constant.arrayList.get(viewpager.getCurrentItem()).getPicsTags());
        rv_tags.setAdapter(adapterTags);

        imageView = findViewById(R.id.iv_crop);
        materialDesignFAM = findViewById(R.id.fab);
        Set_wallpaper = findViewById(R.id.set_wallpaper);
        Download_wallpaper = findViewById(R.id.download_wallpaper);
        wallpaper_name = findViewById(R.id.wallpaper_name);
        download_count = findViewById(R.id.download_count);
        share_wallpaper = findViewById(R.id.share_wallpaper);
        color_name = findViewById(R.id.color_name);

        sparkButton = findViewById(R.id.spark_button);
        // The page-change listener is attached only further down, after setCurrentItem, so it
        // never fires for the first page; the star and labels are filled here instead.
        sparkButton.setChecked(dbHelper.isFav(Constant.arrayList.get(position).getId()));

        wallpaper_name.setText(Constant.arrayList.get(position).getPicsName());
        download_count.setText(Constant.arrayList.get(position).getDownloadCount());
        color_name.setText(Constant.arrayList.get(position).getPicsColorsName());

        // Each toggle writes straight to DBHelper for the wallpaper under the pager at that
        // moment; exceptions are printed and the star keeps its new state.
        sparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {
                    try {
                        dbHelper.addtoFavorite(Constant.arrayList.get(viewpager.getCurrentItem()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        dbHelper.removeFav(Constant.arrayList.get(viewpager.getCurrentItem()).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }
        });
        // Same gate on all three buttons: without storage permission a request with code 555 is
        // made on API 23 and above and no task starts; with it, the current image URL goes to a
        // new Downloading task.
        share_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(WallpapaerDetail.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
                    }
                } else {
                    // The option string decides only what onPostExecute does; the download itself
                    // is the same for "share", "set" and "download".
                    new Downloading("share").execute(Constant.arrayList.get(viewpager.getCurrentItem()).getWallpaperImage());
                }
            }
        });
        Set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(WallpapaerDetail.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
                    }
                } else {
                    new Downloading("set").execute(Constant.arrayList.get(viewpager.getCurrentItem()).getWallpaperImage());
                }
            }
        });

        Download_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(WallpapaerDetail.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
                    }
                } else {
                    new Downloading("download").execute(Constant.arrayList.get(viewpager.getCurrentItem()).getWallpaperImage());
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Listener-local state; mPageEnd and callHappened only affect logging in this
            // listener.
            private int selectedIndex;
            boolean callHappened;
            private boolean mPageEnd;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // mPageEnd is cleared on every scroll callback, and callHappened is raised only
                // when it was set and the scroll reports the last index.
                if (mPageEnd && position == (adapter
                        .getCount() - 1)) {
                    android.util.Log.e("jkjk", "Okay");
                    mPageEnd = false;
                    callHappened = true;
                } else {
                    mPageEnd = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page number is 1-based for the log, e.g. index 4 logs "Okay5".
                String pageNumber = position + 1 + "";
                Log.e("jkjk", "Okay" + pageNumber);

                // All per-page views are refreshed from the shared list at the newly selected
                // index, the same reads onCreate does for the first page.
                sparkButton.setChecked(dbHelper.isFav(Constant.arrayList.get(viewpager.getCurrentItem()).getId()));
                // Replacing the list and calling notifyDataSetChanged redraws the whole tag row.
                adapterTags.arrayList = Constant.arrayList.get(viewpager.getCurrentItem()).getPicsTags();
                adapterTags.notifyDataSetChanged();
                wallpaper_name.setText(Constant.arrayList.get(viewpager.getCurrentItem()).getPicsName());
                download_count.setText(Constant.arrayList.get(viewpager.getCurrentItem()).getDownloadCount());
                color_name.setText(Constant.arrayList.get(viewpager.getCurrentItem()).getPicsColorsName());

                // Load the next page when the second-to-last wallpaper is reached
                if (check.equals("latest_all") && Constant.arrayList.size() == viewpager.getCurrentItem() + 2 &&
                        !isOver) {
                    // With 20 items, selecting index 18 gives 18 + 2 == 20 and starts a fetch; the
                    // test is an equality, so only that exact index triggers it, and isOver keeps
                    // a second swipe onto it from asking again.
                    getLatestData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // selectedIndex is compared with the last index, and a match sets mPageEnd for the
                // next onPageScrolled.
                if (selectedIndex == adapter.getCount() - 1) {
                    mPageEnd = true;
                }
            }
        });

    }

    /**
     * Another screen opened over this one may refill the shared Constant.arrayList. This screen's
     * items are put back when it comes back, before its pager reads them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A separate copy, so the clear in onRestart cannot wipe the saved items.
        shownList = new ArrayList<>(Constant.arrayList);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared and refilled in place rather than replaced, because ImagePagerAdapter holds this
        // same list object and reads it directly.
        Constant.arrayList.clear();
        Constant.arrayList.addAll(shownList);
    }

    /**
     * Builds the request from Constant.pos (1 latest, 2 popular, 3 category and 4 colour, both
     * keyed by Constant.id) and Constant.page, and appends the reply to the pager's list; any
     * other pos leaves aURL null, which is still passed on to gethomewalllist.
     */
    public void getLatestData() {

        // When offline only a toast is shown and isOver is untouched, so the next qualifying page
        // selection tries again.
        if (methods.isNetworkAvailable()) {
            String aURL = null;
            if (Constant.pos == 1) {
                aURL = methods.getAPIRequest("get_all_latest", Constant.page, "", "", "", "", "", "", "", "", "", "", "0", "", "");
            } else if (Constant.pos == 2) {
                aURL = methods.getAPIRequest("get_all_popular", Constant.page, "", "", "", "", "", "", "", "", "", "", "0", "", "");
            } else if (Constant.pos == 3) {
                aURL = methods.getAPIRequest("get_category_all_images", Constant.page, "", "", Constant.id, "", "", "", "", "", "", "", "0", "", "");
            } else if (Constant.pos == 4) {
                aURL = methods.getAPIRequest("get_color_all_images", Constant.page, "", "", Constant.id, "", "", "", "", "", "", "", "0", "", "");
            }

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<HomeAllWallpapers> callbackCall = apiService.gethomewalllist(aURL);
            // Held while the page is on its way, so that swiping back and forth asks for it once.
            isOver = true;
            callbackCall.enqueue(new Callback<HomeAllWallpapers>() {

                @Override
                public void onResponse(@NonNull Call<HomeAllWallpapers> call, @NonNull Response<HomeAllWallpapers> response) {
                    Log.e("aaaaaafff", String.valueOf(response.body()));
                    // An empty page sets isOver for good on this screen, stopping further loads; a
                    // filled one advances Constant.page and reopens the gate.
                    ArrayList<Wallpaper> arrayList = (ArrayList<Wallpaper>) response.body().getHDPICS();
                    if (arrayList.size() == 0) {
                        isOver = true;
                    } else {
                        // The page counter moves only after a filled reply, so a failed request is
                        // retried with the same page number.
                        Constant.page++;
                        isOver = false;
                        Log.e("kjkj", "" + Constant.page);
                        // wallpapaerDetails is Constant.arrayList itself, so this append is also
                        // seen by every index-based read of the shared list; notifyDataSetChanged
                        // lets the pager grow its count.
                        adapter.wallpapaerDetails.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HomeAllWallpapers> call, @NonNull Throwable t) {
                    // Reopens the gate so the same page can be requested again on the next
                    // selection of the second-to-last page.
                    isOver = false;
                    Log.e("rrr", "" + t.getMessage());
                    Toast.makeText(WallpapaerDetail.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One task per tap, carrying the option chosen by the button; the file field is set in
     * doInBackground and read in onPostExecute, which runs after it.
     */
    public class Downloading extends AsyncTask<String, Integer, String> {
        String option;
        private File file;

        public Downloading(String option) {
            this.option = option;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // Returns "1" when downloaded, "2" when already on disk, "0" on error
        protected String doInBackground(String... urls) {
            // Folder at the root of external storage; mkdirs results are not checked, and a folder
            // that still cannot be made surfaces as an exception when the file is opened, giving
            // "0".
            File folder = new File(Environment.getExternalStorageDirectory() + "/HDWALL_PICS");
            if (!folder.exists()) {
                folder.mkdirs();
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }
            try {
                String strURL = urls[0];
                // When BASE_URL is https the image URL is upgraded too, so the HttpsURLConnection
                // cast below matches the connection type the URL produces.
                if (Constant.BASE_URL.contains("https://")) {
                    strURL = strURL.replace("http://", "https://");
                }
                URL url = new URL(strURL);
                String path = url.getPath();
                // The file name is the last path segment, e.g. ".../upload/abc.jpg" gives
                // "abc.jpg"; getPath excludes any query, so URLs with the same last segment share
                // one file.
                String file_name = path.substring(path.lastIndexOf('/') + 1);
                file = new File(folder, file_name);
                // A file already present skips the network entirely and yields "2".
                if (!file.exists()) {
                    InputStream input;
                    if (Constant.BASE_URL.contains("https://")) {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection)
                                url.openConnection();
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.connect();
                        input = httpsURLConnection.getInputStream();
                    } else {
                        HttpURLConnection httpURLConnection =
                                (HttpURLConnection) url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.connect();
                        input = httpURLConnection.getInputStream();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte chunks; cancellation is checked after each successful
                    // read, and a cancelled task deletes its partial file and returns null, in
                    // which case AsyncTask runs onCancelled rather than onPostExecute.
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        } else if (isCancelled()) {
                            input.close();
                            fileOutputStream.close();
                            file.delete();
                            return null;
                        } else {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    input.close();
                    // Only the "download" option asks the media scanner to index the file; files
                    // saved for share or set sit in the same folder unscanned until some later
                    // scan.
                    if (option.equals("download")) {
                        MediaScannerConnection.scanFile(WallpapaerDetail.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    return "1";
                }
                return "2";
            } catch (Exception e) {
                Log.e("szdftsaenr", "" + e.getMessage());
                Log.e("szdftsaenr", "" + e.toString());
                // A part-written file is removed, so that the next tap fetches it again.
                if (file != null) {
                    file.delete();
                }
                return "0";
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        /**
         * Results "1" and "2" go on to the option's action with the saved file; "0" only shows a
         * retry toast.
         */
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result.equals("1") || result.equals("2")) {
                switch (option) {
                    case "set":
                        // The crop view loads the file asynchronously; SetWall later takes its
                        // cropped image from this view, chosen through the sheet opened next.
                        imageView.setImageUriAsync(Uri.fromFile(file));
                        showBottomSheetDialog();
                        break;
                    case "share":
                        // The authority string must match a FileProvider declared for this app,
                        // otherwise getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(WallpapaerDetail.this, "com.evleria.photovideomaker.example.provider", file);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The shared text joins two string resources with a store address built
                        // from this app's package name.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.get_more_wall) + "\n" + getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
                        sendIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_wallpaper)));
                        progressDialog.dismiss();
                        break;
                    case "download":
                        if (result.equals("2")) {
                            Toast.makeText(WallpapaerDetail.this, getResources().getString(R.string.wallpaper_already_saved), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WallpapaerDetail.this, getResources().getString(R.string.wallpaper_saved), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Only a fresh download ("1") is reported, so a file already on disk does not
                // raise the server count again.
                if (!result.equals("2")) {

                    if (methods.isNetworkAvailable()) {
                        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                        // The wallpaper id is taken from the pager's current index at the time the
                        // report is sent.
                        Call<DownloadHdpics> downloadCall = apiService.getdownload((methods.getAPIRequest("download_image", 0, Constant.arrayList.get(viewpager.getCurrentItem()).getId(), "", "", "", "", "", "", "", "", "", "0", "", "")));
                        downloadCall.enqueue(new Callback<DownloadHdpics>() {

                            @Override
                            public void onResponse(@NonNull Call<DownloadHdpics> call, @NonNull Response<DownloadHdpics> response) {
                                Log.e("aaaa", String.valueOf(response.body()));
                                // The reply carries the new count, written both to the label and
                                // to the shared list so it survives paging back to this item.
                                Download download = response.body().getHDPICS();
                                Log.e("aaaa", "" + download.getDownloadCount());
                                download_count.setText(download.getDownloadCount());
                                Constant.arrayList.get(viewpager.getCurrentItem()).setDownloadCount(download.getDownloadCount());
                            }

                            @Override
                            public void onFailure(@NonNull Call<DownloadHdpics> call, @NonNull Throwable t) {
                                Log.e("rrr", "" + t.getMessage());
                                Toast.makeText(WallpapaerDetail.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });


                    } else {
                        Toast.makeText(WallpapaerDetail.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(WallpapaerDetail.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Target string is "home", "lock" or "all", one per button in the bottom sheet.
     */
    private class SetWall extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The crop is taken on the UI thread before the background step, since it reads the
            // view.
            bmImg = imageView.getCroppedImage();
        }

        protected String doInBackground(String... targets) {
            WallpaperManager manager = WallpaperManager.getInstance(WallpapaerDetail.this.getApplicationContext());
            try {
                manager.setWallpaperOffsetSteps(0.0f, 0.0f);
                // From API 24 "home" and "lock" use the flag overload with a null crop rectangle,
                // meaning the whole bitmap, and "all" uses the plain call; below API 24 the target
                // is ignored and the plain call is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    switch (targets[0]) {
                        case "home":
                            manager.setBitmap(bmImg, null, true, WallpaperManager.FLAG_SYSTEM);
                            break;
                        case "lock":
                            manager.setBitmap(bmImg, null, true, WallpaperManager.FLAG_LOCK);
                            break;
                        case "all":
                            manager.setBitmap(bmImg);
                            break;
                    }
                } else {
                    manager.setBitmap(bmImg);
                }
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        protected void onPostExecute(String result) {
            // On success the sheet is closed and the screen finishes; on failure both stay open so
            // another target can be tried.
            if (result.equals("1")) {
                Toast.makeText(WallpapaerDetail.this, getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                dialog_desc.dismiss();
                finish();
            } else {
                Toast.makeText(WallpapaerDetail.this, getString(R.string.err_set_wall), Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Each call builds a new sheet and replaces dialog_desc, and the three options start SetWall
     * with their target names.
     */
    public void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.layout_set_wall_op, null);

        dialog_desc = new BottomSheetDialog(this);
        dialog_desc.setContentView(view);

        // Clears the background of the sheet's container view so only the inflated layout's own
        // background shows.
        dialog_desc.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog_desc.show();

        // Looked up through the dialog after setContentView, since the views belong to the sheet,
        // not the activity layout.
        TextView tv_set_home = dialog_desc.findViewById(R.id.tv_set_home);
        TextView tv_set_lock = dialog_desc.findViewById(R.id.tv_set_lock);
        TextView tv_set_all = dialog_desc.findViewById(R.id.tv_set_all);

        tv_set_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new SetWall().execute("home");
            }
        });
        tv_set_lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new SetWall().execute("lock");
            }
        });
        tv_set_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new SetWall().execute("all");
            }
        });
    }

    /**
     * Holds Constant.arrayList by reference, not a copy, so appends in getLatestData and the
     * restore in onRestart change what it serves; the initial empty list is replaced at once.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        ArrayList<Wallpaper> wallpapaerDetails = new ArrayList<>();


        ImagePagerAdapter() {
            wallpapaerDetails = Constant.arrayList;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            Log.e("dkjjfhgxzc", "" + wallpapaerDetails.size());
            return wallpapaerDetails.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key
            // object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.layout_vp_wall, view, false);

            ImageView imageView = imageLayout.findViewById(R.id.my_image_view);
            ImageView imageViewShadow = imageLayout.findViewById(R.id.my_image_view_sheda);

            // The same URL is loaded twice, once into the shadow view with Glide's default caching
            // and once into the main view with DiskCacheStrategy.ALL.
            Glide.with(WallpapaerDetail.this).load(wallpapaerDetails.get(position).getWallpaperImage()).dontAnimate().into(imageViewShadow);
            Glide.with(WallpapaerDetail.this).load(wallpapaerDetails.get(position).getWallpaperImage()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);

            // Inserting at index 0 is harmless because ViewPager positions pages itself, not by
            // child order.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Tag chips: a tap stores the tag in the static Constant.search_item and opens
     * SearchWallActivity, passing nothing in the intent.
     */
    private class AdapterTags extends RecyclerView.Adapter {


        private Context context;
        public List<String> arrayList;

        public AdapterTags(Context context, List<String> arrayList) {
            this.arrayList = arrayList;
            this.context = context;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tag_adapter_wallpaper, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The list is read at bind time and again at click time, so after a page change a
            // rebind is needed before taps match the new tags.
            myViewHolder.textView_tag.setText(arrayList.get(position));
            myViewHolder.textView_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound; notifyDataSetChanged in
                    // onPageSelected rebinds rows, refreshing it.
                    Constant.search_item = arrayList.get(position);
                    Intent intent = new Intent(context, SearchWallActivity.class);
                    startActivity(intent);
                }
            });

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView textView_tag;

            private MyViewHolder(View view) {
                super(view);
                this.textView_tag = view.findViewById(R.id.text_tag);
            }

        }
    }
}

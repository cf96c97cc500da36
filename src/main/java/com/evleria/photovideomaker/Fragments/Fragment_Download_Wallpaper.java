/*
 * Lists the image files saved in a fixed folder on external storage as a two-column grid, and
 * opens a viewer for the tapped file. The folder is created if it is missing. It is then scanned
 * for paths whose last dot-separated piece contains jpg, png or gif. The same scan runs again in
 * setUserVisibleHint each time the fragment is shown, and it refills the one list the adapter was
 * given. Taps are counted: an interstitial comes on the third tap and then on every second tap,
 * and the viewer opens once the ad closes.
 */
package com.evleria.photovideomaker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.WallPaperViewActivity;
import com.evleria.photovideomaker.Adapter.Save_Image_Adapter;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.InterAdListener;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.util.ArrayList;

public class Fragment_Download_Wallpaper extends Fragment {
    TextView no_down_text;
    GridLayoutManager g_manager;
    public static File Save_Dir;
    /**
     * The folder is HDWALL_PICS directly under the external storage root. Both fields are static,
     * so they are set once per process when the class loads.
     */
    public static File SdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    private Methods methods;
    private RecyclerView rv_download_image;
    private Save_Image_Adapter saved_image_adapter;
    private ArrayList<String> list_image = new ArrayList<>();
    /**
     * Starts at 0 and is set back to 1 after an ad, so ads come on taps 3, 5, 7 and so on.
     */
    int counter = 0;
    MainActivity mainActivity;

    static {
        Save_Dir = new File(SdCard, "/HDWALL_PICS/");
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity, because any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);
        IronSource.init(getActivity(), MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        no_down_text = rootView.findViewById(R.id.no_down_text);
        methods = new Methods(mainActivity, new InterAdListener() {
            @Override
            public void onClick(int position) {

            }
        });
        rv_download_image = rootView.findViewById(R.id.download_wall_rv);
        g_manager = new GridLayoutManager(mainActivity, 2);
        rv_download_image.setLayoutManager(g_manager);
        rv_download_image.setHasFixedSize(true);
        // mkdirs runs only when the folder is missing. A toast reports when it cannot be made, but
        // the scan below still runs.
        if (!Save_Dir.exists() && !Save_Dir.mkdirs()) {
            Toast.makeText(mainActivity, getResources().getString(R.string.folder_not_crate), Toast.LENGTH_SHORT).show();
        }
        try {
            // listFiles returns null when the folder cannot be listed. The loop then throws, the
            // catch ends the scan, and the list stays empty. A view made again scans afresh.
            list_image.clear();
            File[] fileArray = Save_Dir.listFiles();
            for (File image_file : fileArray) {
                String path = image_file.getAbsolutePath();
                // The type is the text after the last dot in the full path: for ".../a.b.png" the
                // pieces end in "png", so the file is kept. A name with no dot leaves the whole
                // path as the last piece, and the test runs on that path instead. contains also
                // accepts "jpg" inside a longer piece.
                String type = path.split("\\.")[path.split("\\.").length - 1];
                if (type.contains("jpg") || type.contains("png") || type.contains("gif")) {
                    list_image.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one of no_down_text and the grid is shown, depending on whether the scan found
        // any file.
        if (list_image.size() == 0) {
            no_down_text.setVisibility(View.VISIBLE);
            rv_download_image.setVisibility(View.GONE);
        } else {
            no_down_text.setVisibility(View.GONE);
            rv_download_image.setVisibility(View.VISIBLE);
        }
        // The adapter is given this same list object, which setUserVisibleHint later clears and
        // refills in place.
        saved_image_adapter = new Save_Image_Adapter(list_image, getActivity(), new RecyclerViewClickListener() {
            @Override
            public void onClick(final int position) {
                counter++;
                if (counter == 3) {
                    Methods.showInterstitial(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        @Override
                        public void onInterstitialAdClosed() {
                            Intent intent_open = new Intent(getActivity(), WallPaperViewActivity.class);
                            // The extra named "position" carries the file path, not the index. The
                            // path is read from the list only when the ad closes, so a rescan in
                            // between changes which path is sent.
                            intent_open.putExtra("position", list_image.get(position));
                            mainActivity.startActivity(intent_open);
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            onInterstitialAdClosed();
                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }
                    });
                    counter = 1;
                } else {
                    // Other taps open the viewer at once and ask for a new interstitial.
                    Intent intent_open = new Intent(getActivity(), WallPaperViewActivity.class);
                    intent_open.putExtra("position", list_image.get(position));
                    mainActivity.startActivity(intent_open);
                    IronSource.loadInterstitial();
                }
            }

        });
        rv_download_image.setAdapter(saved_image_adapter);
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * This can be called before onCreateView, while the adapter and views are still null. In that
     * case the scan still fills the list, and the null check skips the view updates until they
     * exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            list_image.clear();
            try {
                File[] fileArray = Save_Dir.listFiles();
                for (File image_file : fileArray) {
                    String path = image_file.getAbsolutePath();
                    String type = path.split("\\.")[path.split("\\.").length - 1];
                    if (type.contains("jpg") || type.contains("png") || type.contains("gif")) {
                        list_image.add(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saved_image_adapter != null) {
                saved_image_adapter.notifyDataSetChanged();
                no_down_text.setVisibility(list_image.size() == 0 ? View.VISIBLE : View.GONE);
                rv_download_image.setVisibility(list_image.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

}

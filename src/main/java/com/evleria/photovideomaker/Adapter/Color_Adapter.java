/*
 * Binds each color to a row with a solid swatch, its name, its item count and four preview images
 * fetched from the server. Tapping a preview opens it enlarged, and View All opens
 * category_color_viewall for that color. onBindViewHolder paints the swatch and text, then calls
 * getgallery once per color id, tracked in compare. getgallery writes the returned thumbnails into
 * the holder it was given, whenever the reply arrives. A single tap counter shared by all rows
 * routes some View All taps through an interstitial ad first.
 */
package com.evleria.photovideomaker.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.Activity.category_color_viewall;
import com.evleria.photovideomaker.Model.FOUR_COLOR_COLLECTION;
import com.evleria.photovideomaker.Model.FourColorCategoryList;
import com.evleria.photovideomaker.Model.PIC_COLOR_COLLECTION;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;
import com.evleria.photovideomaker.Util.InterAdListener;
import com.evleria.photovideomaker.Util.Methods;
import com.evleria.photovideomaker.fatchdata.ApiClient;
import com.evleria.photovideomaker.fatchdata.ApiInterface;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A raw adapter whose bind code casts every holder to MyViewHolder. That cast holds because
 * onCreateViewHolder creates MyViewHolder for every view type.
 */
public class Color_Adapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Indexed by position both during binding and inside click listeners. A listener therefore
     * resolves its item only when the tap happens.
     */
    public ArrayList<PIC_COLOR_COLLECTION> arrayList;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private RecyclerViewClickListener recyclerViewClickListener;
    Methods methods;
    /**
     * Holds the color ids that already have a gallery fetch running or done. contains walks the
     * whole list on each bind.
     */
    public ArrayList<String> compare;
    /**
     * One counter for the whole adapter, so taps on different rows add up together.
     */
    int counter = 0;
    Activity activity;
    private int counterOnCreateViewHolder = 0;
    private int counterOnBindViewHolder = 0;


    /**
     * Methods is built with a no-op ad listener. It is used for isNetworkAvailable and
     * getAPIRequest in getgallery.
     */
    public Color_Adapter(Activity context, ArrayList<PIC_COLOR_COLLECTION> arrayList, RecyclerViewClickListener recyclerViewClickListener) {
        methods = new Methods(context, new InterAdListener() {
            @Override
            public void onClick(int position) {

            }
        });
        compare = new ArrayList<>();
        this.arrayList = arrayList;
        this.context = context;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color_collection, parent, false);
        RecyclerView.ViewHolder vh = new MyViewHolder(v);
        // Called for every holder created, so IronSource init and an interstitial load repeat each
        // time.
        IronSource.init(activity, MainActivity.APP_KEY,IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        return vh;


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Log.e("hugycuib", "" + arrayList.get(position).getColorName());
        ((MyViewHolder) holder).image_color.setBackgroundColor(Color.parseColor(arrayList.get(position).getColorCode()));
        ((MyViewHolder) holder).color_name.setText(arrayList.get(position).getColorName());
        ((MyViewHolder) holder).color_count.setText("( " + arrayList.get(position).getItemCount() + " )");

        // compare keys on the color id. The fetch runs once per color unless it fails, and later
        // binds rely on the holder keeping its images.
        if (!compare.contains(arrayList.get(position).getColorId())) {
            compare.add(arrayList.get(position).getColorId());
            getgallery(arrayList.get(position).getColorId(), holder);
        }

        ((MyViewHolder) holder).view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter++;
                // every third tap shows an interstitial before opening the list
                if (counter == 3) {
                    Methods.showInterstitial(new InterstitialListener() {
                        @Override
                        public void onInterstitialAdReady() {

                        }

                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {

                        }

                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        // On this branch the list opens from here, after the ad is closed or
                        // at once when none could be shown.
                        @Override
                        public void onInterstitialAdClosed() {
                            Intent i = new Intent(context, category_color_viewall.class);
                            // pos 2 here, where Category_Adapter sends 1. The id and title are the
                            // color's.
                            i.putExtra("pos", 2);
                            i.putExtra("id", arrayList.get(position).getColorId());
                            i.putExtra("title", arrayList.get(position).getColorName());
                            context.startActivity(i);
                            // Asks for a fresh interstitial after the list opens, as the direct
                            // branch below does too.
                            IronSource.loadInterstitial();
                        }

                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError error) {
                            onInterstitialAdClosed();
                        }

                        @Override
                        public void onInterstitialAdClicked() {

                        }

                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }
                    });
                    // The reset to 1 comes right after showInterstitial returns. From the second
                    // ad on, ads land on every other tap: taps 3, 5, 7 and so on.
                    counter = 1;
                } else {
                    // Below the threshold the list opens at once with the same extras as the ad
                    // path.
                    Intent i = new Intent(context, category_color_viewall.class);
                    i.putExtra("pos", 2);
                    i.putExtra("id", arrayList.get(position).getColorId());
                    i.putExtra("title", arrayList.get(position).getColorName());
                    context.startActivity(i);
                    IronSource.loadInterstitial();
                }
            }
        });

    }

    /**
     * Opens a cancelable, title-less dialog holding the full image, whose name is joined to
     * Constant.img. The raw placeholder_wall resource shows as a thumbnail until the load
     * finishes. Every call builds a new Dialog.
     */
    public void showImage(String collection_img) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.image_layout);

        ImageView pop_image = dialog.findViewById(R.id.pop_image);

        Glide.with(context)
                .load(Constant.img + collection_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Glide.with(context).load(R.raw.placeholder_wall))
                .dontAnimate()
                .into(pop_image);

        dialog.show();
    }

    /**
     * Fetches the color's gallery and fills the four preview slots of the given holder. A failed
     * or skipped fetch takes the id out of compare again, so a later bind retries.
     */
    public void getgallery(String colorId, RecyclerView.ViewHolder holder) {
        if (methods.isNetworkAvailable()) {

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The request names get_color_gallery and passes the color id as its fifth argument.
            // The reply has the same FourColorCategoryList shape that the category fetch uses.
            Call<FourColorCategoryList> call = apiInterface.get_four_color(methods.getAPIRequest("get_color_gallery", 0, "", "", colorId, "", "", "", "", "", "", "", "0", "", ""));

            // The callback holds on to this holder and fills it whenever the reply comes back,
            // even if the row has scrolled away by then.
            call.enqueue(new Callback<FourColorCategoryList>() {
                @Override
                public void onResponse(Call<FourColorCategoryList> call, Response<FourColorCategoryList> response) {
                    // Only indexes 0 to 3 of this list are read.
                    final List<FOUR_COLOR_COLLECTION> homeScreens = response.body().getHDPICS();
                    ///image1
                    try {

                        // Each slot sits in its own try. If the reply has three items, image1 to
                        // image3 load, and get(3) throws IndexOutOfBoundsException, which is
                        // caught, leaving image4 as it was.
                        Glide.with(context)
                                .load(homeScreens.get(0).getWallpaperImageThumb())
                                .placeholder(R.drawable.placeholder_wall)
                                .dontAnimate()
                                .into(((MyViewHolder) holder).image1);
                        ((MyViewHolder) holder).image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads homeScreens when tapped, from the list this response
                                // delivered.
                                showImage(homeScreens.get(0).getImage());
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ///image2
                    try {
                        Glide.with(context)
                                .load(homeScreens.get(1).getWallpaperImageThumb())
                                .placeholder(R.drawable.placeholder_wall)
                                .dontAnimate()
                                .into(((MyViewHolder) holder).image2);
                        ((MyViewHolder) holder).image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImage(homeScreens.get(1).getImage());
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ///image3
                    try {
                        Glide.with(context)
                                .load(homeScreens.get(2).getWallpaperImageThumb())
                                .placeholder(R.drawable.placeholder_wall)
                                .dontAnimate()
                                .into(((MyViewHolder) holder).image3);
                        ((MyViewHolder) holder).image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImage(homeScreens.get(2).getImage());
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ///image4
                    try {
                        Glide.with(context)
                                .load(homeScreens.get(3).getWallpaperImageThumb())
                                .placeholder(R.drawable.placeholder_wall)
                                .dontAnimate()
                                .into(((MyViewHolder) holder).image4);
                        ((MyViewHolder) holder).image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImage(homeScreens.get(3).getImage());
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<FourColorCategoryList> call, Throwable t) {
                    // The id leaves compare, so the next bind of this row fetches again.
                    compare.remove(colorId);
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            // No request is sent. Dropping the id lets the next bind of this row try again.
            compare.remove(colorId);
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // Every list entry is one row, with no extra footer.
        return arrayList.size();
    }

    public boolean isHeader(int position) {
        // True only for the position one past the last item.
        return position == arrayList.size();
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * A static field, so all ProgressViewHolder instances share it and it keeps the last bar
         * assigned.
         */
        private static CircularProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);

        }
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is just its index.
        return position;
    }

    /**
     * The position doubles as the view type, so RecyclerView keeps holders apart per row and the
     * previews that getgallery loaded stay with their color.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches every child view once, for the bind code and for the getgallery callback.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootlayout;
        /**
         * image_color is the solid swatch, and image1 to image4 are the preview slots.
         */
        private ImageView image1, image2, image3, image4, image_color;
        private TextView color_name, color_count, view_all;

        private MyViewHolder(View v) {
            super(v);
            rootlayout = v.findViewById(R.id.rootlayout);
            image1 = v.findViewById(R.id.image1);
            image2 = v.findViewById(R.id.image2);
            image3 = v.findViewById(R.id.image3);
            image4 = v.findViewById(R.id.image4);
            image_color = v.findViewById(R.id.image_color);
            color_name = v.findViewById(R.id.color_name);
            color_count = v.findViewById(R.id.color_count);
            view_all = v.findViewById(R.id.view_all);
        }
    }
}

/*
 * Binds each category to a row showing its thumbnail, name, item count and four preview images,
 * and opens either the category's full list or an enlarged image on tap. onBindViewHolder fills
 * the text and the thumbnail, then calls getgallery the first time it sees a category id.
 * getgallery asks the server for that category's gallery and later writes up to four thumbnails
 * into the holder it was handed. The compare list records which ids already have a request started
 * or finished, and both failure paths in getgallery take the id back out. One click counter on the
 * adapter, shared by every row, decides when a View All tap goes through an interstitial ad before
 * category_color_viewall starts.
 */
package com.evleria.photovideomaker.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.evleria.photovideomaker.Model.PIC_CATEGORY_COLLECTION;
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
 * A raw RecyclerView.Adapter, so the bind code casts every holder to MyViewHolder.
 * onCreateViewHolder builds nothing but MyViewHolder, which is what keeps those casts from
 * failing.
 */
public class Category_Adapter extends RecyclerView.Adapter {

    /**
     * The Activity given to the constructor. It serves Glide, the dialogs, the toasts and
     * startActivity.
     */
    private Context context;
    /**
     * Read by position at bind time and read again when a click fires. A captured index therefore
     * maps to whatever item sits at that index when the user taps.
     */
    public ArrayList<PIC_CATEGORY_COLLECTION> arrayList;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private RecyclerViewClickListener recyclerViewClickListener;
    Methods methods;
    /**
     * Holds the ids whose gallery fetch has been started or has finished. Lookups use contains,
     * which scans the whole list each time.
     */
    public ArrayList<String> compare;
    /**
     * Counts View All taps across all rows together, not per row. It starts at 0 and goes back to
     * 1 after an ad.
     */
    int counter = 0;
    Activity activity;
    private int counterOnCreateViewHolder = 0;
    private int counterOnBindViewHolder = 0;


    /**
     * The Methods helper gets an ad listener that does nothing. It is used here for the network
     * check and to build the request body in getgallery.
     */
    public Category_Adapter(Activity context, ArrayList<PIC_CATEGORY_COLLECTION> arrayList, RecyclerViewClickListener recyclerViewClickListener) {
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
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color_collection, parent, false);
        RecyclerView.ViewHolder vh = new MyViewHolder(v);

        // Runs for every holder RecyclerView creates, so the interstitial is initialised and a
        // load is requested again on each creation.
        IronSource.init(activity, MainActivity.APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();

        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.e("hugycuib", "" + arrayList.get(position).getCategoryName());
        // The thumbnail load and its click listener share one try. An exception from either is
        // printed, and the row still gets its name and count below.
        try {
            Glide.with(context)
                    .load(arrayList.get(position).getCategoryImageThumb())
                    .placeholder(R.drawable.placeholder_wall)
                    .dontAnimate()
                    .into(((MyViewHolder) holder).image_color);
            ((MyViewHolder) holder).image_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full image through showCategoryImage, which prefixes the name with
                    // Constant.img_category.
                    showCategoryImage(arrayList.get(position).getCategoryImage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((MyViewHolder) holder).color_name.setText(arrayList.get(position).getCategoryName());
        ((MyViewHolder) holder).color_count.setText("( " + arrayList.get(position).getItemCount() + " )");

        // compare keys on the cid. The preview fetch runs once per category unless it fails, and a
        // rebind relies on the holder keeping the images already set.
        if (!compare.contains(arrayList.get(position).getCid())) {
            compare.add(arrayList.get(position).getCid());
            getgallery(arrayList.get(position).getCid(), holder);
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

                        @Override
                        public void onInterstitialAdClosed() {
                            // On this branch the list opens from here, after the ad is closed,
                            // or at once when none could be shown.
                            Intent i = new Intent(context, category_color_viewall.class);
                            // The viewall screen receives pos 1 from here and 2 from
                            // Color_Adapter, plus the category id and the name to use as its
                            // title.
                            i.putExtra("pos", 1);
                            i.putExtra("id", arrayList.get(position).getCid());
                            i.putExtra("title", arrayList.get(position).getCategoryName());
                            context.startActivity(i);
                            // A new interstitial load is requested each time the list opens, on
                            // both branches.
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
                    // Reset right after showInterstitial returns, before the ad closes. Because
                    // the counter restarts at 1, not 0, taps 1 and 2 open directly and tap 3 shows
                    // an ad. After that, tap 4 brings the counter to 2 and tap 5 to 3, so the next
                    // ad comes two taps later.
                    counter = 1;
                } else {
                    // Taps below the threshold open the list at once, with the same extras the ad
                    // path uses.
                    Intent i = new Intent(context, category_color_viewall.class);
                    i.putExtra("pos", 1);
                    i.putExtra("id", arrayList.get(position).getCid());
                    i.putExtra("title", arrayList.get(position).getCategoryName());
                    context.startActivity(i);
                    IronSource.loadInterstitial();
                }
            }
        });

    }

    /**
     * Full-size dialog for a preview image. The name is joined to Constant.img, unlike
     * showCategoryImage.
     */
    public void showImage(String Category_img) {
        // Builds a new Dialog on every call. setCancelable(true) lets the back press dismiss it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.image_layout);

        ImageView pop_image = dialog.findViewById(R.id.pop_image);

        // The raw placeholder_wall resource loads as a thumbnail request and shows until the full
        // image arrives. DiskCacheStrategy.ALL keeps both the original data and the resized data
        // on disk.
        Glide.with(context)
                .load(Constant.img + Category_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Glide.with(context).load(R.raw.placeholder_wall))
                .dontAnimate()
                .into(pop_image);

        dialog.show();
    }

    /**
     * Shows the same dialog as showImage, except the name is joined to Constant.img_category. The
     * row's main thumbnail opens it with getCategoryImage().
     */
    public void showCategoryImage(String Category_img) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.image_layout);

        ImageView pop_image = dialog.findViewById(R.id.pop_image);

        Glide.with(context)
                .load(Constant.img_category + Category_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(Glide.with(context).load(R.raw.placeholder_wall))
                .dontAnimate()
                .into(pop_image);

        dialog.show();
    }

    /**
     * Fetches the category's gallery and fills the four preview slots of the given holder.
     */
    public void getgallery(String cid, RecyclerView.ViewHolder holder) {
        if (methods.isNetworkAvailable()) {

            // Creates a new ApiInterface proxy on each call, from the client that ApiClient
            // returns.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The category id goes in as the fifth argument of the request that
            // methods.getAPIRequest builds.
            Call<FourColorCategoryList> call = apiInterface.get_four_category(methods.getAPIRequest("get_category_gallery", 0, "", "", cid, "", "", "", "", "", "", "", "0", "", ""));

            // enqueue returns at once. onResponse or onFailure runs later, and by then the holder
            // captured here may be off screen; it still receives the images.
            call.enqueue(new Callback<FourColorCategoryList>() {
                @Override
                public void onResponse(Call<FourColorCategoryList> call, Response<FourColorCategoryList> response) {
                    // Only the first four entries of this list are ever read.
                    final List<FOUR_COLOR_COLLECTION> homeScreens = response.body().getHDPICS();
                    ///image1
                    try {

                        // Each slot has its own try, so a short list fills only the slots it
                        // covers. With two items, image1 and image2 load. get(2) and get(3) throw
                        // IndexOutOfBoundsException, which is caught, and image3 and image4 keep
                        // what they showed.
                        Glide.with(context)
                                .load(homeScreens.get(0).getWallpaperImageThumb())
                                .placeholder(R.drawable.placeholder_wall)
                                .dontAnimate()
                                .into(((MyViewHolder) holder).image1);
                        ((MyViewHolder) holder).image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener reads homeScreens at click time, which is the list
                                // captured when this response arrived.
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
                    // Shows the raw failure message to the user. The cid leaves compare, so the
                    // next bind of this row fetches again.
                    compare.remove(cid);
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            // No request is made. The preview slots keep whatever the layout shows until a later bind.
            compare.remove(cid);
            Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, with no extra footer row.
        return arrayList.size();
    }

    /**
     * True only when position equals the list size, one past the last item.
     */
    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field is static, so every ProgressViewHolder shares one reference, and it holds the
         * progress bar from the one built last.
         */
        private static CircularProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);

        }
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never shared between positions.
        // This is what lets images set once by getgallery stay on their row.
        return position;
    }

    /**
     * Looks up every row view once, so binding and getgallery can reach them without calling
     * findViewById again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootlayout;
        /**
         * image1 to image4 are the preview slots that getgallery fills. image_color shows the
         * category thumbnail.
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

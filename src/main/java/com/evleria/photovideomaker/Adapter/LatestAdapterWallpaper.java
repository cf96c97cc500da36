/*
 * Shows a list of Wallpaper items as cards, each with its name, download count, an image loaded by
 * Glide, a horizontal row of tags and a favourite button. The list is kept by reference, so
 * changes the caller makes to it show up once the adapter is notified. On each bind the favourite
 * button is set from DBHelper.isFav for the item's id, and toggling it adds or removes that item
 * through the same DBHelper. A tap on the image passes the holder's current adapter position to
 * the RecyclerViewClickListener given at construction.
 */
package com.evleria.photovideomaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evleria.photovideomaker.Model.Wallpaper;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.DBHelper;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class LatestAdapterWallpaper extends RecyclerView.Adapter {
    /**
     * Public and shared with the caller; getItemCount and every bind read it directly, so edits to
     * it need a matching notify call before the next layout.
     */
    public ArrayList<Wallpaper> arrayList;
    private Context context;
    private RecyclerViewClickListener recyclerViewClickListener;
    private DBHelper dbHelper;

    public LatestAdapterWallpaper(Activity context, ArrayList<Wallpaper> mWallpaperArrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.arrayList = mWallpaperArrayList;
        this.context = context;
        this.recyclerViewClickListener = recyclerViewClickListener;
        // One DBHelper per adapter, created from the Activity, backs both the isFav lookup and the
        // favourite add and remove calls.
        dbHelper = new DBHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates the same card layout and gets a MyViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_latest_wallpaper, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if ((holder instanceof MyViewHolder)) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.latest_wall_text.setText(arrayList.get(position).getPicsName());
            myViewHolder.download_count.setText(arrayList.get(position).getDownloadCount());

            // The raw placeholder resource loads as a thumbnail request that shows until the full
            // image arrives; DiskCacheStrategy.ALL keeps both the source and the transformed
            // result on disk, and dontAnimate skips the cross-fade.
            Glide.with(context).load(arrayList.get(position).getWallpaperImage()).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(Glide.with(context).load(R.raw.placeholder_cat)).dontAnimate().into(myViewHolder.my_image_view);
            Log.e("image", "" + arrayList.get(position).getWallpaperImage());

            // Each bind gives the nested tag list a fresh horizontal LinearLayoutManager and a new
            // Tag_Adapter_Wallpaper over this item's tags.
            myViewHolder.latest_tag.setHasFixedSize(true);
            myViewHolder.latest_tag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            Tag_Adapter_Wallpaper tag_adapter_wallpaper = new Tag_Adapter_Wallpaper(context, arrayList.get(position).getPicsTags());
            myViewHolder.latest_tag.setAdapter(tag_adapter_wallpaper);

            // Restores the checked state from the favourites table for this item's id before the
            // new listener is attached.
            myViewHolder.likeButton.setChecked(dbHelper.isFav(arrayList.get(position).getId()));
            myViewHolder.likeButton.setEventListener(new SparkEventListener() {
                @Override
                public void onEvent(ImageView button, boolean buttonState) {
                    if (buttonState) {
                        try {
                            dbHelper.addtoFavorite(arrayList.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Button is inactive
                            dbHelper.removeFav(arrayList.get(position).getId());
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
            myViewHolder.my_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so it follows later moves and is
                    // NO_POSITION (-1) while the item is being removed.
                    recyclerViewClickListener.onClick(holder.getAdapterPosition());
                }
            });

        } else {
            // Runs only for holders that are not MyViewHolder; with a single item it hides the
            // shared static progress bar.
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * True only for the index one past the last item: with 5 items, position 5 gives true and 0 to
     * 4 give false.
     */
    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused for the same
        // position.
        return position;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootlayout;
        private ImageView my_image_view;
        private SparkButton likeButton;
        private TextView latest_wall_text, download_count;
        private RecyclerView latest_tag;

        private MyViewHolder(View itemView) {
            super(itemView);

            rootlayout = itemView.findViewById(R.id.rootlayout);
            my_image_view = itemView.findViewById(R.id.latest_img);
            likeButton = itemView.findViewById(R.id.spark_button);
            latest_wall_text = itemView.findViewById(R.id.latest_wall_text);
            download_count = itemView.findViewById(R.id.download_count);
            latest_tag = itemView.findViewById(R.id.latest_tag);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every ProgressViewHolder writes the same field and the last one constructed
         * decides which bar is shown or hidden.
         */
        private static CircularProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}

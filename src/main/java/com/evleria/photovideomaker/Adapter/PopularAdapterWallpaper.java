/*
 * Shows Wallpaper cards with the same card layout, image loading, tag row and favourite handling
 * as the latest list, but binds every holder as a MyViewHolder without a type check. Favourites
 * are read and written through a DBHelper created from the Activity: each bind sets the button
 * from isFav, and toggling calls addtoFavorite or removeFav for the item at the bound position.
 * Image taps send the holder's current adapter position to this class's own nested
 * RecyclerViewClickListener rather than the interface in the interfaces package.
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
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;

public class PopularAdapterWallpaper extends RecyclerView.Adapter {
    public ArrayList<Wallpaper> arrayList;
    private Context context;
    /**
     * Typed as the nested interface below, so callers must implement
     * PopularAdapterWallpaper.RecyclerViewClickListener.
     */
    private RecyclerViewClickListener recyclerViewClickListener;
    private DBHelper dbHelper;

    public PopularAdapterWallpaper(Activity context, ArrayList<Wallpaper> mWallpaperArrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.arrayList = mWallpaperArrayList;
        this.context = context;
        this.recyclerViewClickListener = recyclerViewClickListener;
        dbHelper = new DBHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_latest_wallpaper, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Cast without a check; onCreateViewHolder only creates MyViewHolder, so this holds for
        // every holder this adapter makes.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Checked state comes from the favourites table for this item's id, so a rebound card
        // shows the stored state rather than whatever the previous item left.
        myViewHolder.likeButton.setChecked(dbHelper.isFav(arrayList.get(position).getId()));

        myViewHolder.latest_wall_text.setText(arrayList.get(position).getPicsName());
        myViewHolder.download_count.setText(arrayList.get(position).getDownloadCount());

        // Loads the wallpaper with the raw placeholder as a thumbnail request shown until the full
        // image is ready, and caches both source and result on disk.
        Glide.with(context).load(arrayList.get(position).getWallpaperImage()).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(Glide.with(context).load(R.raw.placeholder_cat)).dontAnimate().into(myViewHolder.my_image_view);
        Log.e("image", "" + arrayList.get(position).getWallpaperImage());

        myViewHolder.latest_tag.setHasFixedSize(true);
        myViewHolder.latest_tag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new tag adapter is built on each bind, so the tags always match the item at this
        // position.
        Tag_Adapter_Wallpaper tag_adapter_wallpaper = new Tag_Adapter_Wallpaper(context, arrayList.get(position).getPicsTags());
        myViewHolder.latest_tag.setAdapter(tag_adapter_wallpaper);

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
                    // Button is inactive
                    try {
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
                // Reads the position at tap time rather than using the captured one, so it tracks
                // moves; it is -1 if the item is gone.
                recyclerViewClickListener.onClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public boolean isHeader(int position) {
        // True only at index size, one past the last item; for example, with 3 items only position
        // 3 gives true.
        return position == arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps holders from being shared between positions in the
        // recycled pool.
        return position;
    }

    /**
     * Callback for image taps; it receives the adapter position at the moment of the tap.
     */
    public interface RecyclerViewClickListener {
        void onClick(int position);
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
}

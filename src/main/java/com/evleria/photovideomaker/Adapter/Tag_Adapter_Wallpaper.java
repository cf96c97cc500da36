/*
 * Shows an item's tags as text chips. A tap on a tag stores it in Constant.search_item and opens
 * SearchWallActivity. The Intent carries no extras, so the tag is passed only through that static
 * field, which is written just before startActivity.
 */
package com.evleria.photovideomaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleria.photovideomaker.Activity.SearchWallActivity;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.Util.Constant;

import java.util.List;

public class Tag_Adapter_Wallpaper extends RecyclerView.Adapter {
    /**
     * VIEW_ITEM and VIEW_PROG only label positions in getItemViewType; onCreateViewHolder builds
     * the same holder for both.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private List<String> arrayList;
    private Context context;

    public Tag_Adapter_Wallpaper(Context context, List<String> myTagList) {
        this.arrayList = myTagList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tag_adapter_wallpaper, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.latest_wall_tag.setText(arrayList.get(position));
        myViewHolder.latest_wall_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared static state, so a later tag tap overwrites it.
                Constant.search_item = arrayList.get(position);
                Intent intent = new Intent(context, SearchWallActivity.class);
                context.startActivity(intent);
            }
        });
        Log.e("image_tag", "" + arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // isHeader is true only at index size, which lies past getItemCount, so bound positions 0
        // to size-1 all get VIEW_ITEM (1).
        return isHeader(position) ? VIEW_PROG : VIEW_ITEM;
    }

    public interface RecyclerViewClickListener {
        void onClick(int position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootlayout;
        private TextView latest_wall_tag;

        private MyViewHolder(View itemView) {
            super(itemView);

            rootlayout = itemView.findViewById(R.id.rootlayout);
            latest_wall_tag = itemView.findViewById(R.id.text_tag);
        }
    }
}

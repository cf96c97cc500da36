/*
 * Lists saved images by file path as thumbnails, each with a delete button and a share button.
 * Delete asks for confirmation, removes the file from disk and on success starts MainActivity.
 * Share opens an ACTION_SEND chooser that carries a text line with the app name and a store
 * address built from the package name, plus the image as a stream: a FileProvider content Uri on
 * API 23 and up, and a file Uri below that. A tap on the thumbnail hands the current adapter
 * position to the RecyclerViewClickListener.
 */
package com.evleria.photovideomaker.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evleria.photovideomaker.Activity.MainActivity;
import com.evleria.photovideomaker.R;
import com.evleria.photovideomaker.interfaces.RecyclerViewClickListener;

import java.io.File;
import java.util.ArrayList;

public class Save_Image_Adapter extends RecyclerView.Adapter<Save_Image_Adapter.MyViewHolder> {
    public Context context;
    private RecyclerViewClickListener recyclerViewClickListener;
    /**
     * The empty list from the initializer is replaced by the caller's list in the constructor, and
     * the adapter then reads that list by reference.
     */
    private ArrayList<String> list_image = new ArrayList<>();

    public Save_Image_Adapter(ArrayList<String> arrayList, Context context, RecyclerViewClickListener recyclerViewClickListener) {
        this.list_image = arrayList;
        this.context = context;
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates adapter_save_image.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_save_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // The entry is a file path. It is loaded by Glide, deleted through File and shared as a
        // content Uri from the app's FileProvider.
        final String path = this.list_image.get(position);

        // asBitmap decodes the file as a still bitmap; path is the captured final local, so the
        // delete and share handlers below act on this same file.
        Glide.with(this.context).asBitmap().load(path).into(myViewHolder.img_vbg);

        myViewHolder.img_vdelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is touched until the positive button is pressed; Cancel only dismisses
                // the dialog.
                new AlertDialog.Builder(context).setMessage(R.string.are_you_sure).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        File file = new File(path);
                        // A missing file skips both toasts and just dismisses the dialog.
                        if (file.exists()) {
                            if (file.delete()) {
                                Toast.makeText(context, context.getResources().getString(R.string.Deleted), Toast.LENGTH_SHORT).show();
                                // The path stays in list_image and the adapter is not notified;
                                // MainActivity is started after a successful delete instead.
                                context.startActivity(new Intent(context, MainActivity.class));
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.Not_Deleted), Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
        myViewHolder.img_vshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Build.VERSION_CODES.M is API 23. From there the image goes out as a content Uri;
                // the authority string must match the one the FileProvider is registered under,
                // and the file must lie under one of that provider's configured paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.get_more_wall) + "\n" + context.getResources().getString(R.string.app_name) + ":https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.evleria.photovideomaker.example.provider", new File(path)));
                    context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_to)));
                    // Returns so the file-Uri branch below runs only before API 23.
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.get_more_wall) + "\n" + context.getResources().getString(R.string.app_name) + ":https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // Below API 23 a plain file Uri carrying the raw path is passed to the receiving
                // app.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_to)));
            }
        });
        myViewHolder.img_vbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows moves in the list.
                recyclerViewClickListener.onClick(myViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the caller's list; the delete handler does not change it.
        return this.list_image.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_vdelet;
        ImageView img_vshare;
        public ImageView img_vbg;

        public MyViewHolder(View view) {
            super(view);
            this.img_vbg = view.findViewById(R.id.img_vbg);
            this.img_vdelet = view.findViewById(R.id.img_vdelet);
            this.img_vshare = view.findViewById(R.id.img_vshare);
        }
    }

}

/*
 * Shows one quarter-size thumbnail for each image path and paints a background behind those
 * already in the shared MyConstant.allselectedImage list. A tap passes the row's current position
 * and its path to the OnItemClick callback, and the caller decides what picking means.
 */
package com.example.lyricsapp.AdapterFol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lyricsapp.MyConstant;
import com.example.lyricsapp.MyCreation1;
import com.example.lyricsapp.MyUtils;
import com.example.lyricsapp.R;

import java.util.ArrayList;

/**
 * The photos of one folder. Those in MyConstant.allselectedImage are framed; a tap hands the
 * photo to OnItemClick.
 */
public class Ad_Image extends RecyclerView.Adapter<Ad_Image.Holder> {
    Context context;
    ArrayList<String> images;
    OnItemClick onItemClick;

    public interface OnItemClick {
        void onClick(int position, String selectedImage);
    }

    public Ad_Image(Context context, ArrayList<String> images, OnItemClick onItemClick) {
        this.context = context;
        this.images = images;
        this.onItemClick = onItemClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String path = images.get(position);
        // Decodes on the main thread at one quarter of each side (inSampleSize 4), so a 4000×3000
        // photo becomes about 1000×750; decodeFile returns null for an unreadable path, which
        // leaves the view blank.
        holder.image.setImageBitmap(MyUtils.thumbnail(path));
        // Selection is read only at bind time, so after the shared list changes the caller must
        // notify the adapter for the frames to update.
        holder.image.setBackgroundColor(MyConstant.allselectedImage.contains(path) ? MyCreation1.mouni : Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(holder.getAdapterPosition(), path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}

/*
 * Lists the shared MyConstant.allselectedImage directly, with no copy of its own, so its count and
 * order always match that list. Tapping a thumbnail removes that entry from the shared list,
 * redraws the strip and then calls OnRemoved so the owner can refresh whatever else depends on the
 * selection.
 */
package com.example.lyricsapp.AdapterFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lyricsapp.MyUtils;
import com.example.lyricsapp.R;


import static com.example.lyricsapp.MyConstant.allselectedImage;

/**
 * The strip of picked photos. A tap takes that photo out and tells OnRemoved.
 */
public class Ad_selectedImage extends RecyclerView.Adapter<Ad_selectedImage.Holder> {
    Context context;
    OnRemoved onRemoved;

    public interface OnRemoved {
        void removed();
    }

    public Ad_selectedImage(Context context, OnRemoved onRemoved) {
        this.context = context;
        this.onRemoved = onRemoved;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageBitmap(MyUtils.thumbnail(allselectedImage.get(position)));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is also the index into the shared list. The
                // removal must come before notifyDataSetChanged so the redraw sees the new count:
                // removing index 1 of three paths leaves two rows.
                allselectedImage.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                onRemoved.removed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return allselectedImage.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}

/*
 * Binds each BucketMod of the given list to one item_folder row that shows its name, and reports a
 * tapped row back through the GetSelectedBucket callback given by the caller. The list is held by
 * reference, so after changing it the caller must notify the adapter.
 */
package com.example.lyricsapp.AdapterFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lyricsapp.ModelFol.BucketMod;
import com.example.lyricsapp.R;

import java.util.ArrayList;

/**
 * The folder strip of MyGallery: a tap hands the folder to GetSelectedBucket.
 */
public class Ad_Folder extends RecyclerView.Adapter<Ad_Folder.Holder> {
    Context context;
    ArrayList<BucketMod> buckets;
    GetSelectedBucket getSelectedBucket;

    /**
     * Implemented by the screen that shows the folder strip; it receives the folder object itself,
     * not only its id.
     */
    public interface GetSelectedBucket {
        void selectedBucket(BucketMod bucket);
    }

    public Ad_Folder(Context context, ArrayList<BucketMod> buckets, GetSelectedBucket getSelectedBucket) {
        this.context = context;
        this.buckets = buckets;
        this.getSelectedBucket = getSelectedBucket;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(buckets.get(position).getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time, so the folder picked
                // matches the current list even if rows have moved since binding.
                getSelectedBucket.selectedBucket(buckets.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            // The root of item_folder must be a TextView, or this cast throws.
            name = (TextView) itemView;
        }
    }
}

/*
 * Builds one item_tab row per category from two parallel lists, the names and the picture
 * resources. The row whose index equals Addmusics.selected is painted. A tap reports the row's
 * current position to OnclickItem, which receives it as cp.
 */
package com.example.lyricsapp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The category tabs of Addmusics. The tab at Addmusics.selected is highlighted.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.Holder> {
    Context context;
    ArrayList<String> names;
    ArrayList<Integer> images;
    OnclickItem onclickItem;

    public interface OnclickItem {
        void Onclick(int cp);
    }

    public TabAdapter(Context context, ArrayList<String> names, ArrayList<Integer> images, OnclickItem onclickItem) {
        this.context = context;
        this.names = names;
        this.images = images;
        this.onclickItem = onclickItem;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(names.get(position));
        holder.image.setImageResource(images.get(position));
        // The highlight is read from the static Addmusics.selected at bind time. After selected
        // changes, the owner must notify the adapter; moving from 0 to 1 needs rows 0 and 1
        // rebound.
        holder.itemView.setBackgroundColor(position == Addmusics.selected ? MyCreation1.mouni : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickItem.Onclick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from names, so images must be at least as long, or binding throws.
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tab_img);
            name = itemView.findViewById(R.id.tab_name);
        }
    }
}

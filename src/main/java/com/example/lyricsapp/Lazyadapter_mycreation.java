/*
 * Adapts a list of photo paths for a grid, reusing recycled views and decoding a quarter-size
 * thumbnail for each cell. The position of a tapped cell is passed to the Rvs callback.
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The grid of the six photos in MyCreation1. A tap hands its position to Rvs.
 */
public class Lazyadapter_mycreation extends BaseAdapter {
    Activity activity;
    ArrayList<String> list;
    Rvs rvs;

    public Lazyadapter_mycreation(Activity activity, ArrayList<String> list, Rvs rvs) {
        this.activity = activity;
        this.list = list;
        this.rvs = rvs;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and item_image's root must be an ImageView for
        // either branch.
        ImageView image = (ImageView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_image, parent, false));
        image.setImageBitmap(MyUtils.thumbnail(list.get(position)));
        // The listener is replaced on every call, so a recycled cell reports its new position, not
        // the old one.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvs.onclick(position);
            }
        });
        return image;
    }
}

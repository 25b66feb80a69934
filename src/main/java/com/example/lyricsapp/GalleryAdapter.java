/*
 * Backs a ListView with the song list passed in, using the platform's single-line row.
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The song list of Addmusics: one row with the title of each song.
 */
public class GalleryAdapter extends ArrayAdapter<AudiosModel> {

    public GalleryAdapter(Activity activity, ArrayList<AudiosModel> list) {
        super(activity, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses or inflates simple_list_item_1, whose root is a TextView; the title
        // then replaces the toString text that ArrayAdapter would show.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }
}

/*
 * Which query runs depends on the constructor. The one taking a bucket id lists the file paths of
 * that folder; the other leaves bucketId null and lists the folders. doInBackground returns a raw
 * ArrayList of either BucketMod or String, and onPostExecute passes it to the one callback set for
 * that mode.
 */
package com.example.lyricsapp.AsyncFol;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.example.lyricsapp.ModelFol.BucketMod;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads MediaStore off the main thread: either the list of image folders, or the image paths of
 * one folder.
 */
public class AsyncGetImageBucket extends AsyncTask<Void, Void, ArrayList> {
    Context context;
    String bucketId;
    onGetAllBucket onGetAllBucket;
    OngetAllImage ongetAllImage;

    public interface onGetAllBucket {
        void bucketList(ArrayList<BucketMod> bucket);
    }

    public interface OngetAllImage {
        void getimageFromBucket(ArrayList<String> allimageList);
    }

    public AsyncGetImageBucket(Context context, boolean buckets, onGetAllBucket onGetAllBucket) {
        this.context = context;
        this.onGetAllBucket = onGetAllBucket;
    }

    public AsyncGetImageBucket(Context context, String bucketId, OngetAllImage ongetAllImage) {
        this.context = context;
        this.bucketId = bucketId;
        this.ongetAllImage = ongetAllImage;
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        if (bucketId == null) {
            // Keyed by bucket id and kept in first-seen order, so each folder appears once: rows
            // A, A, B, A give folders A then B.
            LinkedHashMap<String, BucketMod> buckets = new LinkedHashMap<>();
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, null);
            // A null cursor from the resolver yields an empty list instead of a crash.
            while (cursor != null && cursor.moveToNext()) {
                if (!buckets.containsKey(cursor.getString(0))) {
                    buckets.put(cursor.getString(0), new BucketMod(cursor.getString(0), cursor.getString(1)));
                }
            }
            if (cursor != null) cursor.close();
            return new ArrayList<>(buckets.values());
        }
        ArrayList<String> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId}, null);
        while (cursor != null && cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        if (cursor != null) cursor.close();
        return images;
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        // Runs on the main thread, so the callbacks may touch views.
        if (bucketId == null) {
            onGetAllBucket.bucketList(list);
        } else {
            ongetAllImage.getimageFromBucket(list);
        }
    }
}

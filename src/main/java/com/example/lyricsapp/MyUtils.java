package com.example.lyricsapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class MyUtils {

    /**
     * Makes the app's folder on external storage, where crops and videos are saved.
     */
    public static String getBaseFolderPath(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A quarter-size copy of the photo at path, for the lists of photos.
     */
    public static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

package com.example.lyricsapp;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class Helper {

    public static void showLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showLog(String msg) {
        Log.e("Helper", msg);
    }

    /**
     * Makes the folder that the songs and their lyrics are downloaded to.
     */
    public static String getRawDPath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "raw");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

package com.example.lyricsapp;

import android.net.Uri;

public class Utilsa {
    // The photo that CroppyActivity crops.
    public static Uri seturi;
}

package com.example.lyricsapp;

import java.util.ArrayList;

public class MyConstant {
    // The paths of the photos picked in MyGallery.
    public static ArrayList<String> allselectedImage = new ArrayList<>();
}

/*
 * Holds static, app-wide lists that the category screen reads; every caller shares them, so a
 * change made by one is seen by all.
 */
package com.example.lyricsapp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The category data that Addmusics shows: names and tab pictures in the order of its cp chain.
 */
public class MainActivity {
    public static ArrayList<Videos> videos = new ArrayList<>();
    /**
     * Tab names. Index i must match index i of videosimg1, and both lists hold 21 entries; for
     * example, index 1 is Love with cat_love.
     */
    public static ArrayList<String> videos1 = new ArrayList<>(Arrays.asList(
            "Romantic", "Love", "Sad", "Feelings", "Sorry", "Valentine", "Party", "Old Song",
            "Family", "Anniversary", "Birthday", "Friendship", "Gujarati", "Punjabi",
            "Rajasthani", "Telugu", "Malayalam", "Bhojpuri", "Marathi", "Kannada", "Tamil"));
    /**
     * Tab pictures, parallel to videos1, so a new category has to be added to both lists at the
     * same index.
     */
    public static ArrayList<Integer> videosimg1 = new ArrayList<>(Arrays.asList(
            R.drawable.cat_romantic, R.drawable.cat_love, R.drawable.cat_sad,
            R.drawable.cat_feelings, R.drawable.cat_sorry, R.drawable.cat_valentine,
            R.drawable.cat_party, R.drawable.cat_oldsong, R.drawable.cat_family,
            R.drawable.cat_anniversary, R.drawable.cat_birthday, R.drawable.cat_friendship,
            R.drawable.cat_gujarati, R.drawable.cat_punjabi, R.drawable.cat_rajasthani,
            R.drawable.cat_telugu, R.drawable.cat_malayalam, R.drawable.cat_bhojpuri,
            R.drawable.cat_marathi, R.drawable.cat_kannada, R.drawable.cat_tamil));
    public static String Maro_Token = "lyrics";
    // The songs API's password.
    public static String pass = "lyrics123";
}

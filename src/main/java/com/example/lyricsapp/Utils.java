package com.example.lyricsapp;

/**
 * State handed from screen to screen.
 */
public class Utils {
    public static String cat_id = "Lips_Lyrical_Songs_003Romantic";
    public static int fl, curP, posa, Sel_key, myCurrentPos, toss;
    public static String mpPath, txtPath, SONG_, audioPath, savedpath, outget;
}

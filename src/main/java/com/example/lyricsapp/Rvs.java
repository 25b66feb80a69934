/*
 * Callback through which Lazyadapter_mycreation passes the position of a tapped photo.
 */
package com.example.lyricsapp;

public interface Rvs {
    void onclick(int myCurrentPos);
}

/*
 * Holds one song's title, file path and time text; only the title and the path can be read.
 */
package com.example.lyricsapp;

public class AudiosModel {
    String title, path, time;

    public AudiosModel(String title, String path, String time) {
        this.title = title;
        this.path = path;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Plays the file at Utils.outget as soon as the screen is created, so that path must be set before
 * this activity starts.
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video that was made, Utils.outget.
 */
public class VideoPreview extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        VideoView video = findViewById(R.id.video);
        video.setVideoPath(Utils.outget);
        video.start();
    }
}

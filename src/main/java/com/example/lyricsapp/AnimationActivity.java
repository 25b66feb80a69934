/*
 * onCreate marks a video as in progress, shows a dialog that cannot be cancelled and starts
 * AsyncSlideshow. Its background step sorts the render paths and runs one ffmpeg process, which
 * loops each still into a clip and joins the clips into slideshow.mp4 in the cache folder. The
 * main-thread step then hands that file to MyMpegclass.BgMixer with a timestamped output path in
 * the app folder. The dialog stays up until BgMixer dismisses it through the static hud field.
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Makes a 30-second slideshow of the six renders in MyCreation1.f, 5 seconds each, then has
 * MyMpegclass.BgMixer put the song under it.
 */
public class AnimationActivity extends Activity {
    // Dismissed by BgMixer once the video is made.
    public static ProgressDialog hud;
    // 1 while a video is being made.
    public static int l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l = 1;
        hud = new ProgressDialog(this);
        hud.setCancelable(false);
        hud.setTitle("Video Creation");
        hud.setMessage("Please Wait...");
        hud.show();
        new AsyncSlideshow().execute();
    }

    class AsyncSlideshow extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Sorting a copy leaves MyCreation1.f in its own order, while the slideshow follows
            // path order.
            ArrayList<String> renders = new ArrayList<>(MyCreation1.f);
            Collections.sort(renders);
            String video = new File(getCacheDir(), "slideshow.mp4").getAbsolutePath();
            ArrayList<String> cmd = new ArrayList<>();
            Collections.addAll(cmd, MyMpegclass.getFFmpeg(AnimationActivity.this), "-y", "-loglevel", "error");
            StringBuilder filter = new StringBuilder();
            for (int i = 0; i < renders.size(); i++) {
                Collections.addAll(cmd, "-loop", "1", "-framerate", "5", "-t", "5", "-i", renders.get(i));
                // Each input is labelled by its index, so six renders give [0:v] through [5:v] as
                // the concat inputs.
                filter.append("[").append(i).append(":v]");
            }
            // The encoder needs even frame sizes.
            filter.append("concat=n=").append(renders.size())
                    .append(":v=1:a=0,scale=trunc(iw/2)*2:trunc(ih/2)*2,format=yuv420p");
            Collections.addAll(cmd, "-filter_complex", filter.toString(), "-preset", "ultrafast", video);
            try {
                // waitFor blocks this worker thread until ffmpeg exits; a failure is only logged,
                // and the path is still returned.
                Runtime.getRuntime().exec(cmd.toArray(new String[0])).waitFor();
            } catch (IOException | InterruptedException e) {
                Log.e("Animation", e.toString());
            }
            return video;
        }

        @Override
        protected void onPostExecute(String video) {
            String output = MyUtils.getBaseFolderPath(AnimationActivity.this) + File.separator
                    + "Video_" + System.currentTimeMillis() + ".mp4";
            new MyMpegclass.BgMixer(video, 30, 0, output, Utils.audioPath, AnimationActivity.this).execute();
        }
    }
}

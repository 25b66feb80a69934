/*
 * Runs the ffmpeg executable as a native process to put an audio track onto a video, then opens
 * the preview screen. The static helpers find the binary in the app's files directory and poll or
 * destroy a Process. BgMixer builds the command line and, on a background thread, waits until the
 * process exits. Back on the main thread, it dismisses AnimationActivity's progress indicator,
 * stores the output path in Utils.outget and starts VideoPreview one second later.
 */
package com.example.lyricsapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;

public class MyMpegclass {
    static Context mContext;
    ProgressDialog pdialog;
    FFmpeg ffmpeg;

    public MyMpegclass(Context context) {
        this.ffmpeg = FFmpeg.getInstance(context);
    }

    /**
     * Builds the expected binary path, for example the files directory followed by a separator and
     * "ffmpeg"; it does not check that the file exists.
     */
    public static String getFFmpeg(Context context) {
        File filesDirectory = getFilesDirectory(context);
        return filesDirectory.getAbsolutePath() + File.separator + "ffmpeg";
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();

        }
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, so
     * returning normally means it has exited; a null process counts as completed so waiting loops
     * end.
     */
    public static boolean isProcessCompleted(Process process) {
        if (process == null) {
            return true;
        }
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException unused) {
            return false;
        }
    }

    public static File getFilesDirectory(Context context) {

        return context.getFilesDir();

    }

    public static class BgMixer extends AsyncTask<Void, Void, Boolean> {
        String audioPathName;
        int audioStart;
        String inputFile;
        int duration;
        int startVideo;
        String outputPath;
        VideoView videoView;
        String paths;
        Context mContext;
        int VideoEnd;

        public BgMixer(String inputFile, int duration, int startVideo, String outputPath, String paths, Context mContext) {
            this.audioPathName = audioPathName;
            this.audioStart = audioStart;
            this.inputFile = inputFile;
            this.duration = duration;
            this.startVideo = startVideo;
            this.outputPath = outputPath;
            this.videoView = videoView;
            this.paths = paths;
            this.mContext = mContext;
            this.VideoEnd=VideoEnd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("UpdateAudioVideo ", "in Pre");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.e("UpdateAudioVideo ", "in Background");
            Log.e("InputsV-->", inputFile);
            Log.e("AudioP-->", paths);
            Log.e("OutputV-->", outputPath);

            String anyString = "";
            Utils.toss = 1;

            Process process = null;
            try {
                // Both inputs are read from the start and the first is limited to 30 seconds; -map
                // keeps the first stream of the video input and the first stream of the audio
                // input, both streams are copied without re-encoding, the output is cut to 30
                // seconds and -y overwrites any existing file.
                process = Runtime.getRuntime().exec(new String[]{getFFmpeg(mContext), "-y",
                        "-ss", "0", "-t","30",
                        "-i", inputFile,
                        "-ss", "0",
                        "-i", paths + "",
                        "-map", "0:0", "-map", "1:0", "-acodec", "copy",
                        "-vcodec", "copy", "-preset", "ultrafast", "-ss", "0", "-t","30", outputPath});
                // Polls until the process exits; the finally block then destroys it whether it ran
                // or exec threw.
                while (!isProcessCompleted(process)) {
                    //Process is running
                }
            } catch (IOException e) {
                e.printStackTrace();
                anyString = e.toString();
                Log.e("UpdateAudioVideo ", "Exception " + anyString);
            } finally {
                destroyProcess(process);
                Log.e("UpdateAudioVideo ", "Process Destroy");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            AnimationActivity.hud.dismiss();

            Utils.outget = outputPath;
            Toast.makeText(mContext, "Video Created Successfully...!", Toast.LENGTH_SHORT).show();

            final File fileOrDirectory = new File("/sdcard/thumbi");
            // After one second, resets AnimationActivity.l to 0, deletes the thumbnail path and
            // opens VideoPreview using the stored context.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationActivity.l=0;
                    fileOrDirectory.delete();

                    Intent intent = new Intent(mContext, VideoPreview.class);
                    mContext.startActivity(intent);
                }
            }, 1000);


        }
    }
}

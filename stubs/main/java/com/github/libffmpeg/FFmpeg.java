// Stand-in for the ffmpeg-android library (com.github.libffmpeg), which unpacks an ffmpeg build
// for the device. Here it puts the machine's ffmpeg (Debian's package) at <filesDir>/ffmpeg,
// where MyMpegclass.getFFmpeg looks for it.
package com.github.libffmpeg;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FFmpeg {
    private final Context context;

    private FFmpeg(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    public void loadBinary(LoadBinaryResponseHandler handler) {
        File binary = new File(context.getFilesDir(), "ffmpeg");
        try {
            if (!binary.canExecute()) {
                Files.copy(new File("/usr/bin/ffmpeg").toPath(), binary.toPath(), StandardCopyOption.REPLACE_EXISTING);
                binary.setExecutable(true);
            }
            handler.onSuccess();
        } catch (IOException e) {
            handler.onFailure();
        }
    }
}

// Host stand-in: the ffmpeg that the ffmpeg-android library unpacks is built for Android devices
// and does not run on this host, so loadBinary puts the machine's ffmpeg (Debian's package) at
// <filesDir>/ffmpeg instead, where MyMpegclass.getFFmpeg looks for it. Its constructor is left
// out too: it clears flags of the app's ApplicationInfo, which on this host the package manager
// shares, so no activity would start after it.
package stubs;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(FFmpeg.class)
public class ShadowFFmpeg {

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void loadBinary(FFmpegLoadBinaryResponseHandler handler) {
        File binary = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg");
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

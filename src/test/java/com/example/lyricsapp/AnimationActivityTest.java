/*
 * Checks the step that turns rendered photos and a song into a video, and the process helpers of
 * MyMpegclass. The first test fills the static MyCreation1.f with six JPEGs under the hidden .andy
 * folder and points Utils.audioPath at a 35-second tone. It builds AnimationActivity and runs the
 * main looper until that activity starts another one. It then probes Utils.outget with ffprobe and
 * checks that the VideoPreview it opened plays that file. The second test checks
 * isProcessCompleted on a running process, a destroyed one and null.
 */
package com.example.lyricsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AnimationActivityTest {

    /**
     * Runs a host command by name, so ffmpeg and ffprobe must be on the PATH. Stderr is merged
     * into stdout and read to the end before waitFor, so the child cannot stall on a full pipe. A
     * non-zero exit fails the test with the output as its message.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    @Test
    public void sixRendersAndTheSongBecomeAThirtySecondVideoThatPlays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FFmpeg.getInstance(app).loadBinary(new LoadBinaryResponseHandler());
        File renders = new File(Environment.getExternalStorageDirectory(), ".andy");
        // f is static and outlives a test, so it is emptied before the six renders are added.
        MyCreation1.f.clear();
        // i runs from 5 down to 0, so the list holds d5 first and d0 last. The colour is 0x204080
        // times i+1; for example, i=1 gives 0x408100.
        for (int i = 5; i >= 0; i--) MyCreation1.f.add(Host.photo(renders, "d" + i + ".jpg", 0x204080 * (i + 1)));
        File song = new File(app.getCacheDir(), "song.mp3");
        // The tone lasts 35 seconds, but the assertions below expect the audio stream to end with
        // the 30-second video.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=35", "-b:a", "32k", song.getPath());
        Utils.audioPath = song.getPath();

        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        // While the render runs, l is 1 and the hud shows; once the next activity has started, l
        // is back to 0 and the hud is hidden.
        assertEquals(1, AnimationActivity.l);
        assertTrue(AnimationActivity.hud.isShowing());
        Host.idleUntil(() -> shadowOf(animation).peekNextStartedActivity() != null);
        assertFalse(AnimationActivity.hud.isShowing());
        assertEquals(0, AnimationActivity.l);

        // With csv=p=0, each stream prints as one line "codec_type,duration"; substring(6) drops
        // "video," or "audio,", both six characters long.
        String[] probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,duration",
                "-of", "csv=p=0", Utils.outget).trim().split("\n");
        assertEquals(2, probe.length);
        // The duration must be within half a second of 30, and the check for the audio stream
        // below is the same.
        assertTrue(probe[0], probe[0].startsWith("video,") && Math.abs(Double.parseDouble(probe[0].substring(6)) - 30) < 0.5);
        assertTrue(probe[1], probe[1].startsWith("audio,") && Math.abs(Double.parseDouble(probe[1].substring(6)) - 30) < 0.5);

        Intent preview = shadowOf(animation).getNextStartedActivity();
        assertEquals(VideoPreview.class.getName(), preview.getComponent().getClassName());
        VideoView video = Robolectric.buildActivity(VideoPreview.class, preview).setup().get().findViewById(R.id.video);
        assertEquals(Utils.outget, shadowOf(video).getVideoPath());
        // START means VideoPreview began playback on the path it was given.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aProcessIsCompletedOnceItEndsOrWhenThereIsNone() throws Exception {
        // A 30-second sleep stays alive long enough to be seen as unfinished.
        Process sleep = new ProcessBuilder("sleep", "30").start();
        assertFalse(MyMpegclass.isProcessCompleted(sleep));
        MyMpegclass.destroyProcess(sleep);
        // waitFor makes sure the destroyed process has really exited before it is checked again.
        sleep.waitFor();
        assertTrue(MyMpegclass.isProcessCompleted(sleep));
        // No process at all counts as completed.
        assertTrue(MyMpegclass.isProcessCompleted(null));
    }
}

package com.example.lyricsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Runs the main looper while the app's background tasks finish, as a device's main thread does. */
class Host {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** A 240x120 photo of one colour, written as a JPEG. */
    static String photo(File dir, String name, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, rgb);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }
}

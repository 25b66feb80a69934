/*
 * Checks the MyCreation1 screen over six one-colour 240x120 photos listed in
 * MyConstant.allselectedImage. setUp writes the photos and builds the activity. openCrop taps a
 * grid cell and builds the CroppyActivity from the intent that the tap started for a result. The
 * tests check that Done in the crop writes a smaller file in that slot and that the grid adapter
 * is notified when the result comes back. They also check that Back leaves the slot as it was and
 * that an unreadable file closes the crop at once. The last checks are that Done on the screen
 * gives six renders d0 to d5 in MyCreation1.f, each showing its photo over a tinted background.
 */
package com.example.lyricsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Native graphics mode makes BitmapFactory decode real pixels and sizes, which the size and colour
 * checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreation1Test {
    /**
     * COLORS[i] is the colour of photo t{i}.jpg, and so the colour expected in render d{i}.jpg.
     */
    static final int[] COLORS = {0xD03030, 0x30A030, 0x3050D0, 0xD0C030, 0x9030C0, 0x30C0C0};
    MyCreation1 creation;

    @Before
    public void setUp() throws Exception {
        MyConstant.allselectedImage.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip");
        for (int i = 0; i < 6; i++) MyConstant.allselectedImage.add(Host.photo(dir, "t" + i + ".jpg", COLORS[i]));
        splashscreen.increment = 1;
        creation = Robolectric.buildActivity(MyCreation1.class).setup().get();
        // Runs the tasks posted while the activity was set up, so the grid has its children before
        // a test taps one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    CroppyActivity openCrop(int position) {
        creation.grid.getChildAt(position).performClick();
        // Taking the intent removes it from the queue, so later peeks see only activities started
        // after it.
        Intent intent = shadowOf(creation).getNextStartedActivityForResult().intent;
        CroppyActivity crop = Robolectric.buildActivity(CroppyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    @Test
    public void aCropReplacesThePhotoAndTheGridShowsIt() {
        String photo = MyConstant.allselectedImage.get(2);
        CroppyActivity crop = openCrop(2);
        crop.findViewById(R.id.dones).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        String cropped = MyConstant.allselectedImage.get(2);
        assertNotEquals(photo, cropped);
        Bitmap bitmap = BitmapFactory.decodeFile(cropped);
        // The cropped file must be smaller than the 240x120 original on both sides.
        assertTrue(bitmap.getWidth() < 240 && bitmap.getHeight() < 120);

        boolean[] changed = {false};
        creation.grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // Hands RESULT_OK back to MyCreation1 as if the crop had returned. The observer registered
        // above records whether the grid adapter was then notified.
        shadowOf(creation).receiveResult(new Intent(creation, CroppyActivity.class), Activity.RESULT_OK, null);
        assertTrue(changed[0]);
    }

    @Test
    public void backFromTheCropLeavesThePhoto() {
        String photo = MyConstant.allselectedImage.get(4);
        CroppyActivity crop = openCrop(4);
        crop.findViewById(R.id.backy).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // The slot still holds the original path.
        assertEquals(photo, MyConstant.allselectedImage.get(4));
    }

    @Test
    public void doneRendersEachPhotoOverItsBlurredTintedCopy() throws Exception {
        creation.dones.performClick();
        // Rendering runs off the main thread, so the looper is pumped until AnimationActivity is
        // started.
        Host.idleUntil(() -> shadowOf(creation).peekNextStartedActivity() != null);
        assertEquals(AnimationActivity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
        List<String> renders = new ArrayList<>(MyCreation1.f);
        // Sorting by path lines render i up with COLORS[i], whatever order the renders were added
        // in.
        Collections.sort(renders);
        assertEquals(6, renders.size());
        for (int i = 0; i < 6; i++) {
            assertEquals("d" + i + ".jpg", new File(renders.get(i)).getName());
            Bitmap render = BitmapFactory.decodeFile(renders.get(i));
            // Each render has the size of the savelaycap view.
            assertEquals(creation.savelaycap.getWidth(), render.getWidth());
            assertEquals(creation.savelaycap.getHeight(), render.getHeight());
            int w = render.getWidth(), h = render.getHeight();
            // The centre of the render shows the photo itself.
            assertColor(COLORS[i], render.getPixel(w / 2, h / 2));
            int tint = MyCreation1.col;
            // Near the top, the photo should show blended 60 to 40 with MyCreation1.col. Blurring
            // a one-colour photo leaves its colour, so only the tint changes it. For example, a
            // red of 0xD0 (208) with a tint red of 255 gives round(124.8 + 102) = 227.
            int tinted = Color.rgb(blend(COLORS[i] >> 16, Color.red(tint)), blend(COLORS[i] >> 8, Color.green(tint)), blend(COLORS[i], Color.blue(tint)));
            assertColor(tinted, render.getPixel(w / 2, h / 8));
        }
    }

    @Test
    public void anUnreadablePhotoIsLeftByTheCropAndStillGivesSixRenders() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip/broken.jpg");
        Files.write(broken.toPath(), "not a photo".getBytes());
        MyConstant.allselectedImage.set(3, broken.getPath());
        CroppyActivity crop = openCrop(3);
        // The crop finishes at once and leaves the unreadable path in its slot.
        assertTrue(crop.isFinishing());
        assertEquals(broken.getPath(), MyConstant.allselectedImage.get(3));
        // Drops the intent of the crop that was opened, so the wait below sees only the start of
        // AnimationActivity.
        shadowOf(creation).getNextStartedActivity();

        creation.dones.performClick();
        Host.idleUntil(() -> shadowOf(creation).peekNextStartedActivity() != null);
        assertEquals(AnimationActivity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
        // The unreadable photo still yields one of the six renders.
        assertEquals(6, MyCreation1.f.size());
    }

    static int blend(int photo, int tint) {
        // Only the low byte of photo is used, so a caller can pass a colour shifted right by 8 or
        // 16 bits.
        return Math.round((photo & 0xFF) * 0.6f + tint * 0.4f);
    }

    static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual);
        // Each channel may be off by up to 15, to allow for JPEG and blur error.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) < 16);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }
}

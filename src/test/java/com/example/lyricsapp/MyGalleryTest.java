/*
 * Checks the MyGallery picker over two folders, Beach with four photos and Party with three, which
 * the media provider registered in setUp reports. tap waits until a row is laid out and then
 * clicks it. pick chooses up to four Beach photos and then switches to the Party folder for the
 * rest. pressNext clicks Next and runs the looper for 600 ms. The tests cover picking and
 * unpicking a photo, the limit of six, removing a photo from the selected list, Next with only
 * five photos, Next with no network, and Back.
 */
package com.example.lyricsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubs.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {
    MyGallery gallery;

    @Before
    public void setUp() throws Exception {
        // Registered under the authority "media", so the gallery's MediaStore queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        for (int i = 0; i < 4; i++) Host.photo(new File(pictures, "Beach"), "b" + i + ".jpg", 0x2060C0 + i * 0x30);
        for (int i = 0; i < 3; i++) Host.photo(new File(pictures, "Party"), "p" + i + ".jpg", 0xC02060 + i * 0x30);
        MyConstant.allselectedImage.clear();
        splashscreen.increment = 1;
        gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
        // ad_image is set only once the first folder's images are loaded.
        Host.idleUntil(() -> gallery.ad_image != null);
    }

    static void tap(RecyclerView list, int position) throws Exception {
        // RecyclerView creates a holder for a row only after layout, so the looper is pumped until
        // one exists.
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    void pick(int count) throws Exception {
        for (int i = 0; i < 4 && i < count; i++) tap(gallery.recycleImage, i);
        if (count <= 4) return;
        // Folder 1 is Party, as the wait for a Party path below confirms.
        tap(gallery.recycleFolder, 1);
        Host.idleUntil(() -> gallery.allImages.get(0).contains("Party"));
        for (int i = 0; i < count - 4; i++) tap(gallery.recycleImage, i);
    }

    void pressNext() {
        gallery.btnnext.performClick();
        // The 600 ms lets the work posted with a delay after the click run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void sixPhotosArePickedFromTwoFoldersAndNextOpensMyCreation1() throws Exception {
        // Setup must leave an executable ffmpeg at the path that getFFmpeg returns.
        assertTrue(new File(MyMpegclass.getFFmpeg(gallery)).canExecute());
        assertEquals(2, gallery.ad_folder.getItemCount());
        assertEquals(4, gallery.ad_image.getItemCount());
        tap(gallery.recycleImage, 0);
        tap(gallery.recycleImage, 0);
        // Tapping the same photo twice picks it and then unpicks it.
        assertTrue(MyConstant.allselectedImage.isEmpty());

        pick(6);
        assertEquals(3, gallery.ad_image.getItemCount());
        assertEquals(6, MyConstant.allselectedImage.size());
        tap(gallery.recycleImage, 2);
        // A seventh pick is refused with a toast, and the count stays at six.
        assertEquals("Select Only 6 Images", ShadowToast.getTextOfLatestToast());
        assertEquals(6, MyConstant.allselectedImage.size());

        String first = MyConstant.allselectedImage.get(0);
        tap(gallery.recycleSelected, 0);
        // Tapping an entry in the selected list removes that photo.
        assertFalse(MyConstant.allselectedImage.contains(first));
        // Party photo 2 was refused above; now that there is room, it is accepted.
        tap(gallery.recycleImage, 2);
        assertEquals(6, MyConstant.allselectedImage.size());

        pressNext();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MyCreation1.class.getName(), next.getComponent().getClassName());
        assertEquals(6, Robolectric.buildActivity(MyCreation1.class, next).setup().get().grid.getCount());
    }

    @Test
    public void nextWithFiveToastsAndStaysOnEveryPress() throws Exception {
        pick(5);
        // Next is pressed with increment set to 1 and then to splashscreen.counter. The toast must
        // show for both values, with no ads dialog and no activity started.
        for (int increment : new int[]{1, splashscreen.counter}) {
            splashscreen.increment = increment;
            pressNext();
            assertEquals("You need to select 6 Images", ShadowToast.getTextOfLatestToast());
            assertFalse(gallery.adsDialog.isShowing());
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test
    public void withNoNetworkNextAlertsAndLeavesNoDialogUp() throws Exception {
        pick(6);
        // With no active network, the connection check behind Next should fail.
        shadowOf(gallery.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dialog last = null;
        for (int increment : new int[]{1, splashscreen.counter}) {
            splashscreen.increment = increment;
            pressNext();
            // Each press must raise a new alert, not leave the earlier one as the latest.
            assertNotSame(last, ShadowAlertDialog.getLatestAlertDialog());
            last = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please Check Your Internet Connection First", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertFalse(gallery.adsDialog.isShowing());
            assertNull(shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test
    public void backOpensAddmusics() {
        gallery.btnback.performClick();
        assertEquals(Addmusics.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}

/*
 * Robolectric tests that start Addmusics through splashscreen against a local SongsApiServer
 * serving stubs/songs. They check the category tabs, the song list of each category, the song
 * dialog with its lyrics and player, the next button's ad gating and its return path, and what
 * happens with no network or a refused password. The app keeps its state in static fields, so
 * setUp resets each one a test may change, and every test launches afresh. Host.idleUntil waits
 * for conditions such as a hidden progress dialog.
 */
package com.example.lyricsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.SongsApiServer;

@RunWith(RobolectricTestRunner.class)
public class AddmusicsTest {
    /**
     * Read once when the class loads, before any test sets the password to something else, so it
     * can be restored.
     */
    static final String PASS = MainActivity.pass;
    SongsApiServer api;

    @Before
    public void setUp() throws Exception {
        // The server is given the same password the app holds in MainActivity.pass, and its URL
        // goes into the songs.api system property for this run.
        api = new SongsApiServer(new File("stubs/songs"), 0, PASS).start();
        System.setProperty("songs.api", api.url());
        // Restores the password in case an earlier test replaced it, since statics outlive each
        // test.
        MainActivity.pass = PASS;
        Utils.cat_id = "Lips_Lyrical_Songs_003Romantic";
        Utils.Sel_key = 0;
        Addmusics.adapter2 = null;
        Addmusics.selected = 0;
        splashscreen.increment = 1;
        splashscreen.adtype = "admob";
    }

    @After
    public void tearDown() {
        api.stop();
    }

    static Addmusics launch() throws Exception {
        // Setting splashscreen up runs its onCreate, which must request Addmusics as the next
        // activity; that intent then starts the real screen.
        Activity splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Addmusics.class.getName(), intent.getComponent().getClassName());
        Addmusics app = Robolectric.buildActivity(Addmusics.class, intent).setup().get();
        // Returns only after the first song list request ends and its progress dialog is gone.
        Host.idleUntil(() -> !Addmusics.progressDialog.isShowing());
        return app;
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = Addmusics.listView.getAdapter();
        // A missing adapter, as after a refused load, gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((AudiosModel) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    static void tapTab(Addmusics app, int cp) {
        RecyclerView tabs = app.findViewById(R.id.rv_cat);
        // Only holders that are laid out can be found, so cp must be a visible tab.
        tabs.findViewHolderForAdapterPosition(cp).itemView.performClick();
    }

    static void openSong(Addmusics app, int position) throws Exception {
        String mp3 = Helper.getRawDPath(app) + File.separator + "test.mp3";
        // Registers a 4000 ms media entry for the raw folder's test.mp3, so ShadowMediaPlayer can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(mp3)), new ShadowMediaPlayer.MediaInfo(4000, 0));
        shadowOf(Addmusics.listView).performItemClick(position);
        Host.idleUntil(() -> app.dialog1 != null && app.dialog1.isShowing());
    }

    @Test
    @Config(qualifiers = "w2000dp")
    public void launchShowsTheCategoriesInTheOrderOfTheirIds() throws Exception {
        Addmusics app = launch();
        RecyclerView tabs = app.findViewById(R.id.rv_cat);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Romantic", "Love", "Sad", "Feelings", "Sorry", "Valentine", "Party",
                "Old Song", "Family", "Anniversary", "Birthday", "Friendship", "Gujarati", "Punjabi",
                "Rajasthani", "Telugu", "Malayalam", "Bhojpuri", "Marathi", "Kannada", "Tamil"), names);
    }

    @Test
    public void songsLoadByCategoryAndATabReloads() throws Exception {
        Addmusics app = launch();
        assertEquals(Arrays.asList("Moonlight", "Together"), titles());
        // Tab 1 is Love, so the load must switch cat_id to the Love id and show its one stub song.
        tapTab(app, 1);
        Host.idleUntil(() -> !Addmusics.progressDialog.isShowing());
        assertEquals("Lips_Lyrical_Songs_006Love", Utils.cat_id);
        assertEquals(Arrays.asList("Forever"), titles());
    }

    @Test
    public void aSongOpensWithItsLyricsAndPlays() throws Exception {
        Addmusics app = launch();
        openSong(app, 0);
        File song = new File("stubs/songs/Lips_Lyrical_Songs_003Romantic/Moonlight.mp3");
        // The downloaded file must match the stub byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(Utils.mpPath).toPath())));
        assertEquals("Moonlight", app.txt.getText().toString());
        TextView lyrics = app.dialog1.findViewById(R.id.lyry);
        assertEquals("Under the moonlight\nyou and I\nsing along tonight\n", lyrics.getText().toString());

        app.btn1.performClick();
        assertTrue(app.player.isPlaying());
        assertEquals(View.VISIBLE, app.btn2.getVisibility());
        app.btn2.performClick();
        assertFalse(app.player.isPlaying());
        // Seeking to 2500 of the 4000 ms track while paused and then releasing the bar must resume
        // play from there.
        app.sb.setProgress(2500);
        shadowOf(app.sb).getOnSeekBarChangeListener().onStopTrackingTouch(app.sb);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.player.isPlaying());
        assertEquals(2500, app.player.getCurrentPosition());

        app.dialog1.findViewById(R.id.closy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.dialog1.isShowing());
        // Closing the dialog must release the player and set it to null.
        assertNull(app.player);
    }

    @Test
    public void playOnASongThatCannotBePreparedKeepsTheDialog() throws Exception {
        Addmusics app = launch();
        String mp3 = Helper.getRawDPath(app) + File.separator + "test.mp3";
        // Any prepare of this file now throws IOException, so play must leave player null and keep
        // the dialog open.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(mp3)), new IOException("unsupported"));
        shadowOf(Addmusics.listView).performItemClick(0);
        Host.idleUntil(() -> app.dialog1 != null && app.dialog1.isShowing());
        app.btn1.performClick();
        assertNull(app.player);
        assertTrue(app.dialog1.isShowing());
    }

    @Test
    public void nextOpensMyGalleryAndEveryCounterthTapGoesThroughTheAd() throws Exception {
        for (String adtype : new String[]{"admob", "facebook"}) {
            splashscreen.adtype = adtype;
            splashscreen.increment = 1;
            Addmusics app = launch();
            openSong(app, 0);
            // With increment at 1, below counter's 3, next must open MyGallery at once and count
            // up to 2.
            app.dialog1.findViewById(R.id.nxt).performClick();
            assertEquals(MyGallery.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2, splashscreen.increment);

            // When increment equals counter, the tap goes through adsDialog first, then opens
            // MyGallery and resets increment to 1.
            splashscreen.increment = splashscreen.counter;
            openSong(app, 1);
            app.dialog1.findViewById(R.id.nxt).performClick();
            Host.idleUntil(() -> !app.adsDialog.isShowing());
            assertEquals(MyGallery.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, splashscreen.increment);
        }
        // The facebook pass of the loop left its interstitial loaded by splashscreen.
        assertTrue(splashscreen.interstitialAd.isAdLoaded());

        // Sel_key 1 makes next return RESULT_OK and finish instead of opening MyGallery.
        Utils.Sel_key = 1;
        Addmusics app = launch();
        openSong(app, 0);
        app.dialog1.findViewById(R.id.nxt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
        assertTrue(app.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withNoNetworkATabToastsAndTheAdTapAlertsWithNoDialogLeftUp() throws Exception {
        Addmusics app = launch();
        openSong(app, 0);
        // The network is cut only after the song is open, so only the ad step and the tab see no
        // connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        splashscreen.increment = splashscreen.counter;
        app.dialog1.findViewById(R.id.nxt).performClick();
        assertEquals("Please Check Your Internet Connection First",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(app.adsDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        tapTab(app, 1);
        assertEquals("Please check Internet Connection", ShadowToast.getTextOfLatestToast());
        // A tab tapped offline shows a toast and hides the song list instead of loading.
        assertEquals(View.GONE, Addmusics.listView.getVisibility());
    }

    @Test
    public void aRefusedPasswordLeavesNoDialogUpAndATabLoadsAfterwards() throws Exception {
        MainActivity.pass = "wrong";
        Addmusics app = launch();
        // A refused password leaves no adapter on the list.
        assertNull(Addmusics.listView.getAdapter());

        MainActivity.pass = PASS;
        // With the password back, tapping the current tab must load its songs.
        tapTab(app, 0);
        Host.idleUntil(() -> !Addmusics.progressDialog.isShowing());
        assertEquals(Arrays.asList("Moonlight", "Together"), titles());
    }
}

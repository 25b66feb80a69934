/*
 * Runs the app's launch on Robolectric and prints what its first screen shows. It starts
 * SongsApiServer over stubs/songs and sets the system property songs.api to the server's URL. It
 * then builds splashscreen and builds whichever activity that one started, from the same intent.
 * Once Addmusics' progress dialog is hidden, it prints the visible text of that screen.
 */
package com.example.lyricsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.SongsApiServer;

/**
 * The app's start on its host, Robolectric: the songs-API stand-in over stubs/songs, then the
 * launcher, then the screen that it opens, printed as it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h900dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() reports the one that was chosen.
        SongsApiServer api = new SongsApiServer(new File("stubs/songs"), 0, MainActivity.pass).start();
        System.setProperty("songs.api", api.url());
        Activity splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The wait reads the static Addmusics.progressDialog, whichever activity was opened.
        Host.idleUntil(() -> !Addmusics.progressDialog.isShowing());
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        api.stop();
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Loads one interstitial, chosen by adtype, into a static field, then at once starts Addmusics and
 * finishes, so the splash does not stay in the back stack. The static ad fields and counters are
 * shared with the other screens.
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.InterstitialAd;

/**
 * The launcher. It sets the ad state up, loads the interstitial of adtype and opens Addmusics.
 */
public class splashscreen extends Activity {
    // Every counter-th step (increment == counter) goes through the ad screens.
    public static int increment = 1;
    public static int counter = 3;
    public static boolean ads = true;
    public static String adtype = "admob";
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the strings facebook and admob load an ad; any other value loads none and leaves
        // both fields as they were.
        if (adtype.equals("facebook")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.loadAd();
        } else if (adtype.equals("admob")) {
            interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd1.loadAd();
        }
        startActivity(new Intent(this, Addmusics.class));
        finish();
    }

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clears only the given bits and keeps the rest: flags 0x500 with bits 0x400 turned
            // off becomes 0x100.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}

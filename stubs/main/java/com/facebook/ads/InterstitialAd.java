// Stand-in for the Facebook Audience Network interstitial ad. There is no ad network here: the
// ad is loaded at once and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
    }
}

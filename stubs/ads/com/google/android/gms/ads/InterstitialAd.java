// Stand-in for Google's Mobile Ads SDK: an interstitial that is loaded once loadAd was called and
// that show() closes at once through its listener, as if the user had dismissed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never calls onAdLoaded here, unlike the SDK, which loads asynchronously and then reports
     * success to the listener.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

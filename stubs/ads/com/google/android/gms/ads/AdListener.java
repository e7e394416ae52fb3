// Stand-in for Google's Mobile Ads SDK: the callbacks an ad reports to.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's other callbacks, such as onAdOpened and onAdClicked.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

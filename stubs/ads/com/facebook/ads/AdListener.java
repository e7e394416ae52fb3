// Stand-in for Facebook's Audience Network SDK: the callbacks an ad reports to.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

// Stand-in for Facebook's Audience Network SDK: a native ad that reports itself loaded at once.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success at once on the caller's thread, whereas the SDK loads over the network and
     * may call onError instead.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}

// Stand-in for Facebook's Audience Network SDK: a banner that stays a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Does nothing here, so the view stays empty, whereas the SDK requests a banner and shows it
     * inside this view.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}

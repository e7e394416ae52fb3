// Stand-in for Google's Mobile Ads SDK: a banner that stays a plain, empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and loads nothing, whereas the SDK fetches a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}

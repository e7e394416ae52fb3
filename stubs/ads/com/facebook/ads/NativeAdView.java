// Stand-in for Facebook's Audience Network SDK: renders a native ad as a plain view of its height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    /**
     * Returns a blank view and ignores the ad and type, whereas the SDK fills a template with the
     * ad's content.
     */
    public static View render(Context context, NativeAd ad, Type type) {
        View view = new View(context);
        view.setMinimumHeight(300);
        return view;
    }
}

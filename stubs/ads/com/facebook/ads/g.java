// Stand-in for Facebook's Audience Network SDK: a banner that stays a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class g extends FrameLayout {

    public g(Context context, String placementId, f size) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }
}

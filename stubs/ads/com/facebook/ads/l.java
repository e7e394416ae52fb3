// Stand-in for Facebook's Audience Network SDK: a native ad that reports itself loaded at once.
package com.facebook.ads;

import android.content.Context;

public class l implements a_2 {

    private d listener;

    public l(Context context, String placementId) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void b() {
        if (listener != null) {
            listener.a(this);
        }
    }
}

// Stand-in for Facebook's Audience Network SDK: renders a native ad as a plain view of its height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class m {

    public enum a_2 {
        HEIGHT_300
    }

    public static View a(Context context, l ad, a_2 type) {
        View view = new View(context);
        view.setMinimumHeight(300);
        return view;
    }
}

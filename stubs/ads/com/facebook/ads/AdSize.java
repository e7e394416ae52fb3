// Stand-in for Facebook's Audience Network SDK: a banner size.
package com.facebook.ads;

public class AdSize {

    /**
     * Carries no dimensions here, unlike the SDK's banner size.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}

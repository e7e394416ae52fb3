// Stand-in for Facebook's Audience Network SDK: ad settings; test devices change nothing here.
package com.facebook.ads;

public class AdSettings {

    /**
     * Does nothing here, whereas the SDK records the hash so that device receives test ads.
     */
    public static void addTestDevice(String testDeviceHash) {
    }
}

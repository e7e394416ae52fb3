// Stand-in for Facebook's Audience Network SDK: ad settings; test devices change nothing here.
package com.facebook.ads;

public class e {

    public static void a(String testDeviceHash) {
    }
}

/*
 * Stores two user toggles, multiple popups and shuffle, in the private preference file named by
 * prefsName, behind one lazily created shared instance.
 */
package com.mirovex.popupvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoSettings {
    private static VideoSettings instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String prefsName = "videosettings";
    private String logFlagKey = "log_flag";

    private String multipleViewKey = "multipleview";
    private String shuffleKey = "shuffle";


    public VideoSettings(Context context) {

        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first caller's context opens the preferences; later calls return that same object
     * whatever context they pass.
     */
    public static VideoSettings getInstance(Context context) {
        if (instance == null) {
            instance = new VideoSettings(context);
        }
        return instance;
    }

    public void setMultipleView(boolean value) {
        // commit writes to disk synchronously before returning.
        editor.putBoolean(multipleViewKey, value).commit();
    }

    public boolean isMultipleView() {
        // Reads true until a value has been written, so multiple popups start enabled.
        return prefs.getBoolean(multipleViewKey, true);
    }


    public void setShuffle(boolean value) {
        editor.putBoolean(shuffleKey, value).commit();
    }

    public boolean isShuffle() {
        return prefs.getBoolean(shuffleKey, true);
    }

    public boolean isLogFlag() {
        return prefs.getBoolean(logFlagKey, false);
    }
}

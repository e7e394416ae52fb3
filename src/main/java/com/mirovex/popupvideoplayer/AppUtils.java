/*
 * Sends the user to this app's store listing, either to rate it or to share it. rateApp tries the
 * store app's own URI first and falls back to the web listing that storeLink builds. shareApp puts
 * that same web link into plain text and offers it through a chooser.
 */
package com.mirovex.popupvideoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /**
     * Opens the app's page in the store app, or in the browser where no store app is installed.
     */
    public static void rateApp(Activity activity) {
        try {
            // The URI carries the running app's package name, so the listing always matches the
            // installed package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed activity handles the store URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text holds the app name, a space and the web link, so receivers that ignore the
        // subject still get both.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + storeLink(activity));
        activity.startActivity(Intent.createChooser(share, "Share App"));
    }

    private static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }
}

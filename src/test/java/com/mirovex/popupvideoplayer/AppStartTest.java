/*
 * Checks the launch path end to end under Robolectric. It fills the media store provider with five
 * videos in two folders, starts the activity the launcher intent names, and lets three seconds of
 * main looper time pass. It then opens the activity that the first one started as
 * PopupModeActivity. The folder list must show one row per folder with that folder's video count,
 * in the order asserted below. addVideos and rowText are shared with the other test classes.
 */
package com.mirovex.popupvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;

/**
 * Starts the app from its launcher, as the README's start command does, and prints the folder list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Registers the media store stand-in with two folders: Camera, whose newest video is the newest
     * of all, with two videos, and Movies with three.
     */
    static void addVideos() {
        // Registering under the authority "media" sends the inserts below, and the app's own
        // queries, to this provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Columns are bucket id, bucket name, file path and date taken. Camera's two videos sit at
        // the first and last dates, so Camera holds the newest, 5000.
        String[][] videos = {
                {"1", "Camera", "/sdcard/DCIM/Camera/beach.mp4", "1000"},
                {"2", "Movies", "/sdcard/Movies/first.mp4", "2000"},
                {"2", "Movies", "/sdcard/Movies/second.mp4", "3000"},
                {"2", "Movies", "/sdcard/Movies/third.mp4", "4000"},
                {"1", "Camera", "/sdcard/DCIM/Camera/party.mp4", "5000"}};
        for (String[] video : videos) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.BUCKET_ID, video[0]);
            row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, video[1]);
            row.put(MediaStore.Video.Media.DATA, video[2]);
            row.put(MediaStore.Video.Media.DATE_TAKEN, video[3]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    static String rowText(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the text read back is
        // exactly what getView builds for that position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " ("
                + ((TextView) row.findViewById(android.R.id.text2)).getText() + ")";
    }

    @Test
    public void launcherShowsTheSplashThenTheFolderList() throws Exception {
        addVideos();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so the test follows whichever
        // activity is the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());

        // Advances the main looper three seconds and runs messages due in that time; the asserts
        // expect the first activity to have finished and started another by then.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        PopupModeActivity home = Robolectric.buildActivity(PopupModeActivity.class, next).setup().get();
        ListView folders = home.findViewById(R.id.fragment_create_gallery_listview);
        System.out.println("After 3 s: " + home.getClass().getSimpleName() + " lists " + folders.getAdapter().getCount() + " folders");
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            System.out.println("  " + rowText(folders, i));
        }
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera (2 videos)", rowText(folders, 0));
        assertEquals("Movies (3 videos)", rowText(folders, 1));
    }
}

/*
 * Exercises the folder screen after a folder tap: the grid's contents and thumbnail tasks, the
 * shared playlists, and the refresh and settings buttons. openMovies, also used by
 * PopupServiceTest, loads the videos, taps the second folder row and pumps the main looper until
 * the grid has an adapter, because the grid is filled from another thread.
 */
package com.mirovex.popupvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest {

    private PopupModeActivity activity;

    /**
     * Opens the folder list on the stand-in's videos and taps the Movies folder, whose grid the
     * loading thread fills.
     */
    static PopupModeActivity openMovies() throws InterruptedException {
        AppStartTest.addVideos();
        PopupModeActivity activity = Robolectric.buildActivity(PopupModeActivity.class).setup().get();
        ListView folders = activity.findViewById(R.id.fragment_create_gallery_listview);
        // Position 1 is Movies, the second folder in the list's order.
        folders.performItemClick(null, 1, 1);
        GridView grid = activity.findViewById(R.id.gridview);
        // Waits up to 500 rounds of 10 ms, about five seconds, running posted main thread work
        // each round; after that it returns anyway and leaves the failure to the asserts.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Before
    public void setUp() throws InterruptedException {
        // The task set is static and outlives each test, so it is cleared before the new activity
        // draws its cells.
        PopupModeActivity.runningTasks.clear();
        activity = openMovies();
    }

    @Test
    public void folderTapShowsItsVideosNewestFirstWithThumbnailTasks() {
        ViewFlipper flipper = activity.findViewById(R.id.fragment_create_gallery_flipper);
        assertEquals(1, flipper.getDisplayedChild());
        GridView grid = activity.findViewById(R.id.gridview);
        // Newest first: dates 4000, 3000 and 2000 give third, second and first.
        String[] names = {"third.mp4", "second.mp4", "first.mp4"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.name);
            assertEquals(names[i], name.getText().toString());
        }
        // Each video's task starts once, however often its cell is drawn.
        grid.getAdapter().getView(0, null, grid);
        // Drawing cell 0 a second time builds a task equal to the one already held, so the count
        // stays at 3.
        assertEquals(names.length, PopupModeActivity.runningTasks.size());
    }

    @Test
    public void playlistKeepsTheGridOrderAndShufflesACopy() {
        ArrayList<VideoItem> playlist = PlayerState.playlist;
        assertEquals("/sdcard/Movies/third.mp4", playlist.get(0).path);
        assertEquals("/sdcard/Movies/first.mp4", playlist.get(2).path);
        // A distinct list holding the same items, compared as sets because its order is random.
        assertNotSame(playlist, PlayerState.shuffledPlaylist);
        assertEquals(new HashSet<>(playlist), new HashSet<>(PlayerState.shuffledPlaylist));
    }

    @Test
    public void refreshReopensTheFolderListAndSettingsOpensSettings() {
        activity.findViewById(R.id.btn).performClick();
        // Refresh finishes this activity and starts a new one, which opens on the folder list,
        // flipper child 0.
        assertTrue(activity.isFinishing());
        Intent refreshed = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopupModeActivity.class.getName(), refreshed.getComponent().getClassName());
        PopupModeActivity again = Robolectric.buildActivity(PopupModeActivity.class, refreshed).setup().get();
        ViewFlipper flipper = again.findViewById(R.id.fragment_create_gallery_flipper);
        assertEquals(0, flipper.getDisplayedChild());

        activity.findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

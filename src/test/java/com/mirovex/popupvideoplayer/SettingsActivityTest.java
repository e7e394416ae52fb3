/*
 * Robolectric tests for SettingsActivity's option list. Each test builds the activity and reads
 * its rows straight from the list adapter. Rows are clicked through the ListView, and the tests
 * check the checkbox, the saved VideoSettings value, or the Intent the activity tried to start.
 * PopupModeActivity is built only to check that back finishes it.
 */
package com.mirovex.popupvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // Both options are switched off before the activity is built, so the first tap below turns
        // each one on and a reused row is expected to show an unchecked box.
        VideoSettings.getInstance(app).setMultipleView(false);
        VideoSettings.getInstance(app).setShuffle(false);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        list = activity.findViewById(R.id.listview);
    }

    /**
     * Asks the adapter for a new row view with no convertView, instead of reading the list's
     * laid-out children, so each call reflects the adapter's current state.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(R.id.checkBox1)).isChecked();
    }

    /**
     * Clicks the row at that position and returns the Intent the activity started, or null if it
     * started none.
     */
    private Intent tap(int position) {
        list.performItemClick(row(position), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void togglesFlipTheirCheckboxAndSavedSetting() {
        String[] labels = {"Enable Multiple Video Popups ", "Shake to Shuffle", "Rate App", "Share App", "More App"};
        assertEquals(labels.length, list.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) row(i).findViewById(R.id.code)).getText().toString());
        }

        // Each tap flips both the checkbox and the saved value; the third tap shows that a second
        // click on row 0 turns it back off.
        tap(0);
        assertTrue(checked(0));
        assertTrue(VideoSettings.getInstance(app).isMultipleView());
        tap(1);
        assertTrue(checked(1));
        assertTrue(VideoSettings.getInstance(app).isShuffle());
        tap(0);
        assertEquals(false, checked(0));
        assertEquals(false, VideoSettings.getInstance(app).isMultipleView());
    }

    @Test
    public void aRecycledRowShowsItsOwnLabelAndToggle() {
        // The view built for row 4 is passed back as convertView for row 0, so the adapter must
        // reset the label, the checkbox visibility and the checked state rather than keep row 4's.
        View recycled = row(4);
        row(2);
        list.getAdapter().getView(0, recycled, list);
        assertEquals("Enable Multiple Video Popups ", ((TextView) recycled.findViewById(R.id.code)).getText().toString());
        CheckBox toggle = recycled.findViewById(R.id.checkBox1);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(false, toggle.isChecked());
    }

    @Test
    public void actionRowsOpenTheStoreShareAndDeveloperPages() {
        assertEquals(Uri.parse("market://details?id=com.mirovex.popupvideoplayer"), tap(2).getData());

        // Share starts a chooser, so the text/plain send intent is read from its EXTRA_INTENT
        // extra.
        Intent share = tap(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mirovex.popupvideoplayer"));

        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Mirovex"), tap(4).getData());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mirovex.popupvideoplayer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store URL resolves, and checkActivities(true) makes starting any unresolved
        // intent throw; the market intent therefore fails and the activity must fall back to this
        // web URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);

        assertEquals(web.getData(), tap(2).getData());
    }

    @Test
    public void backClosesSettingsAndTheFolderList() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        PopupModeActivity folders = Robolectric.buildActivity(PopupModeActivity.class).setup().get();
        folders.onBackPressed();
        assertTrue(folders.isFinishing());
    }
}

/*
 * Drives the popup services from taps on the Movies grid. Each requested service is built and
 * started through a ServiceController kept in popups by class name, and windows are read back from
 * the shadow window manager. After each test every controller still held is destroyed, so the
 * services' static fields return to closed. The tests cover single and multiple view limits,
 * closing and reusing a popup, pinch resizing, shake to shuffle, and MyServiceStart's choice of
 * popup.
 */
package com.mirovex.popupvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PopupServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One controller per service class, just as one instance runs per service; close removes an
     * entry after destroying it.
     */
    private final Map<String, ServiceController<? extends Service>> popups = new HashMap<>();
    private GridView grid;

    @Before
    public void setUp() throws InterruptedException {
        grid = FolderBrowserTest.openMovies().findViewById(R.id.gridview);
    }

    @After
    public void closeAll() {
        for (ServiceController<? extends Service> popup : popups.values()) {
            popup.destroy();
        }
    }

    /**
     * Starts the service that the last call asked for, as Android would, and returns its class's
     * simple name, or null when none was asked for.
     */
    private String startRequested() throws ClassNotFoundException {
        // Each call consumes the next start request, so one request is handled once.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return null;
        }
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        String name = type.getSimpleName();
        // A later start of a running service reuses its controller, so startCommand reaches the
        // same instance and window, as onStartCommand expects.
        if (!popups.containsKey(name)) {
            popups.put(name, Robolectric.buildService(type, intent).create());
        }
        popups.get(name).startCommand(0, 1);
        return name;
    }

    private String tap(int position) throws ClassNotFoundException {
        grid.performItemClick(null, position, 0);
        return startRequested();
    }

    private void close(String popup) {
        for (View window : windows()) {
            // Window contexts are the service instances, so this picks the popup's own window;
            // child 1 is the Close button added after the video view.
            if (window.getContext() == popups.get(popup).get()) {
                ((ViewGroup) window).getChildAt(1).performClick();
            }
        }
        // The Close button only calls stopSelf; destroy then runs onDestroy as the system would.
        assertTrue(shadowOf(popups.get(popup).get()).isStoppedBySelf());
        popups.remove(popup).destroy();
    }

    /**
     * The popups' windows, without the activity's.
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Popup windows are created with their service as context, which tells them apart from
            // the activity's window.
            if (view.getContext() instanceof PopupService) {
                windows.add(view);
            }
        }
        return windows;
    }

    private String path(int position) {
        return PlayerState.playlist.get(position).path;
    }

    @Test
    public void singleViewPlaysTheTappedVideoInPopup4Once() throws Exception {
        VideoSettings.getInstance(app).setMultipleView(false);
        assertEquals("VideoPopupService4", tap(0));
        assertEquals(path(0), VideoPopupService4.currentPath);
        assertEquals(1, windows().size());

        // Tapping the video that is already playing starts nothing and shows a toast instead.
        assertNull(tap(0));
        assertEquals("Video already Playing in Popup", ShadowToast.getTextOfLatestToast());

        // Reloaded, as after Refresh, the folder gives the same paths as new strings.
        grid = FolderBrowserTest.openMovies().findViewById(R.id.gridview);
        // No service starts for an equal path even though the items are new objects.
        assertNull(tap(0));
        assertEquals(1, windows().size());
    }

    @Test
    public void multipleViewOpensUpToThreePopupsAndReusesAClosedOne() throws Exception {
        VideoSettings.getInstance(app).setMultipleView(true);
        assertEquals("VideoPopupService1", tap(0));
        assertEquals("VideoPopupService2", tap(1));
        assertEquals("VideoPopupService3", tap(2));
        assertEquals(path(1), VideoPopupService2.currentPath);
        assertEquals(3, windows().size());

        // A fourth request while all three popups are open starts nothing.
        assertNull(tap(1));
        assertEquals(" Maximum 3 popup allows.", ShadowToast.getTextOfLatestToast());

        // Closing service 2 clears its path, so the next tap refills its slot rather than opening
        // a fourth popup.
        close("VideoPopupService2");
        assertNull(VideoPopupService2.currentPath);
        assertEquals(2, windows().size());
        assertEquals("VideoPopupService2", tap(1));
        assertEquals(path(1), VideoPopupService2.currentPath);
    }

    /**
     * Two fingers that start 200 px apart and move to the given distance.
     */
    private void pinch(View window, float... spans) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        int action = MotionEvent.ACTION_DOWN;
        int pointers = 1;
        float span = 200;
        // i = -2 puts the first finger down, i = -1 the second, and each later i moves to
        // spans[i]; event times step 10 ms from one shared down time.
        for (int i = -2; i < spans.length; i++) {
            if (i >= 0) {
                span = spans[i];
                action = MotionEvent.ACTION_MOVE;
            } else if (i == -1) {
                // The pointer index shifted into the action marks finger 1 as the one going down.
                action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                pointers = 2;
            }
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // Both fingers sit symmetric about x = 300, so their distance is exactly span: 150 and
            // 450 for a span of 300.
            at[0].x = 300 - span / 2;
            at[1].x = 300 + span / 2;
            at[0].y = at[1].y = 150;
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (i + 2), action, pointers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void pinchResizesThePopupUpToFullWidth() throws Exception {
        VideoSettings.getInstance(app).setMultipleView(true);
        tap(0);
        View window = windows().get(0);
        int width = window.getLayoutParams().width;
        // The asserts expect a width 1.5 times the start, 540 to 810, and a height of 810 * 9 / 16
        // rounded to 456.
        pinch(window, 300, 450);
        assertEquals(Math.round(width * 1.5f), window.getLayoutParams().width);
        assertEquals(Math.round(window.getLayoutParams().width * 9f / 16), window.getLayoutParams().height);
        pinch(window, 300, 200);
        assertTrue(window.getLayoutParams().width < width * 1.5f);

        // A span of 1000 asks for more than MAX_WIDTH, so resize clamps to 1080 and publish passes
        // that width to service 1's static field.
        pinch(window, 300, 1000);
        assertEquals(1080, window.getLayoutParams().width);
        assertEquals(1080, VideoPopupService1.popupWidth);
        // A full width first popup leaves no room for a second.
        assertNull(tap(1));
    }

    private void shake() {
        // Moving the clock two seconds on clears the one second SHAKE_PAUSE, so each call counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // An acceleration of 30 along x is above the 2.5 g threshold of about 24.5.
        SensorEvent event = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{30, 0, 0}).build();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(event);
    }

    @Test
    public void shakePlaysTheNextShuffledVideoOnlyWithShuffleOn() throws Exception {
        VideoSettings.getInstance(app).setMultipleView(false);
        ArrayList<VideoItem> shuffled = PlayerState.shuffledPlaylist;
        tap(0);
        // VideoItem keeps Object's identity equals, and the shuffled list holds the same objects,
        // so indexOf finds the tapped video's place in the shuffled order.
        int index = shuffled.indexOf(PlayerState.playlist.get(0));

        VideoSettings.getInstance(app).setShuffle(false);
        shake();
        // With shuffle off the shake is still read, but the popup keeps playing video 0.
        assertEquals(path(0), VideoPopupService4.currentPath);

        VideoSettings.getInstance(app).setShuffle(true);
        shake();
        // Each shake moves one step along the shuffled list and wraps with % 3: from index 2 the
        // next is 0.
        assertEquals(shuffled.get((index + 1) % 3).path, VideoPopupService4.currentPath);
        shake();
        assertEquals(shuffled.get((index + 2) % 3).path, VideoPopupService4.currentPath);
    }

    @Test
    public void myServiceStartOpensTheFirstPopupNotOpenAndFinishes() throws Exception {
        // The started service plays PlayerState.currentPath, so the path is set before the
        // activity runs.
        PlayerState.currentPath = path(0);
        assertTrue(Robolectric.buildActivity(MyServiceStart.class).create().get().isFinishing());
        assertEquals("VideoPopupService1", startRequested());
        // Service 1 is open now, so this start request goes to service 2.
        Robolectric.buildActivity(MyServiceStart.class).create();
        assertEquals("VideoPopupService2", startRequested());
        assertEquals(path(0), VideoPopupService2.currentPath);

        // Once service 1 is closed, its slot is the first free one again.
        close("VideoPopupService1");
        Robolectric.buildActivity(MyServiceStart.class).create();
        assertEquals("VideoPopupService1", startRequested());
    }
}

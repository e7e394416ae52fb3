/*
 * Runs one floating video window per service instance. onStartCommand builds the window on the
 * first start and plays PlayerState.currentPath; later starts only switch the video. Every play,
 * resize and close goes through the subclass's publish, which keeps each service class's static
 * fields in step with what is shown. play and onDestroy then recompute PopupModeActivity's mode
 * flags from those fields. Pinches on the window call resize. The accelerometer is registered
 * together with the window and unregistered on destroy, and while shuffle is on its readings can
 * swap in the next shuffled video.
 */
package com.mirovex.popupvideoplayer;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * A floating window that plays PlayerState.currentPath, resized by pinch/zoom, with a Close button.
 * While shuffle is on, a shake of the phone plays the next video of PlayerState.shuffledPlaylist.
 * VideoPopupService1 to 3 are the multiple view popups and VideoPopupService4 the single view one;
 * each keeps its own static state, which publish writes.
 */
public abstract class PopupService extends Service implements SensorEventListener {

    /**
     * Widths are in pixels: START_WIDTH 540 at the 9:16 ratio gives a first window of 540 by 304.
     */
    static final int START_WIDTH = 540, MIN_WIDTH = 200, MAX_WIDTH = 1080;
    private static final float ASPECT = 9f / 16;
    /**
     * A shake is an acceleration of at least 2.5 g. The shakes of one move come within a second,
     * so only the first of them counts.
     */
    private static final float SHAKE_G = 2.5f;
    private static final long SHAKE_PAUSE = 1000;

    private final boolean singleView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FrameLayout window;
    private VideoView videoView;
    private String path;
    /**
     * Starting at minus SHAKE_PAUSE lets a shake in the very first second of uptime count, since
     * now - lastShake is then at least 1000.
     */
    private long lastShake = -SHAKE_PAUSE;

    PopupService(boolean singleView) {
        this.singleView = singleView;
    }

    /**
     * Writes the path this popup plays, null once it has closed, and its width to the statics of
     * its class.
     */
    abstract void publish(String path, int width);

    /**
     * Points the multiple view flags of PopupModeActivity at the first of services 1 to 3 that is
     * free, and counts the ones open.
     */
    static void updatePopupModes() {
        boolean open1 = VideoPopupService1.currentPath != null;
        boolean open2 = VideoPopupService2.currentPath != null;
        boolean open3 = VideoPopupService3.currentPath != null;
        // Example: with services 1 and 2 open and 3 closed, single and dual are false, triple is
        // true and popupCount is 2. With service 1 closed, single is true whatever 2 and 3 hold.
        PopupModeActivity.singlePopupMode = !open1;
        PopupModeActivity.dualPopupMode = open1 && !open2;
        PopupModeActivity.triplePopupMode = open1 && open2 && !open3;
        PopupModeActivity.popupCount = (open1 ? 1 : 0) + (open2 ? 1 : 0) + (open3 ? 1 : 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no path to play the service stops at once, and START_NOT_STICKY keeps the system
        // from recreating it after its process is killed.
        if (PlayerState.currentPath == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A running service is started again for each new video, so the window is built only once
        // and later starts just switch the video.
        if (window == null) {
            showWindow();
        }
        play(PlayerState.currentPath);
        return START_NOT_STICKY;
    }

    private void showWindow() {
        // The view class must match singleView, because resize casts videoView back to that class.
        videoView = singleView ? new Vodview(this) : new Myvideoview(this);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });
        window = new FrameLayout(this);
        window.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final ScaleGestureDetector pinch = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it compounds on the
                // current width: 540 with a factor of 1.5 gives 810.
                resize(Math.round(params.width * detector.getScaleFactor()));
                return true;
            }
        });
        window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return pinch.onTouchEvent(event);
            }
        });

        // FLAG_NOT_FOCUSABLE leaves key input and focus with the window underneath while the
        // overlay floats on top.
        params = new WindowManager.LayoutParams(START_WIDTH, Math.round(START_WIDTH * ASPECT),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(window, params);

        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * The width follows the pinch up to MAX_WIDTH, the height keeps the aspect ratio, and the video
     * is pinned to the new size.
     */
    private void resize(int width) {
        // Example: a request of 1620 clamps to 1080 with height 608, and a request of 100 clamps
        // to 200 with height 113.
        params.width = Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, width));
        params.height = Math.round(params.width * ASPECT);
        windowManager.updateViewLayout(window, params);
        if (singleView) {
            ((Vodview) videoView).setVideoSize(params.width, params.height);
        } else {
            ((Myvideoview) videoView).setVideoSize(params.width, params.height);
        }
        publish(path, params.width);
    }

    private void play(String newPath) {
        path = newPath;
        videoView.setVideoPath(newPath);
        videoView.start();
        // publish must run before updatePopupModes, because the mode flags are read from the paths
        // that publish has just written.
        publish(path, params.width);
        updatePopupModes();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = SystemClock.uptimeMillis();
        // The length of the acceleration vector, gravity included, is compared with 2.5 g, about
        // 24.5 m/s²; a reading of (30, 0, 0) passes.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_G * SensorManager.GRAVITY_EARTH || now - lastShake < SHAKE_PAUSE) {
            return;
        }
        // The pause restarts even when shuffle is off, so an ignored shake still blocks shakes for
        // the next second.
        lastShake = now;
        if (VideoSettings.getInstance(this).isShuffle()) {
            // The video after this popup's one, wrapping at the end; the first when it is not listed.
            ArrayList<VideoItem> list = PlayerState.shuffledPlaylist;
            int next = 0;
            // Example: with three items and this path at index 2, next is (2 + 1) % 3 = 0.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).path.equals(path)) {
                    next = (i + 1) % list.size();
                }
            }
            play(list.get(next).path);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // window is null when onStartCommand stopped the service before showing anything, so there
        // is then nothing to remove or unregister.
        if (window != null) {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
            windowManager.removeView(window);
        }
        // A null path resets this class's start code, and for service 1 its width to 0. The flags
        // are then recomputed, so a later tap can take this service's slot.
        publish(null, 0);
        updatePopupModes();
        super.onDestroy();
    }
}

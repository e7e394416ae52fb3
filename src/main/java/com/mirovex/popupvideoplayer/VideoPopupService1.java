/*
 * Static state of the first multiple view popup, written by publish on every play, resize and
 * close.
 */
package com.mirovex.popupvideoplayer;

/**
 * Multiple view popup 1 of 3. It plays in a Myvideoview.
 */
public class VideoPopupService1 extends PopupService {

    /**
     * The path this popup plays, null while it shows nothing.
     */
    public static String currentPath;
    /**
     * 100 while the service is not running, 200 while it runs. MyServiceStart looks for 100.
     */
    public static int startCode = 100;
    /**
     * The popup's width, which PopupModeActivity checks before it opens a second popup.
     */
    public static int popupWidth;

    public VideoPopupService1() {
        super(false);
    }

    @Override
    void publish(String path, int width) {
        currentPath = path;
        // publish(null, 0) after closing gives 100; any path gives 200.
        startCode = path == null ? 100 : 200;
        // Follows every resize, so this tracks the pinched width.
        popupWidth = width;
    }
}

/*
 * Static state of the single view popup, which changes only through publish on every play, resize
 * and close.
 */
package com.mirovex.popupvideoplayer;

/**
 * The single view popup, used while multiple view is off. It plays in a Vodview.
 */
public class VideoPopupService4 extends PopupService {

    /**
     * The path this popup plays, null while it shows nothing.
     */
    public static String currentPath;
    /**
     * 1000 while the service is not running, 2000 while it runs. MyServiceStart looks for 1000.
     */
    public static int startCode = 1000;

    public VideoPopupService4() {
        super(true);
    }

    @Override
    void publish(String path, int width) {
        currentPath = path;
        // A null path after closing gives 1000; any other path gives 2000.
        startCode = path == null ? 1000 : 2000;
    }
}

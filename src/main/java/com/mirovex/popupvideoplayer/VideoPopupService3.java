/*
 * Static state of the third multiple view popup, which changes only through publish.
 */
package com.mirovex.popupvideoplayer;

/**
 * Multiple view popup 3 of 3. It plays in a Myvideoview.
 */
public class VideoPopupService3 extends PopupService {

    /**
     * The path this popup plays, null while it shows nothing.
     */
    public static String currentPath;
    /**
     * 500 while the service is not running, 600 while it runs. MyServiceStart looks for 500.
     */
    public static int startCode = 500;

    public VideoPopupService3() {
        super(false);
    }

    @Override
    void publish(String path, int width) {
        currentPath = path;
        // A null path after closing gives 500; any other path gives 600.
        startCode = path == null ? 500 : 600;
    }
}

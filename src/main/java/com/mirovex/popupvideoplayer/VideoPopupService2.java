/*
 * Static state of the second multiple view popup, which changes only through publish.
 */
package com.mirovex.popupvideoplayer;

/**
 * Multiple view popup 2 of 3. It plays in a Myvideoview.
 */
public class VideoPopupService2 extends PopupService {

    /**
     * The path this popup plays, null while it shows nothing.
     */
    public static String currentPath;
    /**
     * 300 while the service is not running, 400 while it runs. MyServiceStart looks for 300.
     */
    public static int startCode = 300;

    public VideoPopupService2() {
        super(false);
    }

    @Override
    void publish(String path, int width) {
        currentPath = path;
        // A null path after closing gives 300; any other path gives 400.
        startCode = path == null ? 300 : 400;
    }
}

/*
 * Carries a media store id, a media type and a file path; the popups compare videos by path.
 */
package com.mirovex.popupvideoplayer;

/**
 * One video of the media store.
 */
public class VideoItem {

    /**
     * Public and compared with equals, so two items with the same path count as one video to a
     * popup.
     */
    public String path;
    private long id;
    private MediaType mediaType;

    public VideoItem(long id, String path, MediaType mediaType) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
    }

    public long getId() {
        return id;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}

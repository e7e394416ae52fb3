/*
 * Static state that the folder screen fills and that every popup service reads when it starts or
 * shakes to another video.
 */
package com.mirovex.popupvideoplayer;

import java.util.ArrayList;

/**
 * What the popups play: the open folder's videos, a shuffled copy of them, and the video last
 * tapped.
 */
public class PlayerState {

    public static ArrayList<VideoItem> playlist;
    public static ArrayList<VideoItem> shuffledPlaylist;
    public static String currentPath;
}

/*
 * The kind of media an item holds; video is the only kind.
 */
package com.mirovex.popupvideoplayer;

public enum MediaType {
    VIDEO
}

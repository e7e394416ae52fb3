/*
 * Turns a media store cursor into VideoItems that carry each row's id and file path, and tags all
 * of them with the given media type.
 */
package com.mirovex.popupvideoplayer;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MediaUtils {

    /**
     * One item per cursor row, in the cursor's order.
     */
    public static ArrayList<VideoItem> fromCursor(Cursor cursor, MediaType mediaType) {
        ArrayList<VideoItem> items = new ArrayList<>();
        int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        // Rewinding to before the first row makes the loop read every row, even if the cursor had
        // already been moved.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            items.add(new VideoItem(cursor.getLong(idColumn), cursor.getString(dataColumn), mediaType));
        }
        return items;
    }
}

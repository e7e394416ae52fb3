/*
 * Fetches a video's mini thumbnail from the media store by id on a background thread and hands it
 * to an ImageView on the UI thread. VideoAdapter tags each image view with its position and keeps
 * tasks in a set. equals and hashCode, built on position and id, stop the same load from starting
 * twice.
 */
package com.mirovex.popupvideoplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Objects;

/**
 * Loads one video's thumbnail from the media store off the UI thread. Two tasks for the same
 * position and video are equal.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

    private ContentResolver resolver;
    private ImageView imageView;
    private int position;
    private long id;

    public ThumbnailTask(Context context, ImageView imageView, int position, long id, MediaType mediaType) {
        this.resolver = context.getContentResolver();
        this.imageView = imageView;
        this.position = position;
        this.id = id;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // A null result leaves the image view unchanged, since onPostExecute checks for it.
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A recycled cell may show another position by now.
        if (bitmap != null && Integer.valueOf(position).equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThumbnailTask)) {
            return false;
        }
        ThumbnailTask other = (ThumbnailTask) o;
        // The image view is left out, so a task for the same position and video built from another
        // cell still counts as a duplicate.
        return position == other.position && id == other.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(position, id);
    }
}

/*
 * Fills the video grid from a list of VideoItems. setVideos swaps the list and redraws. getView
 * reuses a cell's ViewHolder, clears the cell's image and sets its name, and starts one
 * ThumbnailTask per position and video unless setBusy(true) is in effect. Tasks go through the
 * shared PopupModeActivity.runningTasks set, so a position whose task is already there is not
 * loaded again.
 */
package com.mirovex.popupvideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per video: its thumbnail and file name. While the grid is not busy, each cell
 * shown starts the task that loads its thumbnail.
 */
public class VideoAdapter extends BaseAdapter {

    private Context context;
    private List<VideoItem> videos = new ArrayList<>();
    /**
     * While true, cells are drawn without starting any thumbnail loads.
     */
    private boolean busy = false;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the media store ids, unlike BucketAdapter's positions.
        return videos.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_cell, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.thumbnail);
            // The holder rides on the cell's tag, which getView reads back on every call, fresh or
            // recycled.
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        holder.item = videos.get(position);
        // The thumbnail task sets its bitmap only while the image view still shows its position.
        holder.thumbnail.setTag(position);
        // Clearing first keeps a recycled cell from showing the previous video's thumbnail until
        // its own arrives.
        holder.thumbnail.setImageBitmap(null);
        ((TextView) convertView.findViewById(R.id.name)).setText(new File(holder.item.path).getName());

        if (!busy) {
            ThumbnailTask task = new ThumbnailTask(context, holder.thumbnail, position, holder.item.getId(), holder.item.getMediaType());
            // Set.add returns false when an equal task (same position and id) is already present,
            // so redrawing a cell does not start a second load.
            if (PopupModeActivity.runningTasks.add(task)) {
                task.execute();
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView thumbnail;
        public int position;
        public VideoItem item;
    }
}

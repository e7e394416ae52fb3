/*
 * Feeds the folder list. setBuckets swaps in the folders, and getView turns each one into a
 * two-line platform row, reusing a recycled row view when the list passes one. Item ids are simply
 * positions.
 */
package com.mirovex.popupvideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per folder: its name, and below it how many videos it holds.
 */
public class BucketAdapter extends BaseAdapter {

    private Context context;
    private List<Bucket> buckets = new ArrayList<>();

    public BucketAdapter(Context context) {
        this.context = context;
    }

    public void setBuckets(List<Bucket> buckets) {
        // The list is kept by reference, and unlike VideoAdapter.setVideos no change notification
        // is sent here.
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a fresh row is inflated; both text views are rewritten below for every
            // position, so a recycled row never keeps old text.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Bucket bucket = buckets.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bucket.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bucket.getCount() + " videos");
        return convertView;
    }
}

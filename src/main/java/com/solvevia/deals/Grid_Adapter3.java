/*
 * Gives a grid one ImageView per drawable id in images. The count is the array's length, and both
 * the item and its id are just the position.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Static tiles, one drawable each.
 */
public class Grid_Adapter3 extends BaseAdapter {

    private Activity activity;
    int[] images;

    public Grid_Adapter3(Activity activity, int[] images) {
        this.activity = activity;
        this.images = images;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused. The cast holds for views this adapter made, since getView
        // only ever returns ImageViews.
        ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        // Every tile fills the cell's width, is 300 pixels tall and is cropped to that box.
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        return imageView;
    }
}

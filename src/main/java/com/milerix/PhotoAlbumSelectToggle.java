/*
 * Click listener for the album screen. In select mode it leaves that mode and clears every item's
 * check; otherwise it opens AlbumSelectActivity.
 */
package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;
import com.album.ListItem;

import java.util.List;

class PhotoAlbumSelectToggle implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumSelectToggle(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.inSelectMode) {
            activity.inSelectMode = false;
            activity.selectedAmount.setVisibility(View.GONE);
            activity.deleteButton.setImageResource(R.drawable.remove);
            // Walks every group and every item, hiding each checkbox and unchecking it, so no old
            // selection carries into the next select mode.
            int i = 0;
            while (i < activity.groupItems.size()) {
                List<ListItem> sub = activity.groupItems.get(i);
                int j = 0;
                while (j < sub.size()) {
                    sub.get(j).checkVisibility = View.GONE;
                    sub.get(j).checked = false;
                    j++;
                }
                i++;
            }
            activity.checkedCount = 0;
            // The items were changed in place, so the adapter must be told to redraw the list.
            activity.adapter.notifyDataSetChanged();
            return;
        }
        activity.launchActivity(activity, AlbumSelectActivity.class);
    }
}

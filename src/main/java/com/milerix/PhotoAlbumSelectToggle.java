package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;
import com.model.ListItem;

import java.util.List;

class PhotoAlbumSelectToggle implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumSelectToggle(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaving select mode clears every item's checkbox and selection; otherwise opens
     * AlbumSelectActivity.
     */
    public void onClick(View v) {
        if (activity.selectMode) {
            activity.selectMode = false;
            activity.countView.setVisibility(8);
            activity.toggleIcon.setImageResource(R.drawable.remove);
            int i = 0;
            while (i < activity.albumGroups.size()) {
                List<ListItem> sub = activity.albumGroups.get(i);
                int j = 0;
                while (j < sub.size()) {
                    ((ListItem) sub.get(j)).visibility = 8;
                    ((ListItem) sub.get(j)).selected = false;
                    j++;
                }
                i++;
            }
            activity.selectedCount = 0;
            // Without this the list keeps showing the old checkboxes.
            activity.adapter.notifyDataSetChanged();
            return;
        }
        PhotoAlbumActivity.access$2600(activity, activity, AlbumSelectActivity.class);
    }
}

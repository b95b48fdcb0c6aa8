/*
 * Click listener for the album delete button. The first press enters select mode and shows every
 * item's checkbox; later presses either warn that nothing is selected or ask to delete the checked
 * photos.
 */
package com.milerix;

import android.view.View;
import android.widget.Toast;

import com.gx_jetjat_ul.R;
import com.album.ListItem;

import java.util.List;

class ToggleSelectMode implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    ToggleSelectMode(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.inSelectMode) {
            activity.inSelectMode = true;
            // The counter shows checkedCount as it currently stands, because the items' checked
            // flags are not reset here.
            activity.selectedAmount.setText(String.valueOf(activity.checkedCount));
            activity.selectedAmount.setVisibility(View.VISIBLE);
            activity.deleteButton.setImageResource(R.drawable.removeen);
            int i = 0;
            while (i < activity.groupItems.size()) {
                List<ListItem> sub = activity.groupItems.get(i);
                int j = 0;
                while (j < sub.size()) {
                    sub.get(j).checkVisibility = View.VISIBLE;
                    j++;
                }
                i++;
            }
            activity.adapter.notifyDataSetChanged();
        } else if (activity.checkedCount == 0) {
            Toast.makeText(activity.getApplicationContext(), "Please select photo!", Toast.LENGTH_SHORT).show();
        } else {
            activity.confirmDeleteAll();
        }
    }
}

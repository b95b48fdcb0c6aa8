/*
 * Click listener for the album select button. In select mode it leaves that mode, restores the
 * button color and labels, and clears every check; otherwise it opens AlbumSelectActivity.
 */
package com.milerix;

import android.graphics.Color;
import android.view.View;

import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;
import com.album.ListItem;

import java.util.List;

class ToggleSelectModeThemed implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    ToggleSelectModeThemed(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.inSelectMode) {
            activity.inSelectMode = false;
            // The TRND_LABS brand gets white select text, and every other brand gets blue.
            if (AppConfig.brand == "TRND_LABS") {
                activity.selectButton.setTextColor(Color.WHITE);
            } else {
                activity.selectButton.setTextColor(Color.BLUE);
            }
            activity.selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
            activity.backButton.setText(StringsFollowLanguage.getString(R.string.back_string));
            // Hiding and unchecking every item, then setting checkedCount to zero, keeps the count
            // in step with the list before the list redraws.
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
            activity.adapter.notifyDataSetChanged();
            return;
        }
        activity.launchActivity(activity, AlbumSelectActivity.class);
    }
}

/*
 * Handles the photo album's select button as a two-state toggle. The first press enters select
 * mode and shows checkboxes. A later press asks to delete the checked photos.
 */
package com.milerix;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.album.ListItem;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.util.List;

class PhotoSelectClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    PhotoSelectClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inSelectMode == false) {
            activity.inSelectMode = true;

            activity.selectButton.setTextColor(Color.RED);
            // The delete label carries the current count, so it reads as the delete string
            // followed by (0) when select mode is entered.
            activity.selectButton.setText(activity.getDeleteLabel());
            activity.backButton.setText(StringsFollowLanguage.getString(R.string.cancel_string));

            // Checkbox visibility is stored on each ListItem, and notifyDataSetChanged makes the
            // adapter redraw the rows with it.
            for (int i = 0; i < activity.groupItems.size(); i++) {

                List<ListItem> cItems = activity.groupItems.get(i);

                for (int j = 0; j < cItems.size(); j++)
                    cItems.get(j).checkVisibility = View.VISIBLE;
            }

            activity.adapter.notifyDataSetChanged();
        } else {
            // With nothing checked, only a hint appears and select mode stays on; otherwise the
            // delete-all confirmation opens.
            if (activity.checkedCount == 0) {
                Toast toast = Toast.makeText(activity.getApplicationContext(), "Please select photo!", Toast.LENGTH_SHORT);

                toast.show();
            } else activity.confirmDeleteAll();
        }
    }
}

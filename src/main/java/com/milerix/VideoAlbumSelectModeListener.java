/*
 * Two-stage delete button. The first click enters select mode, showing the checkboxes, the count
 * and the active icon. Later clicks either warn when nothing is checked or call confirmDeleteAll.
 */
package com.milerix;

import android.view.View;
import android.widget.Toast;

import com.album.ListItem;
import com.gx_jetjat_ul.R;

import java.util.List;

class VideoAlbumSelectModeListener implements View.OnClickListener {

	final VideoAlbumActivity activity;

	VideoAlbumSelectModeListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.inSelectMode) {
			activity.inSelectMode = true;
			// The count comes from checkedCount, which the edit listener resets to 0 whenever
			// select mode is left.
			activity.selectedAmount.setText(String.valueOf(activity.checkedCount));
			activity.selectedAmount.setVisibility(View.VISIBLE);
			activity.deleteButton.setImageResource(R.drawable.removeen);
			for (int i = 0; i < activity.groupItems.size(); i++) {
				List<ListItem> childItemsList = activity.groupItems
						.get(i);
				for (int k = 0; k < childItemsList.size(); k++) {
					// Only visibility changes here; each item's checked state is left as it was.
					childItemsList.get(k).checkVisibility = View.VISIBLE;
				}
			}
			activity.adapter.notifyDataSetChanged();
		} else if (0 == activity.checkedCount) {
			Toast.makeText(activity.getApplicationContext(),
					"Please select media!", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.confirmDeleteAll();
		}
	}
}

/*
 * Edit button of the video album. In select mode it leaves the mode, hides selectedAmount,
 * restores the remove icon, unchecks and hides every checkbox, zeroes checkedCount and refreshes
 * the list. Outside select mode it opens AlbumSelectActivity.
 */
package com.milerix;

import android.view.View;

import com.album.ListItem;
import com.gx_jetjat_ul.R;

import java.util.List;

class VideoAlbumEditListener implements View.OnClickListener {

	final VideoAlbumActivity activity;

	VideoAlbumEditListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inSelectMode) {
			activity.inSelectMode = false;
			activity.selectedAmount.setVisibility(View.GONE);
			activity.deleteButton.setImageResource(R.drawable.remove);

			for (int i = 0; i < activity.groupItems.size(); i++) {
				List<ListItem> childItemsList = activity.groupItems.get(i);
				for (int k = 0; k < childItemsList.size(); k++) {
					childItemsList.get(k).checkVisibility = View.GONE;
					childItemsList.get(k).checked = false;
				}
			}
			// Zeroing checkedCount here matches the cleared checks, since the receiver only
			// adjusts the count by one.
			activity.checkedCount = 0;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.launchActivity(activity, AlbumSelectActivity.class);
		}
	}
}

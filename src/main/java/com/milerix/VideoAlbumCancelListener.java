/*
 * Back/cancel button of the video album. In select mode it leaves the mode and restores the select
 * and back labels and colour (white for TRND_LABS, blue otherwise). It then unchecks and hides
 * every item's checkbox and refreshes the list. Outside select mode it opens AlbumSelectActivity.
 */
package com.milerix;

import android.graphics.Color;
import android.view.View;

import com.album.ListItem;
import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.util.List;

class VideoAlbumCancelListener implements View.OnClickListener {

	final VideoAlbumActivity activity;

	VideoAlbumCancelListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inSelectMode) {
			activity.inSelectMode = false;
			if (AppConfig.appType == "TRND_LABS") {
				activity.selectButton.setTextColor(Color.WHITE);
			} else {
				activity.selectButton.setTextColor(Color.BLUE);
			}
			activity.selectButton.setText(StringsFollowLanguage.getString(R.string.select_string));
			activity.backButton.setText(StringsFollowLanguage.getString(R.string.back_string));

			for (int i = 0; i < activity.groupItems.size(); i++) {
				List<ListItem> childItemsList = activity.groupItems.get(i);
				for (int k = 0; k < childItemsList.size(); k++) {
					childItemsList.get(k).checkVisibility = View.GONE;
					childItemsList.get(k).checked = false;
				}
			}
			// The reset keeps checkedCount matching the cleared checks, since
			// VideoAlbumCheckReceiver only adjusts it one step at a time.
			activity.checkedCount = 0;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.launchActivity(activity, AlbumSelectActivity.class);
		}
	}
}

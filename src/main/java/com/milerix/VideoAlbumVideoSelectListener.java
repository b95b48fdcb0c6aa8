/*
 * Two-stage delete using text buttons. Entering select mode turns the select button red with
 * getDeleteLabel, relabels back as cancel, and shows every checkbox. While in select mode, a click
 * toasts when checkedCount is 0 and otherwise calls confirmDeleteAll.
 */
package com.milerix;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.album.ListItem;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.util.List;

class VideoAlbumVideoSelectListener implements View.OnClickListener {

	final VideoAlbumActivity activity;

	VideoAlbumVideoSelectListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.inSelectMode) {
			activity.inSelectMode = true;
			activity.selectButton.setTextColor(Color.RED);
			activity.selectButton.setText(this.activity.getDeleteLabel());
			activity.backButton.setText(StringsFollowLanguage.getString(R.string.cancel_string));

			for (int i = 0; i < activity.groupItems.size(); i++) {
				List<ListItem> childItemsList = activity.groupItems.get(i);
				for (int k = 0; k < childItemsList.size(); k++) {
					childItemsList.get(k).checkVisibility = View.VISIBLE;
				}
			}

			activity.adapter.notifyDataSetChanged();
		} else if (0 == activity.checkedCount) {
			Toast.makeText(activity.getApplicationContext(),
					"Please select video!", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.confirmDeleteAll();
		}
	}
}

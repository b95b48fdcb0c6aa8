/*
 * Carries out a confirmed bulk delete. It walks every group, deletes the files of checked items
 * with deleteRelatedFiles, and removes those items. Groups left empty are dropped along with their
 * titles, and the empty-album notice shows once nothing remains. Afterwards it zeroes
 * checkedCount, refreshes the adapter, rescans media and refreshes the count.
 */
package com.milerix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.album.ListItem;

import java.util.Iterator;
import java.util.List;

class VideoAlbumDeleteAllListener implements DialogInterface.OnClickListener {

	final VideoAlbumActivity activity;

	VideoAlbumDeleteAllListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removal goes through the iterators, so entries can leave the lists while they are being
		// walked.
		for (Iterator<List<ListItem>> parentItemsListT = this.activity.groupItems.iterator(); parentItemsListT
				.hasNext();) {
			List<ListItem> childItemsListT = parentItemsListT
					.next();
			// The position is taken before the removals so that groupTitles and groupItems are
			// trimmed at the same index.
			int position = this.activity.groupItems
					.indexOf(childItemsListT);
			for (Iterator<ListItem> listItemT = childItemsListT
					.iterator(); listItemT.hasNext();) {
				ListItem item = listItemT.next();
				if (item.checked) {
					this.activity.deleteRelatedFiles(item.file
							.getAbsolutePath());
					listItemT.remove();
				}
			}
			// Dropping the title at the same position keeps groupTitles aligned with groupItems.
			if (childItemsListT.isEmpty()) {
				this.activity.groupTitles.remove(position);
				parentItemsListT.remove();
			}
			// This is checked after each group. With aligned lists it only holds once the final
			// group has been removed, so it does not fire for an album that was already empty.
			if ((this.activity.groupTitles.size() == 0)
					&& (this.activity.groupItems.size() == 0)) {
				Toast.makeText(this.activity.getApplicationContext(),
						"No File!", 2000)
						.show();
				this.activity.noticeView.setVisibility(View.VISIBLE);
			}
		}

		this.activity.checkedCount = 0;
		this.activity.adapter.notifyDataSetChanged();
		this.activity.scanMediaFile();
		this.activity.refreshCount();
	}
}

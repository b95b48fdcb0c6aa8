/*
 * Confirm handler for the photo album's delete-all dialog. It deletes every checked photo from
 * disk and from the grouped lists, and drops date groups that end up empty. It then resets the
 * count, redraws, asks the media scanner to rescan and refreshes the count label.
 */
package com.milerix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.album.ListItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class PhotoDeleteAllListener implements DialogInterface.OnClickListener {
	final PhotoAlbumActivity activity;

	PhotoDeleteAllListener(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Iterator<List<ListItem>> itemsIterator = activity.groupItems.iterator();

		while (itemsIterator.hasNext()) {
			List<ListItem> cItems = itemsIterator.next();
			// Read before any removal in this group, so the index still matches the same position
			// in groupTitles, which runs parallel to groupItems.
			int groupIndex = activity.groupItems.indexOf(cItems);

			Iterator<ListItem> itemIterator = cItems.iterator();

			while (itemIterator.hasNext()) {
				ListItem item = itemIterator.next();

				if (item.checked) {
					File file = item.file;

					file.delete();

					// Removal goes through the iterator, so the ongoing loop does not throw
					// ConcurrentModificationException.
					itemIterator.remove();
				}
			}

			if (cItems.isEmpty()) {
				// Title and item list are removed together so the two parallel lists keep the same
				// length and alignment.
				activity.groupTitles.remove(groupIndex);
				itemsIterator.remove();
			}
			if (activity.groupTitles.size() == 0 && activity.groupItems.size() == 0) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "No File!", 2000);// 创建Toast对象

				activity.noticeView.setVisibility(View.VISIBLE);
				toast.show();
			}
		}


		activity.checkedCount = 0;
		activity.adapter.notifyDataSetChanged();
		activity.scanMediaFile();
		activity.refreshCount();
	}
}

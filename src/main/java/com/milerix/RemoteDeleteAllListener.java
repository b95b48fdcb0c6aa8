/*
 * Confirm handler for the remote list's delete-all dialog. It deletes each checked file and its
 * list entry, drops groups left empty, then resets the count, redraws, rescans media and refreshes
 * the count label.
 */
package com.milerix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.album.ListItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class RemoteDeleteAllListener implements DialogInterface.OnClickListener {
	final RemoteVideoListActivity activity;

	RemoteDeleteAllListener(RemoteVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Iterator<List<ListItem>> itemsIterator = activity.groupItems.iterator();

		while (itemsIterator.hasNext()) {
			List<ListItem> cItems = itemsIterator.next();
			// Taken before this group's removals, so it still lines up with the same position in
			// groupTitles.
			int groupIndex = activity.groupItems.indexOf(cItems);

			Iterator<ListItem> itemIterator = cItems.iterator();

			while (itemIterator.hasNext()) {
				ListItem listItem = itemIterator.next();

				if (listItem.checked) {
					File file = listItem.file;

					file.delete();

					// Iterator removal keeps the inner loop valid while the list shrinks.
					itemIterator.remove();
				}
			}

			if (cItems.isEmpty()) {
				// Title and list leave together so both parallel lists stay the same length.
				activity.groupTitles.remove(groupIndex);
				itemsIterator.remove();

			}
			// This is tested on every pass, but it only holds once the last group has been
			// removed.
			if (activity.groupTitles.size() == 0 && activity.groupItems.size() == 0) {
				Toast.makeText(activity.getApplicationContext(),
						"No File!", Toast.LENGTH_SHORT).show();
				activity.noticeView.setVisibility(View.VISIBLE);
			}
		}

		activity.checkedCount = 0;
		activity.adapter.notifyDataSetChanged();
		activity.scanMediaFile();
		activity.refreshCount();
	}
}

/*
 * Confirm handler for deleting one photo, picked by group and child position. It reads the item,
 * removes it from the activity's lists, then deletes its file and redraws.
 */
package com.milerix;

import android.content.DialogInterface;

import com.album.ListItem;

import java.io.File;

class PhotoDeleteListener implements DialogInterface.OnClickListener {
	final PhotoAlbumActivity activity;
	private final int groupIndex;
	private final int childIndex;

	PhotoDeleteListener(PhotoAlbumActivity activity, int group, int child) {
		this.activity = activity;
		groupIndex = group;
		childIndex = child;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The item is fetched before removeItem, because after removal the same positions may
		// point at another item or at nothing.
		ListItem lItem = (ListItem) activity.adapter.getChild(groupIndex, childIndex);

		File file = lItem.file;

		activity.removeItem(groupIndex, childIndex);

		file.delete();

		activity.adapter.notifyDataSetChanged();
	}
}

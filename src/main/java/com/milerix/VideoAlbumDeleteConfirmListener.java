/*
 * Confirms deleting one album entry, identified by the group and child indexes fixed when the
 * dialog was built.
 */
package com.milerix;

import android.content.DialogInterface;

import com.album.ListItem;

import java.io.File;

class VideoAlbumDeleteConfirmListener implements DialogInterface.OnClickListener {

	final VideoAlbumActivity activity;

	VideoAlbumDeleteConfirmListener(VideoAlbumActivity activity, int groupIndex,
			int childIndex) {
		this.activity = activity;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	private final int groupIndex;
	private final int childIndex;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The file is read before removeItem, because after removal those indexes may refer to
		// another item or to none.
		File file = ((ListItem) this.activity.adapter.getChild(this.groupIndex,
				this.childIndex)).file;

		this.activity.removeItem(this.groupIndex, this.childIndex);
		this.activity.deleteRelatedFiles(file.getAbsolutePath());

		this.activity.adapter.notifyDataSetChanged();
	}
}

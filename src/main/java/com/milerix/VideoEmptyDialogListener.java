/*
 * Dialog button listener that holds a VideoAlbumActivity.ChildClickListener and takes no action of
 * its own when a button is pressed.
 */
package com.milerix;

import android.content.DialogInterface;

class VideoEmptyDialogListener implements DialogInterface.OnClickListener {

	final VideoAlbumActivity.ChildClickListener holder;

	VideoEmptyDialogListener(VideoAlbumActivity.ChildClickListener listener) {
		this.holder = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

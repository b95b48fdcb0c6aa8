/*
 * Dismisses the video album dialog on any button press, leaving the album and its selection
 * untouched.
 */
package com.milerix;

import android.content.DialogInterface;

class VideoAlbumCancelDialogListener implements DialogInterface.OnClickListener {
	
	final VideoAlbumActivity activity;

	VideoAlbumCancelDialogListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

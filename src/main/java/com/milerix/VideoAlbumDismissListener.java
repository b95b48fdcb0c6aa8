/*
 * Closes the video album dialog on any button press, leaving the album and its selection
 * untouched.
 */
package com.milerix;

import android.content.DialogInterface;

class VideoAlbumDismissListener implements DialogInterface.OnClickListener {
	
	final VideoAlbumActivity activity;

	VideoAlbumDismissListener(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

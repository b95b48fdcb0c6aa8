package com.milerix;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing more.
 */
class VideoAlbumCancelDialogListener implements DialogInterface.OnClickListener {
	
	final VideoAlbumActivity activity;

	VideoAlbumCancelDialogListener(VideoAlbumActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button handler that only dismisses its dialog; the stored activity plays no part in the
 * click.
 */
package com.milerix;

import android.content.DialogInterface;

class PhotoDismissListener implements DialogInterface.OnClickListener {
	final PhotoAlbumActivity activity;

	PhotoDismissListener(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

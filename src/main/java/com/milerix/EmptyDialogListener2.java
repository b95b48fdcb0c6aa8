package com.milerix;

import android.content.DialogInterface;

/**
 * A dialog button handler that deliberately does nothing.
 */
class EmptyDialogListener2 implements DialogInterface.OnClickListener {

	final VideoAlbumActivity.ChildClickListener holder;

	EmptyDialogListener2(VideoAlbumActivity.ChildClickListener listener) {
		this.holder = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

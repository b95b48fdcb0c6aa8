/*
 * Dialog button handler that simply dismisses its dialog; the activity field is kept but not read.
 */
package com.milerix;

import android.content.DialogInterface;

class RemoteDismissListener implements DialogInterface.OnClickListener {
	final RemoteVideoListActivity activity;

	RemoteDismissListener(RemoteVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

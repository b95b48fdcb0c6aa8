/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity
 * reference is not used by the click.
 */
package com.milerix;

import android.content.DialogInterface;

class RemoteDialogDismissListener implements DialogInterface.OnClickListener {
	final RemoteVideoListActivity activity;

	RemoteDialogDismissListener(RemoteVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.milerix;

import android.content.DialogInterface;

/**
 * Dialog button handler that only makes the remote list's adapter redraw from its current data; it
 * reloads nothing.
 */
class RemoteRefreshListener implements DialogInterface.OnClickListener {
	final RemoteVideoListActivity activity;

	RemoteRefreshListener(RemoteVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.adapter.notifyDataSetChanged();
	}
}

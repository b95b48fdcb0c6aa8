/*
 * Background refresh with a fixed device type of 5. It initialises the API, reloads the file list,
 * then signals refreshHandler with an empty message.
 */
package com.milerix;

import android.os.Message;

class RemoteRefreshThread extends Thread {
	final RemoteVideoListActivity activity;

	RemoteRefreshThread(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {

		gxSelectUFOActivity.apiInit(5);
		gxSelectUFOActivity.devType = 5;
		activity.refreshFileList();
		Message msg = Message.obtain();

		activity.refreshHandler.sendMessage(msg);

	}
}

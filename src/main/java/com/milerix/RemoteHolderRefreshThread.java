/*
 * Background refresh started through a RemoteRefreshTrigger. It initialises the API with the
 * currently recognised device type and reloads the activity's file list off the UI thread. It then
 * posts an empty message so refreshHandler can update the screen.
 */
package com.milerix;

import android.os.Message;

import com.configure.WiFiDeviceRecognition;

class RemoteHolderRefreshThread extends Thread {
	final RemoteRefreshTrigger holder;

	RemoteHolderRefreshThread(RemoteRefreshTrigger holder) {
		super();
		this.holder = holder;
	}

	public void run() {
		gxSelectUFOActivity.apiInit(WiFiDeviceRecognition.getCurrentDevType());
		gxSelectUFOActivity.devType = WiFiDeviceRecognition.getCurrentDevType();
		holder.activity.refreshFileList();
		Message msg = Message.obtain();

		holder.activity.refreshHandler.sendMessage(msg);
	}
}

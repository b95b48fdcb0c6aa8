package com.milerix;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the String carried in each message's obj as a short toast. handleMessage runs on the
 * looper of the thread that built this handler.
 */
class RemoteToastHandler extends Handler {
	final RemoteVideoListActivity activity;

	RemoteToastHandler(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		String prompt = (String) message.obj;

		Toast.makeText(activity, prompt, Toast.LENGTH_SHORT).show();

	}
}

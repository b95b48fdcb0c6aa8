/*
 * Shows each received message's obj, cast to String, as a short toast through
 * gxSelectUFOActivity.appContext, whatever the message's what code.
 */
package com.milerix;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GxToastHandler extends Handler {

	final gxSelectUFOActivity activity;

	GxToastHandler(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		Toast.makeText(gxSelectUFOActivity.appContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}

}

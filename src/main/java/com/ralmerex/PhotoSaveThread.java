package com.ralmerex;

import android.os.Environment;

import java.io.File;

/**
 * Started by takePhoto after setShotPath: waits for the shot and saves it as PhotoSaveTask does.
 */
class PhotoSaveThread implements Runnable {
	final clientBW client;

	PhotoSaveThread(clientBW client) {
		this.client = client;
	}

	@Override
	public void run() {
		File sdcard = Environment.getExternalStorageDirectory();
		// The photo name is fixed here, before save waits for the device to finish the shot.
		PhotoSaveTask.save(client.activity, sdcard, client.nextPhotoName(sdcard.getAbsolutePath()));
	}
}

package com.ralmerex;

import java.io.File;

/**
 * After a local record stops: a record that got no video (the device writes whole seconds) is
 * too short; its empty file is removed and ShortRecordToast is posted.
 */
class RecordTooShortThread extends Thread {
	final clientW60 recorder;

	RecordTooShortThread(clientW60 recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		File video = new File(recorder.videoPath);
		// length() is 0 for a missing file as well as an empty one, so both count as too short.
		if (video.length() == 0){
			video.delete();
			// The toast is posted to the recorder's handler rather than made on this thread.
			recorder.handler.post(new ShortRecordToast(this));
		}
	}
}

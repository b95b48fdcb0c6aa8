package com.ralmerex;

/**
 * The W90 client's record-too-short check, as StopRecordThread does it for BW.
 */
class StopRecordWorker extends Thread {
	final clientW90 recorder;

	StopRecordWorker(clientW90 recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		// Same check as BW, with the W90 recorder's path, handler and activity.
		StopRecordThread.dropIfEmpty(recorder.videoPath, recorder.handler, recorder.activity);
	}
}

package com.ralmerex;

import android.widget.Toast;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.io.File;

/**
 * The W90 client's record-too-short check, as RecordTooShortThread does it for W60: an empty
 * record file is removed and the "record too short" toast is shown.
 */
class StopRecordWorker extends Thread {
	final clientW90 recorder;

	StopRecordWorker(clientW90 recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		File video = new File(recorder.videoPath);
		if (video.length() == 0){
			video.delete();
			recorder.handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(recorder.activity, StringsFollowLanguage.getString(R.string.record_too_short), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

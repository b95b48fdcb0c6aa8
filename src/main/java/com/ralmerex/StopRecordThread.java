package com.ralmerex;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

import java.io.File;

/**
 * The BW client's record-too-short check, as RecordTooShortThread does it for W60: an empty
 * record file is removed and the "record too short" toast is shown.
 */
class StopRecordThread extends Thread {
	final clientBW recorder;

	StopRecordThread(clientBW recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		dropIfEmpty(recorder.videoPath, recorder.handler, recorder.activity);
	}

	/** Shared with StopRecordWorker (W90). */
	static void dropIfEmpty(String videoPath, Handler handler, final Context context) {
		File video = new File(videoPath);
		// A file that does not exist also has length 0, so it counts as too short too.
		if (video.length() == 0){
			video.delete();
			// Toasts must be made on a looper thread, so the toast goes through the handler, not
			// this worker.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, StringsFollowLanguage.getString(R.string.record_too_short), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

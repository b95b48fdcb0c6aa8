/*
 * Runnable that shows a short localized "record too short" toast, using the activity reached
 * through the given RecordTooShortThread's recorder.
 */
package com.ralmerex;

import android.widget.Toast;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

class ShortRecordToast implements Runnable {
	final RecordTooShortThread recordThread;
	
	ShortRecordToast(RecordTooShortThread recordTooShortThread) {
		recordThread = recordTooShortThread;
	}

	@Override
	public void run() {
		Toast.makeText(recordThread.recorder.activity, StringsFollowLanguage.getString(R.string.record_too_short), Toast.LENGTH_SHORT).show();
	}
	
}

/*
 * Captures 16-bit mono microphone audio on a background thread and hands each chunk to
 * gxSelectUFOActivity.sendTalkData. start() picks the sample rate, creates the AudioRecord once,
 * sets running and launches run(). run() calls startTalk, then reads in a loop until stop() clears
 * running, and finally stops the recorder. The static format is read from talkFormat once per run,
 * so a change made mid-run has no effect until the next start.
 */
package com.milerix;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

class AudioRecorder implements Runnable {
	private static int sampleRate;
	private static final int audioSource = MediaRecorder.AudioSource.MIC;
	private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private static final int bufferLimit = 2048;

	String tag = "Recorder ";
	private volatile boolean running = false;
	private int bufferSize = 0;
	private byte[] buffer;
	private int readLength = 0;
	private int frameSize = 0;
	private AudioRecord recorder;
	private static int format = 0;

	public void start() {
		frameSize = bufferLimit;
		// A talkSample of 0 selects 8000 Hz, and any other value selects 16000 Hz.
		if (gxSelectUFOActivity.talkSample == 0)
			sampleRate = 8000;
		else
			sampleRate = 16000;

		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		// On ERROR_BAD_VALUE no recorder or thread is created and running is not set here.
		if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
			Log.e(tag, "audioBufSize error");
		} else {
			if (recorder == null) {
				recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
			}
			// The recording loop runs off the calling thread; running is set first, so a stop()
			// before that thread starts still ends it.
			running = true;
			new Thread(this).start();
		}
	}

	public void stop() {
		running = false;
	}

	public boolean isRecording() {
		return running;
	}

	public void run() {
		Log.e(tag, "audioRecord startRecording()" );
		buffer = new byte[frameSize];
		recorder.startRecording();

		gxSelectUFOActivity.startTalk(gxSelectUFOActivity.userID);

		format = gxSelectUFOActivity.talkFormat;
		while (running) {
			// Reads up to frameSize (2048) bytes, the buffer's size, whatever the device's minimum
			// buffer size.
			readLength = recorder.read(buffer, 0, frameSize);

			if (readLength > 0) {
				// Each chunk is copied into a new array of exactly readLength bytes, so the next
				// read can reuse the shared buffer.
				byte[] tmpData = new byte[readLength];
				System.arraycopy(buffer, 0, tmpData, 0, readLength);
				gxSelectUFOActivity.sendTalkData(tmpData, readLength, sampleRate, format);
			}
		}

		System.out.println(tag + "stop");
		recorder.stop();
	}
}

/*
 * Stand-in for the MJX camera vendor's MJPEG recorder (the type of clientMJX.client, part of the
 * vendor's SDK that can't be had). It is handed the JPEG frames of the camera's stream (putFrame):
 * between on() and off() it writes them into a plain MJPEG AVI at the name SetAviFileName gave
 * (RIFF AVI, one 'vids'/MJPG stream, frame rate from the recording's duration, idx1 index), and
 * Snapshot() writes the current frame into the image named by SetImaFileName.
 */
package com.mjx;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class MjpegRecorder {
	private static final int HEADER = 224;          // RIFF + hdrl list + 'LIST' size 'movi'
	private static final int MOVI = 220;            // offset of the 'movi' fourcc
	private String aviName;
	private String imaName;
	private byte[] frame;
	private RandomAccessFile avi;
	private long startNanos;
	private int width, height;
	private final List<int[]> index = new ArrayList<int[]>();   // {offset from 'movi', size}

	public synchronized void SetAviFileName(String name){
		aviName = name;
	}

	public synchronized void SetImaFileName(String name){
		imaName = name;
	}

	/** Starts recording the frames that come in into the AVI file. */
	public synchronized void on(){
		try {
			avi = new RandomAccessFile(aviName, "rw");
			avi.setLength(0);
			avi.write(new byte[HEADER]);
			index.clear();
			width = height = 0;
			startNanos = System.nanoTime();
		}
		catch (IOException e) {
			e.printStackTrace();
			avi = null;
		}
	}

	/** Ends the recording: writes the index and the headers. */
	public synchronized void off(){
		if (avi == null)
			return;
		try {
			int frames = index.size();
			long usPerFrame = frames > 0 ? Math.max(1, (System.nanoTime() - startNanos) / 1000 / frames) : 40000;
			ByteBuffer idx = le(8 + 16 * frames);
			idx.put("idx1".getBytes()).putInt(16 * frames);
			int maxSize = 0;
			for (int[] e : index){
				idx.put("00dc".getBytes()).putInt(0x10).putInt(e[0]).putInt(e[1]);
				maxSize = Math.max(maxSize, e[1]);
			}
			avi.seek(avi.length());
			avi.write(idx.array());
			int moviSize = (int) (avi.length() - idx.capacity() - MOVI);
			ByteBuffer h = le(HEADER);
			h.put("RIFF".getBytes()).putInt((int) avi.length() - 8).put("AVI ".getBytes());
			h.put("LIST".getBytes()).putInt(192).put("hdrl".getBytes());
			h.put("avih".getBytes()).putInt(56).putInt((int) usPerFrame).putInt((int) (maxSize * 1000000L / usPerFrame)).putInt(0)
				.putInt(0x10).putInt(frames).putInt(0).putInt(1).putInt(maxSize).putInt(width).putInt(height)
				.putInt(0).putInt(0).putInt(0).putInt(0);
			h.put("LIST".getBytes()).putInt(116).put("strl".getBytes());
			h.put("strh".getBytes()).putInt(56).put("vids".getBytes()).put("MJPG".getBytes()).putInt(0).putShort((short) 0).putShort((short) 0)
				.putInt(0).putInt((int) usPerFrame).putInt(1000000).putInt(0).putInt(frames).putInt(maxSize).putInt(-1).putInt(0)
				.putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
			h.put("strf".getBytes()).putInt(40).putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
				.put("MJPG".getBytes()).putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
			h.put("LIST".getBytes()).putInt(moviSize).put("movi".getBytes());
			avi.seek(0);
			avi.write(h.array());
			avi.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		avi = null;
	}

	/** Writes the current frame into the image file. */
	public synchronized void Snapshot(){
		if (frame == null || imaName == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(imaName);
			out.write(frame);
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** One JPEG frame of the camera's stream. */
	public synchronized void putFrame(byte[] jpeg){
		frame = jpeg;
		if (avi == null)
			return;
		try {
			if (index.isEmpty())
				readSize(jpeg);
			long pos = avi.length();
			ByteBuffer chunk = le(8);
			chunk.put("00dc".getBytes()).putInt(jpeg.length);
			avi.seek(pos);
			avi.write(chunk.array());
			avi.write(jpeg);
			if ((jpeg.length & 1) != 0)
				avi.write(0);
			index.add(new int[] { (int) (pos - MOVI), jpeg.length });
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Width and height from the JPEG's start-of-frame segment. */
	private void readSize(byte[] j){
		int i = 2;
		while (i + 8 < j.length && (j[i] & 0xFF) == 0xFF){
			int m = j[i + 1] & 0xFF;
			if (m >= 0xC0 && m <= 0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC){
				height = ((j[i + 5] & 0xFF) << 8) | (j[i + 6] & 0xFF);
				width = ((j[i + 7] & 0xFF) << 8) | (j[i + 8] & 0xFF);
				return;
			}
			i += 2 + (((j[i + 2] & 0xFF) << 8) | (j[i + 3] & 0xFF));
		}
	}

	private static ByteBuffer le(int size){
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}
}

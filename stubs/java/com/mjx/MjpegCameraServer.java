/*
 * Stand-in for the MJX Wi-Fi camera's video stream (the camera clientMJX reads, which can't be had):
 * a small MJPEG-over-HTTP server on 127.0.0.1 only. To any request it answers with a
 * multipart/x-mixed-replace stream of generated JPEG frames (64x48, the top half red, the bottom half
 * blue, so a turned picture shows), about 25 a second. It serves one client at a time, stops itself
 * after the given time, and shutdown() ends it at once (the client sees the stream end). The frames
 * are made with Bitmap.compress: under Robolectric that needs @GraphicsMode(NATIVE).
 */
package com.mjx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class MjpegCameraServer extends Thread {
	private final ServerSocket server;
	/** Milliseconds left, counted in real waits (Robolectric's clock is not the wall clock). */
	private long left;
	private final byte[] jpeg;
	private volatile boolean stopped;
	private Socket client;

	/** Listens on a free port of 127.0.0.1 (getPort) and serves for at most millis once started. */
	public MjpegCameraServer(long millis) throws IOException {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(100);
		left = millis;
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(frame).drawRect(0, 24, 64, 48, blue);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		jpeg = out.toByteArray();
		setDaemon(true);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Ends the stream and the server. */
	public synchronized void shutdown() {
		stopped = true;
		close(client);
		close(server);
	}

	@Override
	public void run() {
		while (!stopped && left > 0) {
			try {
				Socket s = server.accept();
				synchronized (this) {
					client = s;
				}
				serve(s);
			}
			catch (IOException e) {
				// accept timed out (100 ms), or the client went away
				left -= 100;
			}
			close(client);
		}
		close(server);
	}

	private void serve(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		int last = 0, b;
		while (last != 0x0D0A0D0A && (b = in.read()) != -1)    // the request ends with an empty line
			last = last << 8 | b;
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=frame\r\n\r\n").getBytes());
		while (!stopped && left > 0) {
			out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes());
			out.write(jpeg);
			out.write("\r\n".getBytes());
			out.flush();
			try {
				Thread.sleep(40);
				left -= 40;
			}
			catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null)
				c.close();
		}
		catch (IOException e) {
		}
	}
}

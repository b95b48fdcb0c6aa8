package com.ralmerex;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Reads the camera's MJPEG-over-HTTP stream from serverUrl until the stream ends or startStream
 * sets it idle. Each JPEG (SOI..EOI) goes to the recorder and, as arg1 0, to the frame handler;
 * the end of the stream is reported through onStreamStopped.
 */
class StreamStartThread extends Thread {
	final clientMJX client;

	StreamStartThread(clientMJX client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(client.serverUrl);
			// A URL with no port gives -1, so HTTP's default port 80 is used.
			client.socket = new Socket(url.getHost(), url.getPort() < 0 ? 80 : url.getPort());
			OutputStream out = client.socket.getOutputStream();
			// HTTP/1.0 rules out chunked transfer, so the scanned bytes are the raw multipart
			// body. An empty path is sent as "/".
			out.write(("GET " + (url.getFile().length() == 0 ? "/" : url.getFile()) + " HTTP/1.0\r\nHost: " + url.getHost() + "\r\n\r\n").getBytes());
			out.flush();
			InputStream in = new BufferedInputStream(client.socket.getInputStream());
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			boolean inFrame = false;
			int prev = -1;
			int b;
			// streamIdle is checked only between bytes, so a blocked read ends only when data
			// arrives or the socket closes.
			while (!client.streamIdle && (b = in.read()) != -1){
				// SOI is FF D8. Its FF was already read as prev, so it is written back before D8.
				if (!inFrame && prev == 0xFF && b == 0xD8){
					inFrame = true;
					jpeg.reset();
					jpeg.write(0xFF);
				}
				if (inFrame){
					jpeg.write(b);
					if (prev == 0xFF && b == 0xD9){
						inFrame = false;
						byte[] frame = jpeg.toByteArray();
						client.client.putFrame(frame);
						// the handler is made by startStream after this thread starts
						Handler handler = client.frameHandler;
						// Until startStream makes the handler, frames reach only putFrame.
						if (handler != null){
							Message msg = handler.obtainMessage();
							msg.arg1 = 0;
							msg.obj = frame;
							handler.sendMessage(msg);
						}
					}
				}
				prev = b;
			}
			client.socket.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after a normal end and after an IOException alike.
		client.onStreamStopped();
	}
}

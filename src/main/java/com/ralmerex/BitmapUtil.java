package com.ralmerex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the camera's frames and photo files.
 */
public class BitmapUtil {

	public static Bitmap adjustPhotoRotation(Bitmap src, int degrees){
		Matrix matrix = new Matrix();
		// Turns about the centre, so a 90 or 270 degree turn swaps the output's width and height.
		matrix.setRotate(degrees, src.getWidth() / 2f, src.getHeight() / 2f);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * "100W" is 100万: the photo is scaled to about one million pixels, keeping its aspect ratio.
	 */
	public static Bitmap resizeBitmap100W(String path){
		Bitmap src = BitmapFactory.decodeFile(path);
		// Scales both sides by sqrt(1,000,000 / pixels); for example, 4000x3000 gives a scale of
		// about 0.2887 and 1155x866, which is 1,000,230 pixels. A photo under a million pixels is
		// enlarged.
		double scale = Math.sqrt(1000000D / ((double) src.getWidth() * src.getHeight()));
		Bitmap dst = Bitmap.createScaledBitmap(src, (int) Math.round(src.getWidth() * scale), (int) Math.round(src.getHeight() * scale), true);
		// createScaledBitmap can hand back the source itself when the size is unchanged; recycling
		// it then would also kill the result.
		if (dst != src)
			src.recycle();
		return dst;
	}

	public static void saveMyBitmap(Bitmap bmp, String path, Bitmap.CompressFormat fmt){
		try {
			FileOutputStream out = new FileOutputStream(path);
			bmp.compress(fmt, 100, out);
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}

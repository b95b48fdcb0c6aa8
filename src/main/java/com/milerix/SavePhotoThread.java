/*
 * Converts a saved bitmap file into a JPEG on a background thread. It decodes the file, writes a
 * .jpg with the same base name, deletes the source and asks the media scanner to index the new
 * JPEG. For two models connected to an SSID containing either of two substrings, the image is
 * reloaded through BitmapUtil.resizeBitmap100W before it is saved.
 */
package com.milerix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import com.configure.AppConfig;
import com.ralmerex.BitmapUtil;
import com.bellaRex.GXWiFiManager;

import java.io.File;

public class SavePhotoThread extends Thread
{
    final gxSelectUFOActivity activity;
    private final String path;

    public SavePhotoThread(gxSelectUFOActivity activity, String path)
    {
        this.activity = activity;
        this.path = path;
    }

    public void run()
    {
        // Both lower-case and upper-case .bmp extensions are mapped to .jpg.
        String jpgPath = path.replace(".bmp", ".jpg");
        jpgPath = jpgPath.replace(".BMP", ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that does not decode (cut short) is left as it is, with no JPEG made.
        if(bitmap == null)
            return;
        // currentSsid is lower-cased before matching, so the substring test ignores case.
        if((AppConfig.model == "GX_UFO" || AppConfig.model == "GX_SD_UFO") && (GXWiFiManager.currentSsid.toLowerCase().contains("dfd") || GXWiFiManager.currentSsid.toLowerCase().contains("zc")))
        {
            bitmap = BitmapUtil.resizeBitmap100W(path);
            BitmapUtil.saveMyBitmap(bitmap, jpgPath, android.graphics.Bitmap.CompressFormat.JPEG);
        } else
        {
            BitmapUtil.saveMyBitmap(bitmap, jpgPath, android.graphics.Bitmap.CompressFormat.JPEG);
        }
        // This frees the pixel memory of the bitmap that was just saved.
        bitmap.recycle();
        // the source bitmap file is replaced by the saved JPEG
        File file = new File(path);
        if(file.exists())
            file.delete();
        // Scanning the new path adds the JPEG to the media store; no completion callback is
        // registered.
        MediaScannerConnection.scanFile(gxSelectUFOActivity.uiContext, new String[] {
            jpgPath
        }, null, null);
    }
}

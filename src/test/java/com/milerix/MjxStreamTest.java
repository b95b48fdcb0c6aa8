/*
 * Robolectric tests for the control screen's MJPEG camera stream, served by a local
 * MjpegCameraServer. GXWiFiManager's static server fields are pointed at that server's loopback
 * port. open waits until a frame is decoded and the background view is hidden. The tests check
 * snapshots and recordings in DCIM, frame turning after the reversed-video flag, and the
 * background returning when the stream ends. await is a polling helper that DroneApTest also uses.
 */
package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import com.bellaRex.GXWiFiManager;
import com.gx_jetjat_ul.TestDrone;
import com.mjx.MjpegCameraServer;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The MJX camera's stream on the control screen, from the loopback camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MjxStreamTest
{
    private MjpegCameraServer camera;
    private gxSelectUFOActivity screen;

    static void await(BooleanSupplier condition) throws InterruptedException
    {
        // Polls at most 200 times at 50 ms, about ten seconds, idling the main looper each round
        // so posted UI work runs. The final assert fails the test if the condition still does not
        // hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The phone on the camera's network, the stream from the stand-in. */
    @Before
    public void open() throws Exception
    {
        TestDrone.start();
        TestDrone.wifi("MJX-CAM", "192.168.1.1");
        camera = new MjpegCameraServer(120000);
        camera.start();
        // Must be set before the screen is built, so its stream client connects to the local
        // server.
        GXWiFiManager.mjxServer = "127.0.0.1";
        GXWiFiManager.mjxPort = camera.getPort();
        screen = Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
        await(() -> screen.frameBitmap != null && screen.backgroundView.getVisibility() != View.VISIBLE);
    }

    @After
    public void close()
    {
        camera.shutdown();
    }

    @Test
    public void snapshotsAndRecordGoToDcim() throws Exception
    {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        screen.capturePhotoWithMedia();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The second capture comes after a second of looper time and must produce IMG_2, so photo
        // names count up from 1.
        screen.capturePhotoWithMedia();
        assertTrue(new File(dcim, "IMG_1.png").length() > 0);
        assertTrue(new File(dcim, "IMG_2.png").length() > 0);

        screen.toggleVideoRecordStd();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // the camera has no SD card to format
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.toggleVideoRecordStd();
        try (RandomAccessFile avi = new RandomAccessFile(new File(dcim, "Media_1.avi"), "r"))
        {
            avi.seek(48);   // avih total frames
            // AVI header fields are little-endian, so reverseBytes converts the big-endian
            // readInt. A positive value means frames were written.
            assertTrue(Integer.reverseBytes(avi.readInt()) > 0);
        }
    }

    @Test
    public void flippedFramesAreTurnedAndStreamEndDisconnects() throws Exception
    {
        // Before flipping, pixel (5,2) must be within 8 of full red. After markReversedVideo the
        // same pixel must turn blue, which shows the frame is turned.
        assertEquals(255, Color.red(screen.frameBitmap.getPixel(5, 2)), 8);   // top half red
        new MySharedPreferences(screen).markReversedVideo();
        await(() -> Color.blue(screen.frameBitmap.getPixel(5, 2)) > 240);

        Thread.sleep(200);   // frames still wait on the UI thread when the stream ends
        camera.shutdown();
        // Closing the server must make the screen drop the stream and show the background view
        // again.
        await(() -> screen.backgroundView.getVisibility() == View.VISIBLE);
    }
}

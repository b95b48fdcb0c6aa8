/*
 * Robolectric tests that start the control screen on a faked Wi-Fi network and check which handler
 * it picks, what state the connection leaves behind and how it is torn down. Each test goes
 * through connect, which builds a gxSelectUFOActivity, and settle, which waits for the background
 * threads before the assertions run. Many values are static, including gxSelectUFOActivity.userID,
 * WiFiHandler.initSDStatus, AppConfig.deviceType and the TestDrone markers. tearDown resets them
 * and releases every screen the test built, so each test starts from the same state.
 */
package com.bellaRex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import com.ixdalor.StringsFollowLanguage;
import com.milerix.AlbumSelectActivity;
import com.milerix.gxSelectUFOActivity;
import com.util.WiFiHandler;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The control screen connects to the drone through its family's client. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest
{
    /**
     * Holds every activity that connect builds, including ones a test later replaces, so tearDown
     * can release each one's manager and stop its threads.
     */
    private final List<gxSelectUFOActivity> screens = new ArrayList<>();

    @Before
    public void setUp()
    {
        TestDrone.start();
        TestDrone.marker("video_flipped", false);
    }

    @After
    public void tearDown()
    {
        for (gxSelectUFOActivity a : screens)
            a.wifiManager.release();
        TestDrone.marker("drone_off", false);
        TestDrone.marker("video_flipped", false);
        AppConfig.deviceType = "JET_JAT_ULTRA";
        WiFiHandler.initSDStatus = 0;
    }

    /** Starts the control screen on the given network and waits for WifiConnectCheckThread. */
    private gxSelectUFOActivity connect(String ssid, String gateway, boolean showErrors) throws Exception
    {
        // userID is static and the tests assert it is above 0 after a login, so it is cleared
        // first to keep a value from an earlier connection from passing the check.
        gxSelectUFOActivity.userID = 0;
        TestDrone.wifi(ssid, gateway);
        ActivityController<gxSelectUFOActivity> c = Robolectric.buildActivity(gxSelectUFOActivity.class).create();
        screens.add(c.get());
        // Set before start() so the connection check sees it: with true a failure shows a toast,
        // with false it sets wifiError instead (see wrongOrNoWifi).
        c.get().showErrors = showErrors;
        return settle(c.start().resume().visible().get());
    }

    /** Waits for the connection check and, once connected, for the conflict detection's socket. */
    private static gxSelectUFOActivity settle(gxSelectUFOActivity a) throws Exception
    {
        // The check thread may already have finished, in which case find returns null and there is
        // nothing to join.
        Thread t = find(WifiConnectCheckThread.class);
        if (t != null)
            t.join();
        // Polls for up to 200 × 10 ms = 2 s, until the manager has stopped (connection failed) or
        // the conflict socket exists (connection made), whichever comes first.
        for (int i = 0; i < 200 && !a.wifiManager.stopped && a.wifiManager.conflictSocket == null; i++)
            Thread.sleep(10);
        // Runs the messages the background threads posted to the main looper, such as the
        // connected handler and toasts, before the test reads the UI.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    private static Thread find(Class<?> type)
    {
        // Returns the first live thread of the type. Exited threads are skipped, so a finished
        // thread from an earlier screen cannot match.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (type.isInstance(t) && t.isAlive())
                return t;
        return null;
    }

    private static boolean controlsShown(gxSelectUFOActivity a)
    {
        // The controls count as shown only when the no-video background is hidden and the action
        // button accepts clicks.
        return a.findViewById(R.id.background).getVisibility() != View.VISIBLE && a.actionButton.isClickable();
    }

    @Test
    public void connectsThroughEachFamilysClient() throws Exception
    {
        // W60 and BW use the same gateway but expect different handlers, so the handler choice
        // cannot come from the gateway alone.
        String[][] nets = {{"FPV-W60", "172.16.10.1", "W60Handler"}, {"FPV-W90", "172.17.10.1", "W90Handler"},
                {"BW-FPV", "172.16.10.1", "BWHandler"}};
        for (String[] net : nets)
        {
            gxSelectUFOActivity a = connect(net[0], net[1], false);
            GXWiFiManager m = a.wifiManager;
            assertEquals(net[2], m.wifiHelper.getClass().getSimpleName());
            assertEquals(net[0], GXWiFiManager.currentSsid);
            assertTrue(net[0], gxSelectUFOActivity.userID > 0);
            assertFalse(m.stopped);
            assertEquals(2, WiFiHandler.initSDStatus);
            assertTrue(controlsShown(a));
            m.release();
            assertEquals(0, gxSelectUFOActivity.userID);
            assertTrue(m.stopped);
        }
    }

    @Test
    public void mjxCameraSkipsSerialAndSd() throws Exception
    {
        // Preset to 2 so the assertion below shows the MJX connection resets it to 0, not that it
        // was never set.
        WiFiHandler.initSDStatus = 2;
        GXWiFiManager m = connect("MJX-CAM", "192.168.1.1", false).wifiManager;
        assertEquals("MJXHandler", m.wifiHelper.getClass().getSimpleName());
        assertTrue(m.stopped);
        assertEquals(0, WiFiHandler.initSDStatus);
    }

    @Test
    public void wrongOrNoWifi() throws Exception
    {
        gxSelectUFOActivity a = connect("HomeNet", "192.168.0.1", true);
        assertEquals(StringsFollowLanguage.getString(R.string.connect_wrong_wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(0, gxSelectUFOActivity.userID);
        assertTrue(a.wifiManager.stopped);
        a = connect("HomeNet", "192.168.0.1", false);
        assertTrue(a.wifiError);
        // connected, then the Wi-Fi is lost: the status check shows the no-video screen
        a = connect("FPV-W60", "172.16.10.1", false);
        assertTrue(controlsShown(a));
        // A null SSID and gateway simulate losing Wi-Fi. The 3 s idle lets the periodic status
        // check on the main looper notice it.
        TestDrone.wifi(null, null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.background).getVisibility());
    }

    @Test
    public void loginFailureShowsDisconnected() throws Exception
    {
        TestDrone.marker("drone_off", true);
        // the BW client reports it: connectedHandler false, disconnectedHandler true
        gxSelectUFOActivity a = connect("BW-FPV", "172.16.10.1", true);
        assertEquals(0, gxSelectUFOActivity.userID);
        assertEquals(View.VISIBLE, a.findViewById(R.id.background).getVisibility());
        assertFalse(a.actionButton.isClickable());
        assertEquals(StringsFollowLanguage.getString(R.string.connect_wrong_wifi), ShadowToast.getTextOfLatestToast());
        // the photo button asks the card's state: with no session the format is refused and its dialog closes
        a.capturePhotoWithMedia();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        a = connect("FPV-W60", "172.16.10.1", false);
        assertTrue(a.wifiError);
        assertTrue(a.wifiManager.stopped);
        assertEquals(View.VISIBLE, a.findViewById(R.id.background).getVisibility());
    }

    @Test
    public void flippedCameraIsTurnedForJetJatUltraOnly() throws Exception
    {
        // With the flipped marker set, the default JET_JAT_ULTRA type expects orientation 0 and
        // LS_UFO expects 3.
        TestDrone.marker("video_flipped", true);
        GXWiFiManager m = connect("FPV-W60", "172.16.10.1", false).wifiManager;
        assertEquals(0, gxSelectUFOActivity.getVideoOrientation(gxSelectUFOActivity.userID));
        m.release();
        AppConfig.deviceType = "LS_UFO";
        connect("FPV-W60", "172.16.10.1", false);
        assertEquals(3, gxSelectUFOActivity.getVideoOrientation(gxSelectUFOActivity.userID));
    }

    @Test
    public void mdlCameraIsReversedOnce() throws Exception
    {
        File flipped = new File(TestDrone.stateDir(), "video_flipped");
        gxSelectUFOActivity a = connect("FPV-MDL-1", "172.16.10.1", false);
        // Connecting to an MDL network creates the flipped marker. A second connection must leave
        // that marker in place.
        assertTrue(flipped.exists());
        assertTrue(a.isImageFlipped());
        a.wifiManager.release();
        connect("FPV-MDL-1", "172.16.10.1", false);
        assertTrue(flipped.exists());
    }

    @Test
    public void conflictClearedByLoopbackAnswer() throws Exception
    {
        // port 8888 already taken: the detection ends without an uncaught exception
        List<Throwable> crashes = new ArrayList<>();
        // Robolectric does not see exceptions thrown on background threads, so a default handler
        // collects them and the previous one is restored in finally.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try (DatagramSocket taken = new DatagramSocket(8888))
        {
            connect("FPV-W60", "172.16.10.1", false).wifiManager.release();
        } finally
        {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
        GXWiFiManager m = connect("FPV-W60", "172.16.10.1", false).wifiManager;
        Thread t = find(ConflictDetectThread.class);
        m.conflicting = true;
        // A datagram from loopback to port 8888 stands in for another phone's answer. It must
        // clear conflicting and end the detection thread within 2 s.
        byte[] answer = "192.168.4.3".getBytes();
        try (DatagramSocket other = new DatagramSocket())
        {
            other.send(new DatagramPacket(answer, answer.length, InetAddress.getByName("127.0.0.1"), 8888));
        }
        t.join(2000);
        assertFalse(t.isAlive());
        assertFalse(m.conflicting);
    }

    @Test
    public void leavingReleasesTheDrone() throws Exception
    {
        gxSelectUFOActivity a = connect("FPV-W60", "172.16.10.1", false);
        Thread polling = find(PollingThread.class);
        Thread conflict = find(ConflictDetectThread.class);
        // Removes the TempActivity intent from the queue so the next getNextStartedActivity
        // returns the activity the swipe starts.
        shadowOf(a).getNextStartedActivity(); // TempActivity, started by the screen itself
        View bar = a.findViewById(R.id.buttons_instructions);
        // A horizontal swipe from x 300 to x 100 on the instruction bar leaves the screen for the
        // album. That must log out (userID 0) and end both background threads.
        shadowOf(bar).getOnTouchListener().onTouch(bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        shadowOf(bar).getOnTouchListener().onTouch(bar, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(AlbumSelectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, gxSelectUFOActivity.userID);
        polling.join(2000);
        conflict.join(2000);
        assertFalse(polling.isAlive() || conflict.isAlive());
    }
}

/*
 * Robolectric tests for changing the drone's Wi-Fi name and channel through the control screen's
 * dialogs, once with a connected drone and once without. open prepares the test drone and, when it
 * is on, waits until the screen has a nonzero userID. rename and channel each open a dialog,
 * answer it, and return the toast that replies. reset clears the static userID and the drone_off
 * marker after each test so the next test does not inherit them.
 */
package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drone's AP name and channel, asked for on the control screen. */
@RunWith(RobolectricTestRunner.class)
public class DroneApTest
{
    /**
     * This is the exact toast text expected after a failed name change. It is compared with
     * assertEquals, so any change in the app's wording breaks both tests.
     */
    static final String AP_FAILED = "\u4FEE\u6539AP(WiFi\u540D\u5B57)\u5931\u8D25\uFF0C\u8BF7\u9000\u51FA\u91CD\u65B0\u64CD\u4F5C";
    static final String CHANNEL_FAILED = "\u4FEE\u6539\u901A\u9053(\u9891\u6BB5)\u5931\u8D25\uFF0C\u8BF7\u9000\u51FA\u91CD\u65B0\u64CD\u4F5C";
    private gxSelectUFOActivity screen;

    /**
     * When droneOn is false, the drone_off marker is set and the method does not wait for a
     * session. Waiting on userID only makes sense when a connection is expected.
     */
    private void open(boolean droneOn) throws Exception
    {
        TestDrone.start();
        TestDrone.wifi("FPV-W60", "172.16.10.1");
        TestDrone.marker("drone_off", !droneOn);
        screen = Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
        if (droneOn)
            MjxStreamTest.await(() -> gxSelectUFOActivity.userID != 0);
    }

    private Toast rename(String name) throws Exception
    {
        screen.findViewById(R.id.ap_name_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        // The positive click runs inside answer so the toast count is read before the click. The
        // reply can arrive later from another thread.
        return answer(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    private Toast channel(int index) throws Exception
    {
        screen.findViewById(R.id.channel_button).performClick();
        return answer(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index));
    }

    /**
     * Records how many toasts have been shown, runs the action, and then polls until the count
     * grows. This keeps an earlier toast from being mistaken for the reply. The test fails if no
     * new toast appears within await's polling limit.
     */
    private static Toast answer(Runnable ask) throws Exception
    {
        int before = ShadowToast.shownToastCount();
        ask.run();
        MjxStreamTest.await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getLatestToast();
    }

    @After
    public void reset()
    {
        gxSelectUFOActivity.userID = 0;
        TestDrone.marker("drone_off", false);
    }

    @Test
    public void renameAndChannelReachTheDrone() throws Exception
    {
        open(true);
        rename("MyDrone");
        // The success text holds the typed name followed by six x characters, not the bare name.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\u4E3AMyDronexxxxxx\u6210\u529F"));
        channel(5);
        // Item index 5 is expected to show as channel 6, so the list position is zero-based and
        // the reported channel is one-based.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\u4E3A6\u6210\u529F"));
        assertEquals(Toast.LENGTH_SHORT, rename("").getDuration());   // a name the drone refuses
        assertEquals(AP_FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesBeforeTheDroneIsConnectedFail() throws Exception
    {
        open(false);
        // With no drone session the failure toast is long. A name refused by a connected drone
        // gets a short one.
        assertEquals(Toast.LENGTH_LONG, rename("MyDrone").getDuration());
        assertEquals(AP_FAILED, ShadowToast.getTextOfLatestToast());
        channel(2);
        assertEquals(CHANNEL_FAILED, ShadowToast.getTextOfLatestToast());
    }
}

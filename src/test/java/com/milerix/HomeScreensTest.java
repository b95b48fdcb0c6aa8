/*
 * Robolectric tests for the splash screen, the home screen, the instruction pages, the settings
 * screen, and how the language string table is chosen from the stored index. setUp starts the test
 * drone before every test. Small helpers build screens, read texts through the current language
 * table, and pop the next started activity's class name. settle sleeps and then drains the main
 * looper, so results posted from other threads are visible before asserting.
 */
package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import com.ixdalor.StringsFollowLanguage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/** Splash, home, instructions, settings and language. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest
{
    @Before
    public void setUp()
    {
        TestDrone.start();
    }

    @After
    public void tearDown()
    {
        // AppConfig.appType is static and shared by every test in the process.
        // homeTouchHitAreasPerAppType switches it, so it is put back here even when a test fails.
        AppConfig.appType = "JET_JAT_ULTRA";
    }

    private static String s(int id)
    {
        // Expected texts come from the app's language table rather than the resources, so they
        // match whichever language is current.
        return StringsFollowLanguage.getString(id);
    }

    private static String next(Activity activity)
    {
        // Each call consumes one entry from the shadow's queue of started intents. A second call
        // therefore returns null when only one activity was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void settle() throws InterruptedException
    {
        // The real sleep gives background work time to finish. Idling the main looper then runs
        // whatever that work posted back to the UI thread.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private static HomeActivity home() throws InterruptedException
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private static SettingActivity settings()
    {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void splashOpensHomeOnceAndFinishes()
    {
        // Clears the static language state, so the next two assertions prove that StartActivity
        // itself initializes both fields.
        StringsFollowLanguage.stringTable = null;
        StringsFollowLanguage.appContext = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(StringsFollowLanguage.appContext);
        assertNotNull(StringsFollowLanguage.stringTable);
        assertTrue(start.handler instanceof StartHandler && start.progressTicker instanceof ProgressTicker);
        // Two seconds of looper time must be enough for the splash animation to end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(StartActivity.splashAnimation.hasEnded());
        int ticks = ((ProgressTicker) start.progressTicker).progress;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The progress read after the animation ends must not change over two more seconds, which
        // shows the ticker stops rather than running on.
        assertEquals(ticks, ((ProgressTicker) start.progressTicker).progress);
        assertEquals(HomeActivity.class.getName(), next(start));
        // A second poll returns null, so the splash started HomeActivity exactly once.
        assertNull(next(start));
        assertTrue(start.isFinishing());
    }

    /** One touch on the control screen at a point of its stick view (FlyControlTest's map of this 800x480 screen). */
    private static void touch(gxSelectUFOActivity ufo, int action, int x, int y)
    {
        // Coordinates are given relative to the stick view, so its window position is added. The
        // event goes through the activity's dispatchTouchEvent, so the full screen's touch routing
        // is used.
        int[] at = new int[2];
        ufo.rudder.getLocationInWindow(at);
        ufo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + at[0], y + at[1], 0));
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void homeButtonsOpenTheirScreens() throws InterruptedException
    {
        HomeActivity home = home();
        // buttons and targets are parallel arrays: clicking buttons[i] must start targets[i].
        int[] buttons = {R.id.start_button, R.id.setting_button, R.id.help_button, R.id.wifi_button};
        Class<?>[] targets = {gxSelectUFOActivity.class, SettingActivity.class, InstructionActivity.class,
                SetWiFiActivity.class};
        for (int i = 0; i < buttons.length; i++)
        {
            home.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), next(home));
        }
        // The shop button starts an https ACTION_VIEW intent rather than one of the app's screens.
        home.shopButton.performClick();
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https", shop.getData().getScheme());

        TestDrone.wifi("JET_JAT_ULTRA-1", "172.16.10.1");
        // Runs once with sticks on and once with sticks off. The intent each button starts is
        // passed to buildActivity, so the choice reaches the control screen.
        for (boolean sticks : new boolean[] {true, false})
        {
            home.findViewById(sticks ? R.id.sticks_on_button : R.id.sticks_off_button).performClick();
            Intent control = shadowOf(home).getNextStartedActivity();
            gxSelectUFOActivity ufo = Robolectric.buildActivity(gxSelectUFOActivity.class, control).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // trim sounds load
            touch(ufo, MotionEvent.ACTION_DOWN, 600, 216); // right stick dragged
            touch(ufo, MotionEvent.ACTION_MOVE, 680, 216);
            // Dragging the right stick 80 px to the right raises roll above its 128 centre only
            // when sticks are on.
            assertEquals(sticks, ufo.rudder.rollChannel > 128);
            touch(ufo, MotionEvent.ACTION_UP, 680, 216);
            touch(ufo, MotionEvent.ACTION_DOWN, 475, 350); // roll trim minus
            touch(ufo, MotionEvent.ACTION_UP, 475, 350);
            // With sticks on, releasing the stick and then tapping roll trim minus must leave roll
            // below 128. With sticks off, roll must not be below 128.
            assertEquals(sticks, ufo.rudder.rollChannel < 128);
            touch(ufo, MotionEvent.ACTION_DOWN, 304, 408); // photo
            touch(ufo, MotionEvent.ACTION_DOWN, 368, 408); // record
            touch(ufo, MotionEvent.ACTION_DOWN, 432, 408); // speed
            // The three taps hit photo, record and speed. Afterwards the action is busy, the
            // capture button is not clickable, the recording status is visible and the speed label
            // reads 75%.
            assertTrue(ufo.actionBusy && !ufo.captureButton.isClickable());
            assertEquals(View.VISIBLE, ufo.videoStatus.getVisibility());
            assertEquals("75%", ((TextView) ufo.findViewById(R.id.speed_button)).getText().toString());
            // Releases this screen's Wi-Fi manager before the next pass builds a new control
            // screen.
            ufo.wifiManager.release();
        }
    }

    @Test
    public void homeShowsWifiStateAndNotice() throws InterruptedException
    {
        HomeActivity home = home();
        assertEquals(s(R.string.home_start), home.startButton.getText());
        // Before any network is joined, the notice dialog is open and the state reads not
        // connected.
        assertTrue(home.noticeDialog.isShowing());
        assertEquals(s(R.string.wifi_not_connected), home.wifiState.getText());

        TestDrone.wifi("FPV-W60", "172.16.10.1");
        // Retrying after joining a known drone network dismisses the notice and sets the field to
        // null.
        home.noticeDialog.findViewById(R.id.retry_button).performClick();
        settle();
        assertNull(home.noticeDialog);
        assertTrue(home.wifiName.getText().toString().contains("FPV-W60"));
        assertEquals(s(R.string.wifi_known_drone), home.wifiState.getText());

        // A network with another name and gateway must read as not a drone after a reload.
        TestDrone.wifi("HomeNet", "192.168.0.1");
        home.reloadButton.performClick();
        settle();
        assertEquals(s(R.string.wifi_not_drone), home.wifiState.getText());

        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // An empty connection info makes a reload show the notice again, and its negative button
        // must close it.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        home.reloadButton.performClick();
        settle();
        AlertDialog notice = home.noticeDialog;
        assertTrue(notice.isShowing());
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
    }

    private static void tap(HomeActivity home, int x, int y, Class<?> target)
    {
        // Only ACTION_UP is dispatched, so the home view must pick its target on release. A null
        // target means no screen may start.
        home.homeView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(target == null ? null : target.getName(), next(home));
    }

    @Test
    public void homeTouchHitAreasPerAppType() throws InterruptedException
    {
        HomeActivity home = home();
        // RASTAR_WIFIUFO hit areas scale from an 854-wide layout with buttons in the bottom row.
        // On an 854-wide screen, x=50 opens settings, 150 opens instructions and 700 opens start.
        // x=300 hits nothing, and x=50 at half height hits nothing.
        int w = home.screenWidth, h = home.screenHeight;
        AppConfig.appType = "RASTAR_WIFIUFO";
        tap(home, w * 50 / 854, h - 1, SettingActivity.class);
        tap(home, w * 150 / 854, h - 1, InstructionActivity.class);
        tap(home, w * 700 / 854, h - 1, gxSelectUFOActivity.class);
        tap(home, w * 300 / 854, h - 1, null);
        tap(home, w * 50 / 854, h / 2, null);

        AppConfig.appType = "SKYLINE";
        // SKYLINE uses button bounds that the home screen exposes, tapped at each button's centre.
        // One pixel above buttonTop must miss.
        int y = (home.buttonTop + home.buttonBottom) / 2;
        tap(home, (home.helpLeft + home.helpRight) / 2, y, InstructionActivity.class);
        tap(home, (home.settingLeft + home.settingRight) / 2, y, SettingActivity.class);
        tap(home, (home.startLeft + home.startRight) / 2, y, gxSelectUFOActivity.class);
        tap(home, (home.startLeft + home.startRight) / 2, home.buttonTop - 1, null);

        AppConfig.appType = "SWIFT_STREAM";
        // SWIFT_STREAM and POLAROID_DRONE scale from a 1920x1080 layout. SJ_RC starts control from
        // any tap, even the corner, and JET_JAT_ULTRA has no bottom-left hit.
        tap(home, w * 500 / 1920, h * 900 / 1080, InstructionActivity.class);
        AppConfig.appType = "POLAROID_DRONE";
        tap(home, w / 2, h * 800 / 1080, gxSelectUFOActivity.class);
        AppConfig.appType = "SJ_RC";
        tap(home, 0, 0, gxSelectUFOActivity.class);
        AppConfig.appType = "JET_JAT_ULTRA";
        tap(home, w * 50 / 854, h - 1, null);
    }

    @Test
    public void instructionPagesClampAtBothEnds()
    {
        InstructionActivity a = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        // last is the final page index. The loop below presses next last+1 times, one more than
        // needed, so an extra press at the end must be ignored.
        int last = a.pageSelector.getAdapter().getCount() - 1;
        assertEquals(s(R.string.instruction_page_1), ((TextView) a.pageSelector.getSelectedView()).getText());
        // Pressing previous on page 0 stays on page 0 and hides the previous button.
        a.prevButton.performClick();
        assertEquals(0, a.pageSelector.getSelectedItemPosition());
        assertEquals(View.GONE, a.prevButton.getVisibility());
        for (int i = 0; i <= last; i++)
            a.nextButton.performClick();
        assertEquals(last, a.pageSelector.getSelectedItemPosition());
        assertEquals(View.GONE, a.nextButton.getVisibility());
        assertEquals(View.VISIBLE, a.prevButton.getVisibility());
        a.prevButton.performClick();
        assertEquals(last - 1, a.pageSelector.getSelectedItemPosition());
        assertEquals(View.VISIBLE, a.nextButton.getVisibility());
    }

    @Test
    public void settingsLanguageSwitchAndTrimReset()
    {
        SettingActivity set = settings();
        TextView language = set.findViewById(R.id.language_value);
        assertEquals(s(R.string.language_english), language.getText());
        set.findViewById(R.id.language_item).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicks the row whose languageList entry is code 2. The label turns French, the dialog
        // closes, and a newly built settings screen also shows French, so the choice was stored.
        shadowOf(dialog).clickOnItem(AppConfig.languageList.indexOf(2));
        assertEquals(s(R.string.language_french), language.getText());
        assertFalse(dialog.isShowing());
        assertEquals(s(R.string.language_french), ((TextView) settings().findViewById(R.id.language_value)).getText());

        MySharedPreferences prefs = new MySharedPreferences(set);
        // Saves five trim values. Slot 0 is the one the switch image toggles between 1 and 0.
        prefs.saveTrims(0, 3, 40, 50, 60);
        set = settings();
        set.switchImage.performClick();
        assertEquals(1, prefs.loadTrims()[0]);
        set.switchImage.performClick();
        assertEquals(0, prefs.loadTrims()[0]);
        // Negative runs first, so cancelling must keep 40, 50, 60. Confirming then resets the last
        // three values to 48 and leaves the first two unchanged.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE})
        {
            set.findViewById(R.id.trim_reset_button).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            ShadowLooper.idleMainLooper();
            assertArrayEquals(button == AlertDialog.BUTTON_NEGATIVE ? new int[] {0, 3, 40, 50, 60}
                    : new int[] {0, 3, 48, 48, 48}, prefs.loadTrims());
        }
    }

    @Test
    public void languageTableByStoredIndex()
    {
        List<Integer> read = new ArrayList<>();
        // Wraps the app context so every getXml call is logged. This lets the test see which
        // language XML initLanguage parsed.
        Context context = new ContextWrapper(TestDrone.app()) {
            @Override
            public Resources getResources()
            {
                Resources r = super.getResources();
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public XmlResourceParser getXml(int id)
                    {
                        read.add(id);
                        return super.getXml(id);
                    }
                };
            }
        };
        // Maps each stored index to its expected XML: 0 to 4 map in order, and the out-of-range 9
        // falls back to english.
        int[] index = {0, 1, 2, 3, 4, 9};
        int[] table = {R.xml.chinese, R.xml.english, R.xml.french, R.xml.spanish, R.xml.polski, R.xml.english};
        MySharedPreferences prefs = new MySharedPreferences(context);
        Set<Integer> names = null;
        for (int i = 0; i < index.length; i++)
        {
            prefs.setLanguageIndex(index[i]);
            StringsFollowLanguage.stringTable = null;
            StringsFollowLanguage.initLanguage(context);
            assertEquals(table[i], (int) read.get(read.size() - 1));
            // The first table's keys become the reference. Every language must define the same key
            // set, and key 0 must not be among them.
            if (names == null)
                names = new HashSet<>(StringsFollowLanguage.stringTable.keySet());
            assertEquals(names, StringsFollowLanguage.stringTable.keySet());
        }
        assertFalse(names.contains(0));
        // setLanguage parses spanish at once and stores index 3.
        StringsFollowLanguage.setLanguage(context, 3);
        assertEquals(R.xml.spanish, (int) read.get(read.size() - 1));
        assertEquals(3, StringsFollowLanguage.getLanguage(context));
        // An id that is not in the table falls back to the context's own string.
        assertEquals(context.getString(android.R.string.cancel), s(android.R.string.cancel));

        prefs.setLanguageIndex(9);
        // A stored index of 9 also shows English on the settings screen.
        assertEquals(s(R.string.language_english), ((TextView) settings().findViewById(R.id.language_value)).getText());
    }
}

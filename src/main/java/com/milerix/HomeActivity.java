package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.configure.WiFiDeviceRecognition;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Home screen: opens the control screen (with or without sticks), settings, instructions, the
 * Wi-Fi screen and the shop link, and shows which Wi-Fi network the phone is on.
 */
public class HomeActivity extends Activity {

    /**
     * Created as the activity is built on the UI thread, so what is posted to it runs there.
     */
    Handler handler = new Handler();

    /**
     * Size of the home view and, for the SKYLINE layout, the bounds of the help, setting and start
     * buttons in the home view's coordinates; filled each time the home view is laid out.
     */
    int screenWidth;
    int screenHeight;
    int buttonTop;
    int buttonBottom;
    int helpLeft;
    int helpRight;
    int settingLeft;
    int settingRight;
    int startLeft;
    int startRight;

    View homeView;
    Button startButton;
    Button sticksOnButton;
    Button sticksOffButton;
    Button settingButton;
    Button helpButton;
    Button wifiButton;
    Button shopButton;
    Button reloadButton;
    TextView wifiName;
    TextView wifiState;

    /**
     * The "not connected" notice, with its retry button; null while none is shown.
     */
    AlertDialog noticeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which otherwise makes it throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home);

        // Before onResume's refresh asks for the device type, which is 0 without it.
        WiFiDeviceRecognition.init(this);

        homeView = findViewById(R.id.home_view);
        startButton = (Button) findViewById(R.id.start_button);
        sticksOnButton = (Button) findViewById(R.id.sticks_on_button);
        sticksOffButton = (Button) findViewById(R.id.sticks_off_button);
        settingButton = (Button) findViewById(R.id.setting_button);
        helpButton = (Button) findViewById(R.id.help_button);
        wifiButton = (Button) findViewById(R.id.wifi_button);
        shopButton = (Button) findViewById(R.id.shop_button);
        reloadButton = (Button) findViewById(R.id.reload_button);
        wifiName = (TextView) findViewById(R.id.wifi_name);
        wifiState = (TextView) findViewById(R.id.wifi_state);

        startButton.setOnClickListener(new OpenSelectUfo(this));
        sticksOnButton.setOnClickListener(new StartSelectUfoOn(this));
        sticksOffButton.setOnClickListener(new StartSelectUfoOff(this));
        settingButton.setOnClickListener(new OpenSettings(this));
        helpButton.setOnClickListener(new OpenInstructions(this));
        wifiButton.setOnClickListener(new OpenWiFiSettings(this));
        shopButton.setOnClickListener(new OpenShopLink(this));
        reloadButton.setOnClickListener(new ReloadClick(this));
        homeView.setOnTouchListener(new HomeTouchListener(this));

        // Runs on every layout, not only the first; until then all the bounds are 0.
        homeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Size from the view's own bounds in its parent, not the display.
                screenWidth = right - left;
                screenHeight = bottom - top;
                // The row's top and bottom come from the start button alone.
                buttonTop = startButton.getTop();
                buttonBottom = startButton.getBottom();
                helpLeft = helpButton.getLeft();
                helpRight = helpButton.getRight();
                settingLeft = settingButton.getLeft();
                settingRight = settingButton.getRight();
                startLeft = startButton.getLeft();
                startRight = startButton.getRight();
            }
        });

        new HomeInitThread(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, so coming back from the Wi-Fi settings shows the current network.
        refresh();
    }

    /**
     * Reads the Wi-Fi state again; RefreshUiTask shows it.
     */
    void refresh() {
        // A new thread on every call; the Wi-Fi is not read on the UI thread.
        new RefreshThread(this).start();
    }

    /**
     * Shows the "not connected" notice with its retry button, in place of any earlier one.
     */
    void showNotice(String text) {
        // Only one notice is on screen and noticeDialog always points at it.
        dismissNotice();
        View noticeView = getLayoutInflater().inflate(R.layout.home_notice, null);
        ((TextView) noticeView.findViewById(R.id.notice_text)).setText(text);
        Button retryButton = (Button) noticeView.findViewById(R.id.retry_button);
        retryButton.setText(StringsFollowLanguage.getString(R.string.home_retry));
        retryButton.setOnClickListener(new RetryClick(this));
        noticeDialog = new AlertDialog.Builder(this)
                .setView(noticeView)
                .setNegativeButton(StringsFollowLanguage.getString(R.string.home_close),
                        new DismissHomeDialog(this))
                .show();
    }

    void dismissNotice() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            // Cleared, so a second dismissNotice does nothing.
            noticeDialog = null;
        }
    }

    void launchActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
        // Home closes itself; the next screen's back key starts a new home screen.
        finish();
    }
}

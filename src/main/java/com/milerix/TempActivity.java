package com.milerix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Empty screen the control screen opens for a result (FixerLauncher); it closes itself at once.
 */
public class TempActivity extends Activity {

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Posted rather than called here, so onCreate returns before the screen closes.
        handler.post(new FinishRunnable(this));
    }
}

/*
 * Runnable that logs a fixed error-level message and then opens TempActivity for a result with
 * request code 0.
 */
package com.milerix;

import android.content.Intent;
import android.util.Log;

class FixerLauncher implements Runnable {
    final gxSelectUFOActivity activity;

    FixerLauncher(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Log.e("", "S6 bug fixer");
        activity.startActivityForResult(new Intent(activity, TempActivity.class), 0);
    }
}

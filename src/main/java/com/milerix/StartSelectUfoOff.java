/*
 * Click listener that stores false for the select-UFO preference and then opens
 * gxSelectUFOActivity, so the preference is saved before the launch.
 */
package com.milerix;

import android.view.View;

class StartSelectUfoOff implements View.OnClickListener {
    final HomeActivity activity;

    StartSelectUfoOff(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new MySharedPreferences(activity).setSelectUfo(false);
        activity.launchActivity(activity, gxSelectUFOActivity.class);
    }
}

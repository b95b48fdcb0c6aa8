/*
 * Click listener that stores true for the select-UFO preference and then opens
 * gxSelectUFOActivity, so the preference is saved before the launch.
 */
package com.milerix;

import android.view.View;

class StartSelectUfoOn implements View.OnClickListener {
    final HomeActivity activity;

    StartSelectUfoOn(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new MySharedPreferences(activity).setSelectUfo(true);
        activity.launchActivity(activity, gxSelectUFOActivity.class);
    }
}

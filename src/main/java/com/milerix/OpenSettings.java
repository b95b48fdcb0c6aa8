/*
 * Click listener on the home screen that opens SettingActivity through the activity's
 * launchActivity helper.
 */
package com.milerix;

import android.view.View;

class OpenSettings implements View.OnClickListener {
    final HomeActivity activity;

    OpenSettings(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.launchActivity(activity, SettingActivity.class);
    }
}

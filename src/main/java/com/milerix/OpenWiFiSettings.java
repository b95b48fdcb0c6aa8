/*
 * Click listener that starts SetWiFiActivity directly with startActivity, rather than through
 * launchActivity.
 */
package com.milerix;

import android.content.Intent;
import android.view.View;

class OpenWiFiSettings implements View.OnClickListener {
    final HomeActivity activity;

    OpenWiFiSettings(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SetWiFiActivity.class));
    }
}

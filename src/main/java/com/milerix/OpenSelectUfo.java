/*
 * Click listener on the home screen that opens gxSelectUFOActivity through the activity's
 * launchActivity helper.
 */
package com.milerix;

import android.view.View;

class OpenSelectUfo implements View.OnClickListener {
    final HomeActivity activity;

    OpenSelectUfo(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.launchActivity(activity, gxSelectUFOActivity.class);
    }
}

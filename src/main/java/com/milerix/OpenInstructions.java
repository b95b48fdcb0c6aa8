/*
 * Click listener on the home screen that opens InstructionActivity through the activity's
 * launchActivity helper.
 */
package com.milerix;

import android.view.View;

class OpenInstructions implements View.OnClickListener {
    final HomeActivity activity;

    OpenInstructions(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.launchActivity(activity, InstructionActivity.class);
    }
}

/*
 * Click listener on the home screen that only calls the activity's refresh method.
 */
package com.milerix;

import android.view.View;

class ReloadClick implements View.OnClickListener {
    final HomeActivity activity;

    ReloadClick(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.refresh();
    }
}

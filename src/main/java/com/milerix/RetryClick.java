package com.milerix;

import android.view.View;

/**
 * Retry button listener that calls the home activity's refresh method, the same call the reload
 * listener makes.
 */
class RetryClick implements View.OnClickListener {
    final HomeActivity activity;

    RetryClick(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.refresh();
    }
}

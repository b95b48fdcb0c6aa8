/*
 * Sets the labels of the eight home-screen buttons from StringsFollowLanguage. It reaches the
 * activity through the HomeInitThread that holds it. Because it changes views, it has to run on
 * the UI thread.
 */
package com.milerix;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Fills the home screen's texts in the chosen language.
 */
class HomeInitTask implements Runnable {
    final HomeInitThread thread;

    HomeInitTask(HomeInitThread thread) {
        this.thread = thread;
    }

    public void run() {
        // HomeActivity.onCreate assigns these button fields before it starts HomeInitThread, so
        // none of them is null here.
        HomeActivity activity = thread.activity;
        activity.startButton.setText(StringsFollowLanguage.getString(R.string.home_start));
        activity.sticksOnButton.setText(StringsFollowLanguage.getString(R.string.home_sticks_on));
        activity.sticksOffButton.setText(StringsFollowLanguage.getString(R.string.home_sticks_off));
        activity.settingButton.setText(StringsFollowLanguage.getString(R.string.home_settings));
        activity.helpButton.setText(StringsFollowLanguage.getString(R.string.home_instructions));
        activity.wifiButton.setText(StringsFollowLanguage.getString(R.string.home_wifi));
        activity.shopButton.setText(StringsFollowLanguage.getString(R.string.home_shop));
        activity.reloadButton.setText(StringsFollowLanguage.getString(R.string.home_reload));
    }
}

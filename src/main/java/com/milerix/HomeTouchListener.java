/*
 * Turns a finger lift on the home screen into a launch of SettingActivity, InstructionActivity or
 * gxSelectUFOActivity by testing the touch point against regions that depend on the app type. Most
 * regions are scaled from a reference layout of 854x480 or 1920x1080 to the activity's screenWidth
 * and screenHeight. SKYLINE instead uses bounds stored on the activity, and for SJ_RC any lift
 * opens the flight screen. A lift outside every region, or from another app type, launches
 * nothing.
 */
package com.milerix;

import android.view.MotionEvent;
import android.view.View;

import com.configure.AppConfig;

class HomeTouchListener implements View.OnTouchListener {

	final HomeActivity activity;

	HomeTouchListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Only ACTION_UP is acted on, but down and move events are still consumed because the
		// method always returns true.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (AppConfig.appType == "RASTAR_WIFIUFO") {
				// The bottom strip starts at 370/480 of the height and is split by x: up to 95/854
				// of the width opens settings, 95 to 200 opens instructions, and 500 onward opens
				// the flight screen. On a 1708x960 screen these bounds double, for example x up to
				// 190.
				if (x <= 95 * this.activity.screenWidth / 854 && y >= 370 * this.activity.screenHeight / 480) {
					this.activity.launchActivity(this.activity, SettingActivity.class);
				} else if (x > 95 * this.activity.screenWidth / 854 && x <= 200 * this.activity.screenWidth / 854
						&& y >= 370 * this.activity.screenHeight / 480) {
					this.activity.launchActivity(this.activity, InstructionActivity.class);
				} else if (x >= 500 * this.activity.screenWidth / 854 && y >= 370 * this.activity.screenHeight / 480) {
					this.activity.launchActivity(this.activity, gxSelectUFOActivity.class);
				}
			} else if (AppConfig.appType == "SKYLINE") {
				if (y > this.activity.buttonTop && y < this.activity.buttonBottom) {
					if (x > this.activity.helpLeft && x < this.activity.helpRight) {
						this.activity.launchActivity(this.activity, InstructionActivity.class);
					} else if (x > this.activity.settingLeft && x < this.activity.settingRight) {

						this.activity.launchActivity(this.activity, SettingActivity.class);
					} else if (x > this.activity.startLeft && x < this.activity.startRight) {

						this.activity.launchActivity(this.activity, gxSelectUFOActivity.class);
					}
				}
			} else if (AppConfig.appType == "SJ_RC") {
				this.activity.launchActivity(this.activity, gxSelectUFOActivity.class);
			} else if (AppConfig.appType == "SWIFT_STREAM") {
				// The touch band runs from y 800 to 1000 on 1920x1080. On 1280x720, integer
				// division gives 533 to 666.
				int startY = 800 * this.activity.screenHeight / 1080;
				int endY = 1000 * this.activity.screenHeight / 1080;

				int help_start = 300 * this.activity.screenWidth / 1920;
				int help_end = 700 * this.activity.screenWidth / 1920;
				int setting_start = 1250 * this.activity.screenWidth / 1920;
				int setting_end = 1650 * this.activity.screenWidth / 1920;

				if (y > startY && y < endY) {
					if (x > help_start && x < help_end) {
						this.activity.launchActivity(this.activity, InstructionActivity.class);
					} else if (x > help_end && x < setting_start) {
						this.activity.launchActivity(this.activity, SettingActivity.class);
					} else if (x > setting_start && x < setting_end) {
						this.activity.launchActivity(this.activity, gxSelectUFOActivity.class);
					}
				}
			} else if (AppConfig.appType == "POLAROID_DRONE") {
				int startX = 650 * this.activity.screenWidth / 1920;
				int endX = 1250 * this.activity.screenWidth / 1920;

				int startY = 450 * this.activity.screenHeight / 1080;
				int endY = 600 * this.activity.screenHeight / 1080;
				int endY1 = 750 * this.activity.screenHeight / 1080;
				int endY2 = 900 * this.activity.screenHeight / 1080;

				// Three bands are stacked in a centred column: 450–600/1080 opens settings,
				// 600–750 instructions and 750–900 flight. They are separate ifs, but the strict
				// bounds keep them from overlapping.
				if (x > startX && x < endX) {
					if (y > startY && y < endY) {
						this.activity.launchActivity(this.activity, SettingActivity.class);
					}

					if (y > endY && y < endY1) {
						this.activity.launchActivity(this.activity, InstructionActivity.class);
					}

					if (y > endY1 && y < endY2) {
						this.activity.launchActivity(this.activity, gxSelectUFOActivity.class);
					}
				}
			}
		}

		return true;
	}
}

/*
 * Keeps the photo album's checked-item count in step with check-change broadcasts and redraws the
 * shown count after each one.
 */
package com.milerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoCheckReceiver extends BroadcastReceiver {
    final PhotoAlbumActivity activity;

    PhotoCheckReceiver(PhotoAlbumActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("CHECKED_AMOUNT_CHANGED_ACTION")) {
            String type = intent.getStringExtra("ITEM_TYPE");

            if (type.equals("PHOTO_TYPE")) {
                boolean isChecked = intent.getBooleanExtra("CHECKED_CHANGED", false);

                // Each PHOTO_TYPE broadcast moves the count by one: a true CHECKED_CHANGED adds,
                // while false or a missing extra subtracts.
                if (isChecked)
                    activity.checkedCount++;
                else
                    activity.checkedCount--;
            }
        }

        // This runs for every intent received, including ones of another item type that left the
        // count unchanged.
        activity.refreshCount();
    }
}

/*
 * Dialog button listener for the home screen that only dismisses the dialog, whichever button was
 * pressed.
 */
package com.milerix;

import android.content.DialogInterface;

class DismissHomeDialog implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    DismissHomeDialog(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

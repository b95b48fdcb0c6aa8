/*
 * Dialog button listener for the photo album screen that only dismisses the dialog, whichever
 * button was pressed.
 */
package com.milerix;

import android.content.DialogInterface;

class DismissAlbumDialog implements DialogInterface.OnClickListener {
    final PhotoAlbumActivity activity;

    DismissAlbumDialog(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

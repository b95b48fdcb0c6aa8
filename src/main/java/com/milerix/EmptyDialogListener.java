/*
 * Dialog button handler whose click does nothing; an AlertDialog still closes itself after any of
 * its buttons is pressed.
 */
package com.milerix;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final PhotoAlbumActivity.ChildClickListener holder;

    EmptyDialogListener(PhotoAlbumActivity.ChildClickListener listener) {
        this.holder = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

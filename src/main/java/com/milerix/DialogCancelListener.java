/*
 * Dialog button handler that dismisses the dialog it belongs to; the stored activity is never
 * read.
 */
package com.milerix;

import android.content.DialogInterface;

class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener {
    final gxSelectUFOActivity activity;

    DialogCancelListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

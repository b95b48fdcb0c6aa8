/*
 * Dialog button handler that dismisses the dialog it belongs to; the stored activity is never
 * read.
 */
package com.milerix;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener {
    final gxSelectUFOActivity activity;

    DialogDismissListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

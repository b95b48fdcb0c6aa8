/*
 * Dialog button handler that passes control to the activity's showFormattingDialog, so this button
 * leads on to the formatting dialog.
 */
package com.milerix;

import android.content.DialogInterface;

class DialogConfirmListener
    implements android.content.DialogInterface.OnClickListener {
    final gxSelectUFOActivity activity;

    DialogConfirmListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.showFormattingDialog();
    }
}

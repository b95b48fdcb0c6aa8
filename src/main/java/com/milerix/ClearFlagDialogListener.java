/*
 * Dialog button handler whose only action is setting the activity's dialogShown flag back to
 * false; it makes no dismiss call of its own.
 */
package com.milerix;

import android.content.DialogInterface;

class ClearFlagDialogListener
    implements android.content.DialogInterface.OnClickListener {
    final gxSelectUFOActivity activity;

    ClearFlagDialogListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dialogShown = false;
    }
}

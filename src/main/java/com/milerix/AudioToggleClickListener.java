/*
 * Toggles audio on a click. It closes audio when the shared static audioOn flag is set and opens
 * it when clear, then flips audioOn only if that call returns 0.
 */
package com.milerix;

import android.view.View;

class AudioToggleClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    AudioToggleClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.noop();
        // A nonzero result from closeAudio or openAudio leaves audioOn as it was, so the next
        // click tries the same direction again.
        if(gxSelectUFOActivity.audioOn && gxSelectUFOActivity.closeAudio(gxSelectUFOActivity.audioArgs[1]) == 0)
            gxSelectUFOActivity.audioOn = false;
        else
        if(!gxSelectUFOActivity.audioOn && gxSelectUFOActivity.openAudio(gxSelectUFOActivity.audioArgs[1]) == 0)
            gxSelectUFOActivity.audioOn = true;
    }
}

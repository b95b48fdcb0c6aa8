/*
 * Steps the playback speed index through the fixed order 8, 7, 0, 1, 2 and stops at 2. It then
 * applies the index and shows its label if setPBSpeed accepts it.
 */
package com.milerix;

import android.view.View;

class SpeedDownClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    SpeedDownClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.noop();
        // For example, 7 becomes 0 and 1 becomes 2. At 2 the method returns without calling
        // setPBSpeed. Indexes 3 to 6 match no branch and are applied again unchanged.
        if(0 == gxSelectUFOActivity.speedIndex || 1 == gxSelectUFOActivity.speedIndex)
            gxSelectUFOActivity.speedIndex = 1 + gxSelectUFOActivity.speedIndex;
        else
            if(2 == gxSelectUFOActivity.speedIndex)
                return;
            else
                if(8 == gxSelectUFOActivity.speedIndex)
                    gxSelectUFOActivity.speedIndex = gxSelectUFOActivity.speedIndex - 1;
                else
                    if(7 == gxSelectUFOActivity.speedIndex)
                        gxSelectUFOActivity.speedIndex = 0;
        // If setPBSpeed returns false, the index keeps its new value but the label is not updated.
        if(gxSelectUFOActivity.setPBSpeed(gxSelectUFOActivity.speedIndex))
            activity.speedText.setText(gxSelectUFOActivity.speedLabels[gxSelectUFOActivity.speedIndex]);
    }
}

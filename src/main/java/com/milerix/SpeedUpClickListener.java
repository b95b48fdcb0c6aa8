/*
 * Steps the playback speed index through the fixed order 2, 1, 0, 7, 8 and stops at 8. It then
 * applies the index and shows its label if setPBSpeed accepts it.
 */
package com.milerix;

import android.view.View;

class SpeedUpClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    SpeedUpClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.noop();
        // For example, 0 becomes 7 and 7 becomes 8. At 8 the method returns without calling
        // setPBSpeed. Indexes 3 to 6 match no branch and are applied again unchanged.
        if(1 == gxSelectUFOActivity.speedIndex || 2 == gxSelectUFOActivity.speedIndex)
            gxSelectUFOActivity.speedIndex = gxSelectUFOActivity.speedIndex - 1;
        else
            if(0 == gxSelectUFOActivity.speedIndex)
                gxSelectUFOActivity.speedIndex = 7;
            else
                if(7 == gxSelectUFOActivity.speedIndex)
                    gxSelectUFOActivity.speedIndex = gxSelectUFOActivity.speedIndex + 1;
                else
                    if(8 == gxSelectUFOActivity.speedIndex)
                        return;
        // If setPBSpeed returns false, the index keeps its new value but the label is not updated.
        if(gxSelectUFOActivity.setPBSpeed(gxSelectUFOActivity.speedIndex))
            activity.speedText.setText(gxSelectUFOActivity.speedLabels[gxSelectUFOActivity.speedIndex]);
    }
}

/*
 * Runnable that shows a short toast built from a fixed prefix, the stored index as decimal digits
 * and a fixed suffix, using the activity's application context.
 */
package com.bellaRex;

import android.widget.Toast;

class ChannelChangeSuccessToast implements Runnable
{
    /**
     * Fixed at construction, so the number shown is the one passed in, however late run is called.
     */
    private final int index;
    final GXWiFiManager manager;

    ChannelChangeSuccessToast(GXWiFiManager g, int i)
    {
        manager = g;
        index = i;
    }

    @Override
    public void run()
    {
        Toast.makeText(manager.activity.getApplicationContext(), (new StringBuilder("\u4FEE\u6539\u901A\u9053(\u9891\u6BB5)\u4E3A")).append(index).append("\u6210\u529F\uFF0C\u65AD\u7535\u91CD\u542F\u751F\u6548").toString(), Toast.LENGTH_SHORT).show();
    }
}

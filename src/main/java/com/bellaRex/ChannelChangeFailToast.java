/*
 * Runnable that, when run, shows one fixed short toast through the application context of the
 * manager's activity rather than the activity itself.
 */
package com.bellaRex;

import android.widget.Toast;

class ChannelChangeFailToast implements Runnable
{
    final GXWiFiManager manager;

    ChannelChangeFailToast(GXWiFiManager g)
    {
        manager = g;
    }

    @Override
    public void run()
    {
        Toast.makeText(manager.activity.getApplicationContext(), "\u4FEE\u6539\u901A\u9053(\u9891\u6BB5)\u5931\u8D25\uFF0C\u8BF7\u9000\u51FA\u91CD\u65B0\u64CD\u4F5C", Toast.LENGTH_SHORT).show();
    }
}

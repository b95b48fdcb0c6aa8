package com.bellaRex;

import android.widget.Toast;

/**
 * Shows the AP name change failure with the long toast duration.
 */
class ApNameFailLongToast implements Runnable
{
    final GXWiFiManager manager;

    ApNameFailLongToast(GXWiFiManager g)
    {
        manager = g;
    }

    @Override
    public void run()
    {
        Toast.makeText(manager.activity, "\u4FEE\u6539AP(WiFi\u540D\u5B57)\u5931\u8D25\uFF0C\u8BF7\u9000\u51FA\u91CD\u65B0\u64CD\u4F5C", Toast.LENGTH_LONG).show();
    }
}

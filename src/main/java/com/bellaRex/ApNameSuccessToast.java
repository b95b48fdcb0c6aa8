package com.bellaRex;

import android.widget.Toast;

/**
 * Shows the AP name change success message with the short duration. The text puts a literal
 * "xxxxxx" after apName.
 */
class ApNameSuccessToast implements Runnable
{
    private final String apName;
    final GXWiFiManager manager;

    ApNameSuccessToast(GXWiFiManager g, String s)
    {
        manager = g;
        apName = s;
    }

    @Override
    public void run()
    {
        Toast.makeText(manager.activity, (new StringBuilder("\u4FEE\u6539AP(WiFi\u540D\u5B57)\u4E3A")).append(apName).append("xxxxxx").append("\u6210\u529F\uFF0C\u65AD\u7535\u91CD\u542F\u751F\u6548").toString(), Toast.LENGTH_SHORT).show();
    }
}

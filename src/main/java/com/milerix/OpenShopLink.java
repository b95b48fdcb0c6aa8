/*
 * Click listener that asks the system to show a fixed shop web page with an ACTION_VIEW intent,
 * which is normally handled by a browser.
 */
package com.milerix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenShopLink implements View.OnClickListener {
    final HomeActivity activity;

    OpenShopLink(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View button) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/Quadrocopter-Video-Next-Ersatzteile/")));
    }
}

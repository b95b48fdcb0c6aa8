/*
 * Creates the rudder's two sounds from resources, building each one only while its field is still
 * null, so later runs reuse the existing objects.
 */
package com.util;

import android.content.Context;

import com.gx_jetjat_ul.R;
import com.telrero.media.Media;

// 加载媒体对象
class MediaLoadTask implements Runnable {

    private final Context context;
    final gx_Rudder rudder;

    MediaLoadTask(gx_Rudder rudder, Context context) {
        this.rudder = rudder;
        this.context = context;
    }

    @Override
    public void run() {
        if (rudder.trimSound == null) {
            rudder.trimSound = new Media(context,
                    R.drawable.anjian2);
        }
        if (rudder.centerSound == null) {
            rudder.centerSound = new Media(context,
                    R.drawable.anjian4);
        }
    }
}

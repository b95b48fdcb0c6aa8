/*
 * Watches touches for a leftward swipe. When one is found, it unregisters the WiFi receiver,
 * clears exitFlag, releases the WiFi manager, starts AlbumSelectActivity with a caller extra,
 * finishes with a slide animation and kills the process.
 */
package com.milerix;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.gx_jetjat_ul.R;

class SwipeExitTouchListener
    implements android.view.View.OnTouchListener
{

    final gxSelectUFOActivity activity;

    SwipeExitTouchListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // The start x is kept so the swipe can be measured on ACTION_UP.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	activity.touchStartX = event.getX();
            Log.e("", "ontouch down");
        }
        // The distance is start x minus end x, so only leftward moves count. Down at 400 and up at
        // 250 gives 150, which triggers the switch. A rightward move gives a negative value and
        // does nothing.
        if(MotionEvent.ACTION_UP == event.getAction())
        {
            Log.e("", "ontouch up");
            // a swipe to the left of more than 100 px opens the picture viewer
            if(100 < activity.touchStartX - event.getX())
            {
                // The receiver and the WiFi manager are let go before the new activity starts,
                // because the process is killed at the end of this branch.
                activity.unregisterWifiReceiver();
                if(activity.exitFlag)
                    activity.exitFlag = false;
                activity.wifiManager.release();
                Intent intent = new Intent(activity, AlbumSelectActivity.class);
                intent.putExtra("CALL_FROM_ACTIVITY", "GXSELECTUFOACTIVITY_ACTIVITY_FLAG");
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the later move and up events coming to
        // this listener.
        return true;
    }
}

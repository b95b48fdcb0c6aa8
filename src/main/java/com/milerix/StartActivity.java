package com.milerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Splash screen: runs the splash animation, then StartHandler and ProgressTicker open HomeActivity
 * once the animation has ended.
 */
public class StartActivity extends Activity {

    /**
     * Static, so code outside this activity can reach it. Each onCreate replaces it.
     */
    public static Animation splashAnimation;

    Handler handler;
    Runnable progressTicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start);

        // Language setup comes before the first getString below, so the splash title uses the
        // chosen language.
        StringsFollowLanguage.setApplicationContext(getApplicationContext());
        StringsFollowLanguage.initLanguage(this);

        handler = new StartHandler(this);
        progressTicker = new ProgressTicker(this);

        TextView splashView = (TextView) findViewById(R.id.splash_view);
        splashView.setText(StringsFollowLanguage.getString(R.string.splash_title));

        splashAnimation = AnimationUtils.loadAnimation(this, R.anim.splash);
        splashView.startAnimation(splashAnimation);
        // Starts the tick loop: each tick's message queues the next until the animation has ended.
        handler.post(progressTicker);
    }

    void launchActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
        // Finishes so Back from the next screen does not return to the splash.
        finish();
    }
}

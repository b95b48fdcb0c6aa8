/*
 * Shows three buttons labelled in the chosen language: two start the local photo and video albums,
 * and the remote button is handled by OpenRemoteListListener, which gets this activity. Every
 * launch made by launchActivity also finishes this screen, so back cannot fall through to an
 * earlier screen and is handled here instead. Back starts gxSelectUFOActivity or HomeActivity,
 * chosen from the CALL_FROM_ACTIVITY extra of the intent that opened this screen.
 */
package com.milerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * The album chooser: photos, local videos, or the videos on the drone. Back returns to the control
 * screen when that screen opened the chooser, else to the home screen.
 */
public class AlbumSelectActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects a window feature requested
        // after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album_select);
        // The control screen's swipe opens this screen in a new process, where StartActivity has not run.
        StringsFollowLanguage.setApplicationContext(getApplicationContext());
        // Runs before the getString calls below, which supply the button texts.
        StringsFollowLanguage.initLanguage(this);

        Button photoButton = (Button) findViewById(R.id.photo_album_button);
        Button videoButton = (Button) findViewById(R.id.video_album_button);
        Button remoteButton = (Button) findViewById(R.id.remote_album_button);

        photoButton.setText(StringsFollowLanguage.getString(R.string.photo_album));
        videoButton.setText(StringsFollowLanguage.getString(R.string.video_album));
        remoteButton.setText(StringsFollowLanguage.getString(R.string.remote_album));

        photoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchActivity(PhotoAlbumActivity.class);
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchActivity(VideoAlbumActivity.class);
            }
        });
        remoteButton.setOnClickListener(new OpenRemoteListListener(this));
    }

    /**
     * Finishing here keeps the chooser out of the back stack, so each target screen handles its
     * own way back.
     */
    private void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // equals is called on the literal, so an intent without the extra (null) opens the
            // home screen rather than throwing.
            if ("GXSELECTUFOACTIVITY_ACTIVITY_FLAG".equals(getIntent().getStringExtra("CALL_FROM_ACTIVITY")))
                launchActivity(gxSelectUFOActivity.class);
            else
                launchActivity(HomeActivity.class);
            // Consuming the key keeps the default back handling from running on top of the launch.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

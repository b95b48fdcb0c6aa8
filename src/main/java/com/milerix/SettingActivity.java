/*
 * A settings screen that loads the current language index and the stored trim values in onCreate
 * and keeps them in fields. It also shows the trim switch as an open or closed icon. Language
 * picks, switch taps and reset confirmations go to separate listener classes built with this
 * activity. refreshTexts relabels every text on the screen from StringsFollowLanguage and is
 * package-private, so it can be called again after a change.
 */
package com.milerix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.configure.AppConfig;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Settings: the language, the switch that keeps trims between flights, and the trim reset. The
 * trims and the switch are stored in MySharedPreferences, where the control screen's sticks read
 * them (loadTrims: [0] switch, [1] bitmap index, [2] pitch, [3] roll, [4] yaw).
 */
public class SettingActivity extends Activity {

    /**
     * Language name resources by StringsFollowLanguage index (0 chinese ... 4 polski).
     */
    private static final int[] LANGUAGE_NAMES = { R.string.language_chinese, R.string.language_english,
            R.string.language_french, R.string.language_spanish, R.string.language_polski };

    /**
     * showLanguageDialog uses it to mark the current row, and refreshTexts turns it into a label
     * through languageName.
     */
    int languageIndex;

    /**
     * The stored trims as loadTrims gives them: switchState is [0], bitmapIndex [1], pitchTrim
     * [2], rollTrim [3] and yawTrim [4].
     */
    MySharedPreferences preferences;
    int bitmapIndex;
    int pitchTrim;
    int rollTrim;
    int yawTrim;

    ImageView switchImage;
    int switchState;

    private TextView titleText;
    private TextView languageLabel;
    private TextView languageValue;
    private TextView trimSaveLabel;
    private Button resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting);

        // Read before refreshTexts runs at the end of onCreate, which needs it for the language
        // label.
        languageIndex = StringsFollowLanguage.getLanguage(this);
        preferences = new MySharedPreferences(this);
        // The array must have at least five entries, since indices 0 to 4 are read.
        int[] trims = preferences.loadTrims();
        bitmapIndex = trims[1];
        pitchTrim = trims[2];
        rollTrim = trims[3];
        yawTrim = trims[4];
        switchState = trims[0];

        titleText = (TextView) findViewById(R.id.setting_title);
        languageLabel = (TextView) findViewById(R.id.language_label);
        languageValue = (TextView) findViewById(R.id.language_value);
        trimSaveLabel = (TextView) findViewById(R.id.trim_save_label);
        switchImage = (ImageView) findViewById(R.id.switch_image);
        resetButton = (Button) findViewById(R.id.trim_reset_button);

        // Only the value 1 shows the open icon; any other value shows the closed one.
        switchImage.setImageResource(1 == switchState ? R.drawable.open_icon : R.drawable.close_icon);
        switchImage.setOnClickListener(new SettingSwitchListener(this));

        findViewById(R.id.language_item).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });

        // Called last, after every view it labels has been found.
        refreshTexts();
    }

    /**
     * Relabels the screen in the current language.
     */
    void refreshTexts() {
        titleText.setText(StringsFollowLanguage.getString(R.string.setting_title));
        languageLabel.setText(StringsFollowLanguage.getString(R.string.setting_language));
        languageValue.setText(StringsFollowLanguage.getString(languageName(languageIndex)));
        trimSaveLabel.setText(StringsFollowLanguage.getString(R.string.setting_trim_save));
        resetButton.setText(StringsFollowLanguage.getString(R.string.setting_trim_reset));
    }

    /**
     * Any index other than 0..4 is English, as in StringsFollowLanguage.
     */
    private static int languageName(int index) {
        // For example, index 2 gives the French name, while 7 or -1 falls back to English.
        return index >= 0 && index < LANGUAGE_NAMES.length ? LANGUAGE_NAMES[index] : R.string.language_english;
    }

    /**
     * Lists the languages in AppConfig.languageList's order; LanguageSelectListener applies the
     * pick.
     */
    private void showLanguageDialog() {
        String[] items = new String[AppConfig.languageList.size()];
        // Stays -1 when the current language is not in languageList, and the dialog then opens
        // with no row marked.
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            // Row i stands for languageList.get(i), not for language i. With a list of [1, 0], row
            // 0 is English and row 1 is Chinese, and a current index of 0 marks row 1.
            int index = AppConfig.languageList.get(i);
            items[i] = StringsFollowLanguage.getString(languageName(index));
            if (index == languageIndex)
                checked = i;
        }
        new AlertDialog.Builder(this)
                .setTitle(StringsFollowLanguage.getString(R.string.setting_language))
                .setSingleChoiceItems(items, checked, new LanguageSelectListener(this))
                .show();
    }

    private void showResetDialog() {
        // SettingResetListener handles OK, and SettingDialogDismissListener handles cancel.
        new AlertDialog.Builder(this)
                .setMessage(StringsFollowLanguage.getString(R.string.setting_trim_reset_confirm))
                .setPositiveButton(StringsFollowLanguage.getString(R.string.setting_ok), new SettingResetListener(this))
                .setNegativeButton(StringsFollowLanguage.getString(R.string.setting_cancel),
                        new SettingDialogDismissListener(this))
                .show();
    }

    /**
     * Back returns to the home screen, which closed itself when it opened this one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() keeps this screen off the back stack, so the home screen opened here is the
            // only copy.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

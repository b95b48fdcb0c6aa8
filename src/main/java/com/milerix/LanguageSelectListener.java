/*
 * Handles a choice in the language dialog. The tapped row index picks an entry of
 * AppConfig.languageList, which is stored on the activity, applied with
 * StringsFollowLanguage.setLanguage and shown through refreshTexts before the dialog closes.
 */
package com.milerix;

import android.content.DialogInterface;

import com.configure.AppConfig;
import com.ixdalor.StringsFollowLanguage;

class LanguageSelectListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	LanguageSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.languageIndex = AppConfig.languageList.get(which);
		StringsFollowLanguage.setLanguage(this.activity, this.activity.languageIndex);
		this.activity.refreshTexts();
		dialog.dismiss();
	}
	
}

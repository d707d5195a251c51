/*
 * Lets the user turn the lock screen and its sound on or off, stored as the "STATUS" and "sound"
 * booleans in the default shared preferences, and sets both checkboxes from those values at
 * startup. Each toggle method takes a View, the form of a layout click handler, writes its
 * checkbox's state at once and confirms it with a toast. The apply button opens the lock screen
 * when the lock box is checked and closes settings either way. Banner ads load on create, and the
 * interstitial is shown as soon as it loads.
 */
package com.quavirel.finger.print.screen.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.quavirel.fingerprintscreenlock.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class SettingActivity extends Activity {

	// Linking Objects / Variables
	CheckBox screenLockCheckBox, sound;
	Button support, ApplySetting;
	int lockFlag = 0;
	boolean lockStatus, lockStat, check;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// Registering Objects
		support = (Button) findViewById(R.id.button1);
		screenLockCheckBox = (CheckBox) findViewById(R.id.onoff);
		sound = (CheckBox) findViewById(R.id.onoffsoundchk);
		ApplySetting = (Button) findViewById(R.id.Applysetting);
		
		support.setVisibility(View.INVISIBLE);
		
		// Creating interstitial ad
		interstitial = new InterstitialAd(SettingActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request.

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdView adView = (AdView) this.findViewById(R.id.adViewBanner);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);
		adView.loadAd(adRequest1);
		
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest1);
		
		// Shows the interstitial the moment loading completes, so it appears over this screen
		// without any user action.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		
		// Applies the setting: opens the lock screen if it is enabled
		ApplySetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Reads the checkbox as it is now, not the saved preference, so an unsaved tick
				// still opens the lock screen.
				if (screenLockCheckBox.isChecked()) {
					Intent in = new Intent(SettingActivity.this,LockScreenAppActivity.class);
					startActivity(in);
					finish();
				} else {
					finish();
				}
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(SettingActivity.this);
		// Defaults to true, so before any toggle the lock screen counts as enabled.
		lockStat = prefs.getBoolean("STATUS", true);
		check = lockStat;

		if (lockStat == true) {
			screenLockCheckBox.setChecked(true);
		} else {
			screenLockCheckBox.setChecked(false);
		}

		// Uses the same default of true as the lock screen, so both agree before the user changes
		// it.
		boolean soundStat = prefs.getBoolean("sound", true);
		if (soundStat == true) {
			sound.setChecked(true);
		} else {
			sound.setChecked(false);
		}
	}

	public void displayInterstitial() {
		
	if (interstitial.isLoaded() ) {
		interstitial.show();
		}
	}

	// Turns the Screen Lock Feature ON/OFF
	public void TurnOnOffScreenLock(View v) {

		prefs = PreferenceManager
				.getDefaultSharedPreferences(SettingActivity.this);
		edit = prefs.edit();
		if (screenLockCheckBox.isChecked()) {
			Toast.makeText(SettingActivity.this,
					"Screen Lock has been turned On!!!", Toast.LENGTH_SHORT)
					.show();
			lockFlag = 1;
			edit.putBoolean("STATUS", true);

		} else {
			Toast.makeText(SettingActivity.this,
					"Screen Lock has been turned OFF!!!", Toast.LENGTH_SHORT)
					.show();
			lockFlag = 0;
			edit.putBoolean("STATUS", false);
		}

		// commit() writes synchronously, so the new value is stored before the toast's screen is
		// left.
		edit.commit();
	}

	// Turns Sound For Screen Lock ON/OFF
	public void TurnOnOffSound(View v) {
		prefs = PreferenceManager
				.getDefaultSharedPreferences(SettingActivity.this);
		edit = prefs.edit();
		if (sound.isChecked()) {
			Toast.makeText(SettingActivity.this, "sound has been Enabled!!!",
					Toast.LENGTH_SHORT).show();
			edit.putBoolean("sound", true);

		} else {
			Toast.makeText(SettingActivity.this, "sound has been Disabled!!!",
					Toast.LENGTH_SHORT).show();
			edit.putBoolean("sound", false);
		}
		// Stored under the same "sound" key that the lock screen reads when it is created.
		edit.commit();
	}
}

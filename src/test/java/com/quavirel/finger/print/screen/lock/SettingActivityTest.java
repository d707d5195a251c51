package com.quavirel.finger.print.screen.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingActivityTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void opensWithSavedSettingsAndSupportHidden() {
		SettingActivity fresh = Robolectric.setupActivity(SettingActivity.class);
		assertTrue(fresh.screenLockCheckBox.isChecked());
		assertTrue(fresh.sound.isChecked());
		assertEquals(View.INVISIBLE, fresh.support.getVisibility());

		prefs().edit().putBoolean("STATUS", false).putBoolean("sound", false).commit();
		SettingActivity saved = Robolectric.setupActivity(SettingActivity.class);
		assertFalse(saved.screenLockCheckBox.isChecked());
		assertFalse(saved.sound.isChecked());
	}

	// Taps a ticked box twice: it saves and tells the off state, then the on state.
	static void tapTwice(CheckBox box, String key, String off, String on) {
		box.performClick();
		assertFalse(prefs().getBoolean(key, true));
		assertEquals(off, ShadowToast.getTextOfLatestToast());
		box.performClick();
		assertTrue(prefs().getBoolean(key, false));
		assertEquals(on, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenLockBoxSavesStatusAndTells() {
		tapTwice(Robolectric.setupActivity(SettingActivity.class).screenLockCheckBox, "STATUS",
				"Screen Lock has been turned OFF!!!", "Screen Lock has been turned On!!!");
	}

	@Test
	public void soundBoxSavesSoundAndTells() {
		tapTwice(Robolectric.setupActivity(SettingActivity.class).sound, "sound",
				"sound has been Disabled!!!", "sound has been Enabled!!!");
	}

	@Test
	public void applyOpensLockScreenOnlyWhenLockIsOn() {
		SettingActivity on = Robolectric.setupActivity(SettingActivity.class);
		on.ApplySetting.performClick();
		Intent started = shadowOf(on).getNextStartedActivity();
		assertEquals(LockScreenAppActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(on.isFinishing());

		SettingActivity off = Robolectric.setupActivity(SettingActivity.class);
		off.screenLockCheckBox.performClick();
		off.ApplySetting.performClick();
		assertNull(shadowOf(off).getNextStartedActivity());
		assertTrue(off.isFinishing());
	}
}

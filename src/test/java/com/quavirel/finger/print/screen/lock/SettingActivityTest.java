package com.quavirel.finger.print.screen.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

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

	@Test
	public void screenLockBoxSavesStatusAndTells() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		activity.screenLockCheckBox.performClick();
		assertFalse(prefs().getBoolean("STATUS", true));
		assertEquals("Screen Lock has been turned OFF!!!", ShadowToast.getTextOfLatestToast());
		activity.screenLockCheckBox.performClick();
		assertTrue(prefs().getBoolean("STATUS", false));
		assertEquals("Screen Lock has been turned On!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundBoxSavesSoundAndTells() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		activity.sound.performClick();
		assertFalse(prefs().getBoolean("sound", true));
		assertEquals("sound has been Disabled!!!", ShadowToast.getTextOfLatestToast());
		activity.sound.performClick();
		assertTrue(prefs().getBoolean("sound", false));
		assertEquals("sound has been Enabled!!!", ShadowToast.getTextOfLatestToast());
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

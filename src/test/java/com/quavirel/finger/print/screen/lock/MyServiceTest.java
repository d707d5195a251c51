package com.quavirel.finger.print.screen.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import receiver.lockScreenReeiver;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetCounter() {
		lockScreenReeiver.counter = 0;
	}

	Intent screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(app.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffBringsLockScreenEachTime() {
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		for (int lock = 1; lock <= 2; lock++) {
			Intent started = screenOff();
			assertEquals(LockScreenAppActivity.class.getName(), started.getComponent().getClassName());
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			assertEquals(lock, lockScreenReeiver.counter);
		}
		service.destroy();
		assertNull(screenOff());
	}

	@Test
	public void screenOffBringsNothingWithLockOff() {
		SettingActivityTest.prefs().edit().putBoolean("STATUS", false).commit();
		Robolectric.buildService(MyService.class).create();
		assertNull(screenOff());
		assertEquals(0, lockScreenReeiver.counter);
	}
}

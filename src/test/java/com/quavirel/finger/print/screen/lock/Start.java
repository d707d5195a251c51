package com.quavirel.finger.print.screen.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start, not a test: opens the launcher activity as a launcher would and prints its screen.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		print(Robolectric.buildActivity(main, launch).setup().get().getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof ViewGroup group) {
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
		} else if (view instanceof TextView text && text.isShown()) {
			String box = view instanceof CompoundButton b ? (b.isChecked() ? "[x] " : "[ ] ") : "";
			System.out.println(box + text.getText());
		}
	}
}

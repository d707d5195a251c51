package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.quavirel.finger.print.screen.lock.LockScreenAppActivity;

// Brings the lock screen back each time the screen goes off, while the screen lock is on.
@SuppressWarnings("deprecation")
public class lockScreenReeiver extends BroadcastReceiver {

	// Number of locks; LockScreenAppActivity reads and resets it.
	public static int counter = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("STATUS", true)) {
			counter++;
			Intent lock = new Intent(context, LockScreenAppActivity.class);
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	}
}

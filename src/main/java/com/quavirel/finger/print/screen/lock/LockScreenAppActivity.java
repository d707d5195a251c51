/*
 * Shows a full-screen lock view over the system keyguard that unlocks only after the finger button
 * is held through a three-second scan. onCreate disables the keyguard, starts MyService, listens
 * for call state, loads the banner and interstitial ads, and starts two 240-second timers: one
 * refreshes the clock each second and the other finishes the activity. Touch down starts the scan
 * timer, whose finish sets authState to 2 and closes the screen half a second later. Touch up
 * before then cancels the scan and shows the red denied state. onPause relaunches the activity
 * when another package's task is on top, and power, volume and home key events are consumed.
 */
package com.quavirel.finger.print.screen.lock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirel.fingerprintscreenlock.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import receiver.lockScreenReeiver;

@SuppressWarnings({ "unused", "deprecation" })
public class LockScreenAppActivity extends Activity {
	
	ImageView Bar,soilder,spider;
	RelativeLayout lower;
	TextView time,date;
	Vibrator vibrator;
	Calendar currentCalendar;
	MediaPlayer deniedSound;
	MediaPlayer scanningSound;
	TranslateAnimation scan,pendingAnimation;
	private Animation anim = null;
	Button action,above,right;
	KeyguardManager.KeyguardLock keyguardLock; 
	TextView green,red;
	// authState stays 0 until a scan completes and then becomes 2; the touch-up handler reads it
	// to choose between the accepted and denied outcome.
	int authState,flag;
	// Read once from the "sound" preference in onCreate, defaulting to true, so a change made in
	// settings takes effect the next time this activity is created.
	boolean soundStatus;
	CountDownTimer scanTimer,countDownTimer,spareTimer,cend,cuend;
	SharedPreferences prefs;
	private InterstitialAd interstitial;
	StateListener phoneStateListener;
	
	// Releases a sound once it has played.
	MediaPlayer.OnCompletionListener releaseSound = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Making the application full screen and always ON
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.main);
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
		// Turns off the system keyguard so that this activity is the only lock the user meets.
		lock.disableKeyguard();
		
		// Killing the Application.
		if(getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1) {
			finish();
		}
		
		// Starting the Function..
		try {
			startService(new Intent(this,MyService.class));
			phoneStateListener = new StateListener();
			
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			
			// Ad Interstitial
			interstitial = new InterstitialAd(LockScreenAppActivity.this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdView adView = (AdView) this.findViewById(R.id.adViewBanner);
			AdRequest adRequest1 = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest1);
			adView.loadAd(adRequest1);
			interstitial.loadAd(adRequest1);

		} catch (Exception e) {}
		
		action = (Button) findViewById(R.id.actionspider);
		Bar = (ImageView) findViewById(R.id.bar);
		green = (TextView)findViewById(R.id.green);
		red = (TextView)findViewById(R.id.red);
		date = (TextView)findViewById(R.id.date);
		time = (TextView)findViewById(R.id.time);
		
		Bar.setVisibility(View.INVISIBLE);
		green.setVisibility(View.INVISIBLE);
		red.setVisibility(View.VISIBLE);
		 
		authState = 0;
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		soundStatus = prefs.getBoolean("sound", true);
		
		// Finishes the lock screen automatically after 240 seconds.
		cend = new CountDownTimer(240000, 1000)	{
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				finish();
			}
		}.start();
		
		//////// FONT CREATION////////
		Typeface.createFromAsset(getAssets(), "abc.ttf");
		//////// FONT CREATION////////
		
		// Class to Update the Time on a Regular Interval
		countDownTimer = new CountDownTimer(240000, 1000) {
			public void onTick(long millisUntilFinished) {
				currentCalendar = Calendar.getInstance();
				Calendar c1 = Calendar.getInstance(); // today
				SimpleDateFormat sdf1 = new SimpleDateFormat("h:mm a");
				String strdate1 = sdf1.format(c1.getTime());

				Calendar c2 = Calendar.getInstance(); // today
				SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE,MMM yyyy");
				String strdate2 = sdf2.format(c2.getTime());
				time.setText(strdate1);
				date.setText(strdate2);
			}

			public void onFinish() {

			}
		}.start();
		
		action.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN starts the scan and ACTION_UP ends it; whichever happens first, the
				// 3-second timer finishing or the finger lifting, decides the outcome.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					if(soundStatus){
						scanningSound = MediaPlayer.create(getApplicationContext(), R.raw.bpscaning);
						scanningSound.start();
					}
					green.setVisibility(View.VISIBLE);
					red.setVisibility(View.INVISIBLE);
					Bar.setVisibility(View.VISIBLE);
					action.setBackgroundResource(R.drawable.fingergreen);					
					
					// Class to display Scan Image for 3 Seconds.
					scanTimer = new CountDownTimer(3000, 1000) {
						public void onTick(long millisUntilFinished) {
							
							scan = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 9f);
							scan.setDuration(1000);
							scan.setRepeatCount(1);
							scan.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
									// Vibrates for one second each time a tick's animation starts;
									// onAnimationEnd cancels it.
									vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
									vibrator.vibrate(1000);
								}
								public void onAnimationRepeat(Animation animation) {
								}
								public void onAnimationEnd(Animation animation){
									vibrator.cancel();
								}
							});
							Bar.setAnimation(scan);
						}
						// if SCANNING IS Completed.
						public void onFinish() {
							stopPlaying();
							Bar.setVisibility(View.INVISIBLE);
							// Set before the 500 ms delay, so a finger lifted in that window gets
							// the accepted state and no denied sound.
							authState = 2;
							// Finishes the Activity after 500 milliseconds.
							cuend = new CountDownTimer(500, 500) {
								public void onTick(long millisUntilFinished) {
								}

								public void onFinish() {
									if(soundStatus){
										MediaPlayer open = MediaPlayer.create(getApplicationContext(), R.raw.malesound);																			
										open.setOnCompletionListener(releaseSound);
										open.start();									
									}
									scan = null;
									pendingAnimation = null;
									finish();
								}
							}.start();
						}
					}.start();

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Cancelling the scan timer here stops a release before three seconds from
					// ever reaching onFinish and setting authState to 2.
					stopPlaying();
					scanTimer.cancel();
					scan = null;
					
					Bar.clearAnimation();
					action.setBackgroundResource(R.drawable.fingerred);
					
					if(authState == 2) {
						red.setVisibility(View.INVISIBLE);	
					} else {
						red.setVisibility(View.VISIBLE);
						if(soundStatus){
							deniedSound = MediaPlayer.create(getApplicationContext(), R.raw.denied);
							deniedSound.setOnCompletionListener(releaseSound);
							deniedSound.start();
						}
					}
					
					green.setVisibility(View.INVISIBLE);
					Bar.setVisibility(View.INVISIBLE);					
				}
				return false;
			}
		});		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Log.e("resuem", "true");
		
		// The interstitial is shown as soon as it loads only when the receiver's static counter is
		// exactly 3; counts above 3 are reset to 0 below.
		if(lockScreenReeiver.counter == 3 && interstitial != null) {
			Log.e("counterRes", ""+lockScreenReeiver.counter);
			interstitial.setAdListener(new AdListener() {
				public void onAdLoaded() {
					displayInterstitial();
				}
			});
		}
		
		if(lockScreenReeiver.counter > 3) {
			lockScreenReeiver.counter = 0;
		}
	}
	
	// Nulling the field makes repeated calls harmless, as when touch-up follows a scan that
	// already stopped the sound.
	private void stopPlaying() {
		if (scanningSound != null) {
			scanningSound.stop();
			scanningSound.release();
			scanningSound = null;
		}
	}
	
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	// Empty, so the back key cannot dismiss the lock screen.
	@Override
	public void onBackPressed() {}

		
	// Looks only at the most recent task and returns true when its base activity belongs to
	// another package; an empty task list returns false.
	public boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).baseActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		// Finishes this instance and starts a fresh one without animation, bringing the lock
		// screen back over the app that took the foreground.
		if (isApplicationSentToBackground(this)) {	
			finish();

			Intent intent = new Intent(getApplicationContext(),LockScreenAppActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes power, volume and home key events so they do not reach the
		// views.
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER|| 
			event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || 
			event.getKeyCode() == KeyEvent.KEYCODE_POWER ||
			event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || 
			event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE ||
			event.getKeyCode() == KeyEvent.KEYCODE_HOME)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Registering with LISTEN_NONE stops call-state callbacks, which would otherwise keep
		// reaching this destroyed activity.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		
	}
	
	// Closes the lock screen when a call goes off hook.
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			switch (state) {
			// Off hook means a call is active, so the lock screen closes to leave the call in
			// view.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("call Activity off hook");
				finish();
				break;
			default:
				break;
			}
		}
	};
}

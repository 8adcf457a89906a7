package com.valvabex.pavamanajagadaprana;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("HandlerLeak")
public class SriLaxmi extends Activity implements
		SimpleGestureFilter.SimpleGestureListener {
	
	private MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	private Button countButton;
	private Button buttonPlayStop;
	private Button buttonRepeat;
	private SimpleGestureFilter detector;
	TextView duration;
	TextView durationseek;
	ImageView img;
	ImageView img1;
	ImageView img2;
	ViewFlipper viewFlipper;
	int pos = 0;
	int count = 0;
	int pausedTime = 0;
	boolean pausedByCall = false;
	boolean istgChecked = false;
	private final Handler handler = new Handler();
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private AdView adView;
	private PhoneStateListener phoneStateListener;

	// The song.url system property points the first-use download at another server.
	private static String file_url = System.getProperty("song.url", "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER");
	static String file_name = "/BhaktiSongsMp3/SMG_PavamanaJagadaprana_A1.mp3";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  
		super.onCreate(savedInstanceState);
		// The layout is fixed to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// <editor-fold defaultstate="collapsed" desc="Keep screen on and show over the lock screen">
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Keeps the screen on and lets the page show over the lock screen, so the song can be
		// followed without unlocking.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// </editor-fold>
		setContentView(R.layout.activity_ganeshmain);
		
		//inflate ADS
				// Create an ad.
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(AD_UNIT_ID);

				// Add the AdView to the view hierarchy.
				RelativeLayout layout = findViewById(R.id.relativelayout);
				layout.addView(adView);
				RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adView
						.getLayoutParams();
				// The banner is pinned to the top of the root layout.
				adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				adView.setLayoutParams(adParams);

				// Initiate a generic request to load it with an ad.
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
		
		
		// Hardware volume keys adjust the music stream, which is the one the player uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		File dir = new File(Environment.getExternalStorageDirectory() + "/"
				+ "BhaktiSongsMp3");

		if (!dir.exists()) {
			// mkdir creates only the last level, under the external storage root.
			dir.mkdir();
		}

	// <editor-fold defaultstate="collapsed" desc="Checking file corruption">
				File file = new File(Environment.getExternalStorageDirectory().getPath() + file_name);
				if (file.exists()) {
					
					// Size is taken in whole kilobytes, so 5,427,200 bytes gives 5300 and passes
					// the check below, while 5,426,175 bytes gives 5299 and counts as incomplete.
					int file_size = (int) (file.length() / 1024);
					
					// A file under 5300 KB is taken as a partial download and fetched again over
					// the same path; the player is still built from the file as it stands right
					// after this block.
					if(file_size<5300)
					{
						Toast.makeText(
								SriLaxmi.this,
								"Mp3 file corrupted for some reason , re-downloading file again:"+file_size,
								Toast.LENGTH_LONG).show();
						if (isConnectingToInternet()) {
							Toast.makeText(
									SriLaxmi.this,
									"preparing application for first use, it may take several minutes, please wait",
									Toast.LENGTH_LONG).show();
							new DownloadMusicfromInternet().execute(file_url);
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(
									"Enable Internet connection for first use and relaunch application!")
									.setCancelable(false)
									.setPositiveButton("Exit",
											new DialogInterface.OnClickListener() {
												public void onClick(
														@SuppressWarnings("unused") DialogInterface dialog,
														@SuppressWarnings("unused") int id) {
													// CLOSE YOUR APP
													System.exit(0);
												}     
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				
				// The player is only built here when the file already exists; otherwise
				// onPostExecute builds it once the download finishes.
				initViews();
				duration = findViewById(R.id.duration);
				duration.setText(getTimeString(mediaPlayer.getCurrentPosition())
						+ "/" + getTimeString(mediaPlayer.getDuration()));

				durationseek = findViewById(R.id.duraionseek);
				durationseek.setText(getTimeString(mediaPlayer
						.getCurrentPosition())
						+ "/"
						+ getTimeString(mediaPlayer.getDuration()));
			} else {
				if (isConnectingToInternet()) {
					Toast.makeText(
							SriLaxmi.this,
							"preparing application for first use, it may take several minutes, please wait",
							Toast.LENGTH_LONG).show();
					new DownloadMusicfromInternet().execute(file_url);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"Enable Internet connection for first use and relaunch application!")
							.setCancelable(false)
							.setPositiveButton("Exit",
									new DialogInterface.OnClickListener() {
										public void onClick(
												@SuppressWarnings("unused") DialogInterface dialog,
												@SuppressWarnings("unused") int id) {
											// CLOSE YOUR APP
											System.exit(0);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
			// </editor-fold>

		// <editor-fold defaultstate="collapsed"
		// desc="View Flipper initialization">
		Animation in = AnimationUtils.loadAnimation(SriLaxmi.this,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(SriLaxmi.this,
				android.R.anim.slide_out_right);
		viewFlipper = this.findViewById(R.id.ViewFlipper01);
		viewFlipper.setInAnimation(in);
		viewFlipper.setOutAnimation(out);
		// </editor-fold>
		img1 = findViewById(R.id.ImageView02);
		img1.setBackgroundResource(R.drawable.progress_animation1);
		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		AnimationDrawable frameAnimation1 = (AnimationDrawable) img1
				.getBackground();
		// Start the animation (looped playback by default).
		frameAnimation1.start();

		// <editor-fold
		// desc="Registering detector to recognise gestures in views"
		// defaultstate="collapsed">
		detector = new SimpleGestureFilter(this, this);
		// </editor-fold>
		// <editor-fold defaultstate="collapsed" desc="Counter for number count">
		countButton = findViewById(R.id.count);
		countButton.setText("Count: " + count);
		// </editor-fold>
		Toast.makeText(
				SriLaxmi.this,
				"double tap on screen for next screen "+isConnectingToInternet(),
				Toast.LENGTH_LONG).show();
		

		// <editor-fold desc="Handling Background play" defaultstate="collapsed">
		final ToggleButton tg = findViewById(R.id.toggleButton1);
		// Restores the toggle to match a background service that is already running from an
		// earlier launch.
		if(isMyServiceRunning(MyMediaPlayerService.class))
		{
			tg.setChecked(true);
			istgChecked = true;
		}
		tg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// istgChecked mirrors the toggle; background play may only start while local
				// playback is paused, so both players never sound together.
				if (!istgChecked) {
					if(mediaPlayer.isPlaying())
					{
						Toast.makeText(
								SriLaxmi.this,
								"background play cannot be activated, please pause the song",
								Toast.LENGTH_LONG).show();
						// Rejected request: the toggle is put back off so it keeps matching
						// istgChecked.
						istgChecked = false;
						tg.setChecked(false);
					}
					else
					{
						istgChecked = true;
						Toast.makeText(
								SriLaxmi.this,
								"Playing song in back ground, You may close the app",
								Toast.LENGTH_LONG).show();
						Intent serviceIntent = new Intent(
								SriLaxmi.this,
								MyMediaPlayerService.class);
						// The START_PLAY extra asks the service to begin playback as soon as it
						// starts.
						serviceIntent.putExtra(
								MyMediaPlayerService.START_PLAY, true);

						startService(serviceIntent);
					}
				} else {
					istgChecked = false;

					Toast.makeText(SriLaxmi.this, "stopped",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(SriLaxmi.this,
							MyMediaPlayerService.class);
					stopService(intent);
				}

				
			}

		});

		// </editor-fold>

		// <editor-fold desc="Phone Call Handling" defaultstate="collapsed">
		phoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					// pausedByCall records that this listener, not the user, paused playback, so the
					// idle branch resumes only in that case.
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						pos = mediaPlayer.getCurrentPosition();
						pausedByCall = true;
						mediaPlayer.pause();
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					// Resumes from the position saved when the call began, then clears pausedByCall so
					// a later idle state does nothing.
					if (pausedByCall) {
						pausedByCall = false;
						mediaPlayer.seekTo(pos);
						mediaPlayer.start();
					}
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					// An answered or outgoing call pauses the same way as a ringing one.
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						pos = mediaPlayer.getCurrentPosition();
						pausedByCall = true;
						mediaPlayer.pause();
						mediaPlayer.pause();
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		// </editor-fold>

	}

	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Scans all running services and matches on the full class name.
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	private void initViews() {
		// Media Play and pause handlers
		buttonPlayStop = findViewById(R.id.ButtonPlayStop);
		buttonRepeat = findViewById(R.id.repeat);
		buttonPlayStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClick();
			}
		});
		buttonRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonrepeat();
			}
		});
		// Path for MedioaPlayer
		final Uri myUri1 = Uri.parse(Environment.getExternalStorageDirectory()
				.getPath() + file_name);

		// <editor-fold
		// desc="Instantiating and initializing MediaPlayer" defaultstate="collapsed">
		// A player built earlier from a file that was being downloaded again is released first.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(SriLaxmi.this, myUri1);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e1) {
			Toast.makeText(SriLaxmi.this,
					"You might not set the URI correctly!", Toast.LENGTH_LONG)
					.show();
		} catch (SecurityException e1) {
			Toast.makeText(SriLaxmi.this,
					"URI cannot be accessed, permissed needed",
					Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e1) {
			Toast.makeText(SriLaxmi.this,
					"Media Player is not in correct state", Toast.LENGTH_LONG)
					.show();
		} catch (IOException e1) {
			Toast.makeText(SriLaxmi.this, "IO Error occured", Toast.LENGTH_LONG)
					.show();
		}

		buttonRepeat.setText(getString(R.string.repeat_On));
		// Repeat is on by default, matching the label set just above.
		mediaPlayer.setLooping(true);
		// </editor-fold>

		seekBar = findViewById(R.id.SeekBar01);
		// Seek bar units are milliseconds, so its range equals the track duration.
		seekBar.setMax(mediaPlayer.getDuration());
		seekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// seekChange moves the player only while it is playing; the seek below moves it
				// either way.
				seekChange(v);
				SeekBar sb = (SeekBar) v;

				mediaPlayer.seekTo(sb.getProgress());

				duration.setText(getTimeString(mediaPlayer.getCurrentPosition())
						+ "/" + getTimeString(mediaPlayer.getDuration()));
				durationseek.setText(getTimeString(mediaPlayer
						.getCurrentPosition())
						+ "/"
						+ getTimeString(mediaPlayer.getDuration()));
				// Returns false so the SeekBar still handles the touch and moves its thumb.
				return false;
			}

		});
	}

	//<editor-fold desc="SeekBar Animation etc " defaultstate="collapsed">
	public void startPlayProgressUpdater() {
		seekBar.setProgress(mediaPlayer.getCurrentPosition());

		if (mediaPlayer.isPlaying()) {
			// Each tick refreshes both time labels and re-enters this method, which moves the seek
			// bar and decides whether to post again.
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
					duration.setText(getTimeString(mediaPlayer
							.getCurrentPosition())
							+ "/"
							+ getTimeString(mediaPlayer.getDuration()));

					durationseek.setText(getTimeString(mediaPlayer
							.getCurrentPosition())
							+ "/"
							+ getTimeString(mediaPlayer.getDuration()));

					// The end of a pass is taken to be the tick where the displayed mm:ss of the
					// position is one second short of the displayed duration; that window is one
					// second long, so one of the one-second ticks below lands inside it each pass.
					if (getTimeString(
									mediaPlayer.getCurrentPosition() + 1000)
									.equalsIgnoreCase(
											getTimeString(mediaPlayer
													.getDuration()))) {
						// Each detected end of a pass adds one to the repeat count shown on the
						// count button.
						count++;
						countButton.setText("Count:" + count);
						if (mediaPlayer.isLooping()) {
							buttonPlayStop.setBackgroundResource(R.drawable.pause);
						} else {
							buttonPlayStop.setBackgroundResource(R.drawable.play);
						}

					}
				}
			};

			// Reschedules itself every 1000 ms while playing; once playback stops, the else branch
			// ends the chain and resets the button label. A tick still pending from an earlier
			// start is dropped, so only one chain runs.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(notification, 1000);
		} else {
			mediaPlayer.pause();
			buttonPlayStop.setText(getString(R.string.play_str));
		}
	}

	private void seekChange(View v) {
		if (mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			mediaPlayer.seekTo(sb.getProgress());
		}
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Play/Puase Handling and Repeat Button Handling">
	private void buttonClick() {
		// While the background service runs, local play is refused and the button is held in its
		// play state.
		if(isMyServiceRunning(MyMediaPlayerService.class))
		{
			Toast.makeText(
					SriLaxmi.this,
					"background play is active , please press ON/OFF button",
					Toast.LENGTH_LONG).show();
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			buttonPlayStop.setText(getString(R.string.play_str));
		}
		else if (buttonPlayStop.getText().toString().equals(getString(R.string.play_str))) {
			buttonPlayStop.setText(getString(R.string.pause_str));
			try {
				buttonPlayStop.setBackgroundResource(R.drawable.pause);
				mediaPlayer.start();
				startPlayProgressUpdater();
			} catch (IllegalStateException e) {
				mediaPlayer.pause();
			}
		} else {
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			buttonPlayStop.setText(getString(R.string.play_str));
			mediaPlayer.pause();
		}
	}

	private void buttonrepeat() {
		// The repeat button label holds the repeat state in the same way as the play button.
		if (buttonRepeat.getText().toString().equals(getString(R.string.repeat_off))) {
			buttonRepeat.setText(getString(R.string.repeat_On));
			Toast.makeText(SriLaxmi.this, "repeat mode on", Toast.LENGTH_SHORT)
					.show();
			buttonRepeat.setBackgroundResource(R.drawable.repeatnormal);

			try {

				mediaPlayer.setLooping(true);
				// Turning repeat on also restarts the progress ticks so the count keeps advancing.
				startPlayProgressUpdater();
			} catch (IllegalStateException e) {
				mediaPlayer.pause();
			}
		} else {
			buttonRepeat.setBackgroundResource(R.drawable.repeatpressed);
			buttonRepeat.setText(getString(R.string.repeat_off));
			Toast.makeText(SriLaxmi.this, "repeat mode off",
					Toast.LENGTH_SHORT).show();
			// With looping off, the player stops at the end of the track instead of wrapping.
			mediaPlayer.setLooping(false);
		}
	}
	//</editor-fold>


	// <editor-fold defaultstate="collapsed" desc="Gesture Handling">

	// Defining constant for comparing the swipe movementse
	static final int MIN_DISTANCE = 50;

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Every touch goes through the gesture detector first, then to normal dispatch, so swipes
		// and double taps work over any child view.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		 
		switch (direction) {
		case 3:
			viewFlipper.showNext();

			// Lyric pages are filled only when they come into view; children 1 and 2 get the
			// lyrics text and font, child 3 refreshes the time label.
			switch (viewFlipper.getDisplayedChild()) {

			case 1:
				Typeface kanFont2 = Typeface.createFromAsset(getAssets(),
						"fonts/Sampige.ttf");
				TextView Kan = findViewById(R.id.hindi);
				setLyrics(Kan, getResources().getString(R.string.kannada),
						kanFont2);
				break;
			case 2:
				Typeface kanFont1 = Typeface.createFromAsset(getAssets(),
						"fonts/Sampige.ttf");
				TextView Eng = findViewById(R.id.english);
				setLyrics(Eng, getResources().getString(R.string.english),
						kanFont1);
				break;
			case 3:
				duration = findViewById(R.id.duration);
				duration.setText(getTimeString(mediaPlayer
						.getCurrentPosition())
						+ "/"
						+ getTimeString(mediaPlayer.getDuration()));

				break;
			}

			break;

		case 4:
			viewFlipper.showPrevious();

			switch (viewFlipper.getDisplayedChild()) {

			case 1:
				Typeface kanFont2 = Typeface.createFromAsset(getAssets(),
						"fonts/Sampige.ttf");
				TextView Kan = findViewById(R.id.hindi);
				setLyrics(Kan, getResources().getString(R.string.kannada),
						kanFont2);
				break;
			case 2:
				Typeface kanFont1 = Typeface.createFromAsset(getAssets(),
						"fonts/Sampige.ttf");
				TextView Eng = findViewById(R.id.english);
				setLyrics(Eng, getResources().getString(R.string.english),
						kanFont1);
				break;
			case 3:
				duration = findViewById(R.id.duration);
				duration.setText(getTimeString(mediaPlayer
						.getCurrentPosition())
						+ "/"
						+ getTimeString(mediaPlayer.getDuration()));

				break;
			}
			break;

		}
	}
	

	@Override
	public void onDoubleTap() {
		// A double tap moves forward one page, the same as the forward swipe branch.
		viewFlipper.showNext();

		switch (viewFlipper.getDisplayedChild()) {

		case 1:
			Typeface kanFont2 = Typeface.createFromAsset(getAssets(),
					"fonts/Sampige.ttf");
			TextView Kan = findViewById(R.id.hindi);
			setLyrics(Kan, getResources().getString(R.string.kannada), kanFont2);
			break;
		case 2:
			Typeface kanFont1 = Typeface.createFromAsset(getAssets(),
					"fonts/Sampige.ttf");
			TextView Eng = findViewById(R.id.english);
			setLyrics(Eng, getResources().getString(R.string.english), kanFont1);
			break;
		case 3:
			duration = findViewById(R.id.duration);
			duration.setText(getTimeString(mediaPlayer.getCurrentPosition())
					+ "/" + getTimeString(mediaPlayer.getDuration()));

			break;
		}

	}

	
	// </editor-fold>


	// <editor-fold desc="lifecycle methods"
	// defaultstate="collapsed">

	@Override
	public void onStop() {
		super.onStop();
		// Stopping leaves the player unable to start again without a new prepare, which is why
		// onResume builds a fresh one. Before the first-use download there is no player yet.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			// The position saved here is where onResume seeks the new player to.
			pausedTime= mediaPlayer.getCurrentPosition();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		File file = new File(Environment.getExternalStorageDirectory().getPath() + file_name);
		// Without the file, or while the first-use download is still writing it, there is nothing
		// to play yet; the download path builds the player later.
		if (file.exists() && mediaPlayer != null) {
			// Path for MedioaPlayer
			final Uri myUri1 = Uri.parse(Environment.getExternalStorageDirectory()
					.getPath() + file_name);
		// A new player is created on every resume with the file present, seeked to the position
		// saved in onPause; the previous one is released.
		mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(SriLaxmi.this, myUri1);
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
			mediaPlayer.seekTo(pausedTime);
		} catch (IllegalArgumentException e1) {
			Toast.makeText(SriLaxmi.this,
					"You might not set the URI correctly!", Toast.LENGTH_LONG)
					.show();
		} catch (SecurityException e1) {
			Toast.makeText(SriLaxmi.this,
					"URI cannot be accessed, permissed needed",
					Toast.LENGTH_LONG).show();
		} catch (IllegalStateException e1) {
			Toast.makeText(SriLaxmi.this,
					"Media Player is not in correct state", Toast.LENGTH_LONG)
					.show();
		} catch (IOException e1) {
			Toast.makeText(SriLaxmi.this, "IO Error occured", Toast.LENGTH_LONG)
					.show();
		}

	  // After resume the player is idle, so the button is reset to its play state.
	  buttonPlayStop.setText(getString(R.string.play_str));
	buttonPlayStop.setBackgroundResource(R.drawable.play);
	duration.setText(getTimeString(mediaPlayer.getCurrentPosition())
			+ "/" + getTimeString(mediaPlayer.getDuration()));

	durationseek.setText(getTimeString(mediaPlayer
			.getCurrentPosition())
			+ "/"
			+ getTimeString(mediaPlayer.getDuration()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The call listener registered in onCreate would otherwise outlive this screen.
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="millis to seconds">
	private String getTimeString(long millis) {
		StringBuffer buf = new StringBuffer();

		// Hours are dropped: 3,725,000 ms is 62 min 5 s, and the hour modulo leaves "02:05".
		int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
		// Seconds within the current minute, e.g. 125,400 ms gives 2 min and 5 s, shown as
		// "02:05".
		int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

		buf.append(String.format("%02d", minutes)).append(":")
				.append(String.format("%02d", seconds));

		return buf.toString();
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="setLyrics">
	public void setLyrics(TextView tv, String lyrics, Typeface font) {

		// Set the Text View format from assets
		tv.setTypeface(font);
		tv.setText(lyrics);
		tv.setMovementMethod(new ScrollingMovementMethod());

	}
	// </editor-fold>


	// <editor-fold desc="Creating Menu" defaultstate="collapsed">
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ganeshmain, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.request:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@developer.example" });
			i.putExtra(Intent.EXTRA_SUBJECT, "I Need New App");
			i.putExtra(Intent.EXTRA_TEXT, " Hi Sir/Madam \n\n Please Send me  <This> God Aarati or Song Android App \n\n Reagrds\n <Your Name>");
			try {
				startActivity(Intent.createChooser(i, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(SriLaxmi.this,
						"There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}

			handled = true; 
			break;
		//<editor-fold desc="Handling share click" defaultstate="collapsed">
		case R.id.Share:
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			// Opens the chooser target as its own document entry.
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Check this cool App");
			share.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id="
							+ this.getPackageName());
			startActivity(Intent.createChooser(share, "Share link!"));
			handled = true;
			break;
		//</editor-fold>
		//<editor-fold desc="Handling More click" defaultstate="collapsed">
		case R.id.More:
			String url = "https://play.google.com/store/search?q=exampledev&c=apps";
			try {
				// When the Play Store package is installed, the market scheme opens the search
				// directly; otherwise the web URL is kept.
				getPackageManager().getPackageInfo("com.android.vending", 0);
				url = "market://search?q=ExampleDev";
			} catch (Exception e) {
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			startActivity(intent);
			handled = true;
			break;
		//</editor-fold>
		//<editor-fold desc="Default handling" >
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		//</editor-fold>
		}
		return handled;
	}

	// </editor-fold>



	// <editor-fold defaultstate="collapsed" desc="background download logic">
	private ProgressDialog prgDialog;
	public static final int progress_bar_type = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Only id 0 creates a dialog; it cannot be cancelled, so the user waits until
		// onPostExecute dismisses it.
		case progress_bar_type:
			prgDialog = new ProgressDialog(this);
			prgDialog.setMessage("Preparing application for first use. Please wait...");
			prgDialog.setIndeterminate(false);
			prgDialog.setMax(100);
			prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			prgDialog.setCancelable(false);
			prgDialog.show();
			return prgDialog;
		default:
			return null;
		}
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Any single connected network counts as being online.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	class DownloadMusicfromInternet extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the non-cancellable progress dialog before the download thread starts.
			showDialog(progress_bar_type);
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {

			int count;
			try {
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 10k buffer
				InputStream input = new BufferedInputStream(url.openStream(),
						10240);

				// Output stream to write file
				OutputStream output = new FileOutputStream(Environment
						.getExternalStorageDirectory().getPath() + file_name);

				byte data[] = new byte[1024];

				long total = 0;

				// Copies in 1 KB chunks and publishes progress after every chunk.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				// A failure is logged and handed to onPostExecute; what was written is removed so
				// that the next launch downloads the song again.
				Log.e("Error: ", String.valueOf(e));
				new File(Environment.getExternalStorageDirectory().getPath() + file_name).delete();
				return String.valueOf(e);
			}

			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			// Progress arrives as a decimal string, from publishProgress in doInBackground.
			prgDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String error) {
			// dismiss the dialog after the file was downloaded
			dismissDialog(progress_bar_type);
			// A failed download builds no player: it is reported and the app closes, to be
			// relaunched as without a network.
			if (error != null) {
				Toast.makeText(SriLaxmi.this, "download failed, please relaunch application: "
						+ error, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			Toast.makeText(SriLaxmi.this, "setup complete, you may proceed",
					Toast.LENGTH_LONG).show();
			// The player and time labels are built only after the file is in place.
			initViews();
			duration = findViewById(R.id.duration);
			duration.setText(getTimeString(mediaPlayer.getCurrentPosition())
					+ "/" + getTimeString(mediaPlayer.getDuration()));

			durationseek = findViewById(R.id.duraionseek);
			durationseek.setText(getTimeString(mediaPlayer
					.getCurrentPosition())
					+ "/"
					+ getTimeString(mediaPlayer.getDuration()));
		}

	}

	// </editor-fold>
	
	
}

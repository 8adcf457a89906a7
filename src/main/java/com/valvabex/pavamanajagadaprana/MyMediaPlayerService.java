/*
 * When started with START_PLAY true, onStartCommand builds, prepares and starts a looping player
 * for the song path under external storage, and onDestroy stops and releases it. Both callbacks
 * share the package-visible player field, which tests read directly.
 */
package com.valvabex.pavamanajagadaprana;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/** Plays the song on its own, looping, so that it goes on after the activity is closed. */
public class MyMediaPlayerService extends Service {

	public static final String START_PLAY = "START_PLAY";

	MediaPlayer mediaPlayer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getBooleanExtra(START_PLAY, false)) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mediaPlayer.setDataSource(this, Uri.parse(Environment.getExternalStorageDirectory()
						.getPath() + SriLaxmi.file_name));
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			} catch (IOException e) {
				Log.e("MyMediaPlayerService", "cannot play the song", e);
			}
		}
		// START_NOT_STICKY means the system does not restart the service if it kills it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// The field is still null when no START_PLAY intent has arrived, so there is nothing to
		// stop.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

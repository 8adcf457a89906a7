package com.valvabex.pavamanajagadaprana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;

import songserver.SongServer;

/**
 * The start, not a test: launches the app as Android does, with Robolectric as the device, on an
 * empty storage, serving the song file named by -Dsong from the stand-in server at song.url, and
 * prints what the screen shows once the first-use download is done.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		File song = new File(System.getProperty("song"));
		HttpServer server = SongServer.start(song, URI.create(System.getProperty("song.url")).getPort());
		// The device's decoder is Robolectric's player, given the song's duration at 128 kbit/s.
		int duration = (int) (song.length() * 8 / 128);
		// bytes * 8 / 128 gives milliseconds, since 128 kbit/s is 128 bits per ms. A 5300 KB file
		// (5,427,200 bytes) gives 339,200 ms. Every data source gets this duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(duration, 0));
		// AsyncTask work queues here and runs only at runAll(), after setup() has resumed the
		// activity.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);

		Context context = RuntimeEnvironment.getApplication();
		// The activity comes from the manifest's launcher entry, so this starts whatever the app
		// declares as launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity app = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// As on a device, the download's background work ends after the activity is resumed.
		background.runAll();
		// Runs what the finished download posted to the main thread, such as its toast and screen
		// updates.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop(0);

		System.out.println("activity:     " + app.getClass().getName());
		System.out.println("last toast:   " + ShadowToast.getTextOfLatestToast());
		System.out.println("play button:  " + label(app, R.id.ButtonPlayStop));
		System.out.println("repeat:       " + label(app, R.id.repeat));
		System.out.println("count:        " + label(app, R.id.count));
		System.out.println("time:         " + label(app, R.id.duration));
		System.out.println("seek time:    " + label(app, R.id.duraionseek));
		System.out.println("page shown:   "
				+ ((ViewFlipper) app.findViewById(R.id.ViewFlipper01)).getDisplayedChild());
	}

	private static CharSequence label(Activity app, int id) {
		return ((TextView) app.findViewById(id)).getText();
	}
}

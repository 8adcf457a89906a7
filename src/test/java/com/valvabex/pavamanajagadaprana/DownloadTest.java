/*
 * Drives the first-use download. Each test serves 64 KiB of seeded random bytes from a loopback
 * HTTP server on the port in the song.url property. AsyncTask work goes to a paused executor, so
 * the test decides when the background download runs. The cases are a missing song fetched and
 * made playable, leaving and returning mid-download, a server that is down, a corrupt file
 * replaced, and no network.
 */
package com.valvabex.pavamanajagadaprana;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Random;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private final PausedExecutorService background = new PausedExecutorService();
	private byte[] song;
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		song = new byte[64 * 1024];
		// The fixed seed 7 gives the same bytes on every run, so the saved file can be compared
		// byte for byte.
		new Random(7).nextBytes(song);
		File served = File.createTempFile("song", ".mp3");
		served.deleteOnExit();
		Files.write(served.toPath(), song);
		server = SongServer.start(served, URI.create(System.getProperty("song.url")).getPort());
		// This is set before any activity is built, so the download's AsyncTask queues here
		// instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stop() {
		server.stop(0);
		background.shutdownNow();
	}

	/** Launches the app, then lets the download's background work run, as on a device. */
	private SriLaxmi launchAndDownload() {
		SriLaxmi activity = Robolectric.buildActivity(SriLaxmi.class).setup().get();
		// runAll executes the queued background work, then idling the main looper delivers its
		// main-thread results, such as toasts.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void missingSongIsDownloadedThenPlayable() throws Exception {
		TestSong.decodable();
		SriLaxmi activity = launchAndDownload();
		assertArrayEquals(song, Files.readAllBytes(TestSong.file().toPath()));
		assertEquals("setup complete, you may proceed", ShadowToast.getTextOfLatestToast());
		// TestSong.DURATION is 10 500 ms, which the screen shows as 00:10.
		assertEquals("00:00/00:10", ((TextView) activity.findViewById(R.id.duraionseek)).getText().toString());
	}

	@Test
	public void leavingAndComingBackWhileTheSongDownloads() {
		TestSong.decodable();
		ActivityController<SriLaxmi> controller = Robolectric.buildActivity(SriLaxmi.class).setup();
		// The activity is stopped before the background work runs, so the result arrives while it
		// is hidden and must still show once it restarts.
		controller.pause().stop();
		background.runAll();
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("setup complete, you may proceed", ShadowToast.getTextOfLatestToast());
		assertEquals("00:00/00:10", ((TextView) controller.get().findViewById(R.id.duraionseek)).getText().toString());
	}

	@Test
	public void failedDownloadIsReportedNotCompleted() {
		// With the server down the download fails, and the activity must finish without ever
		// claiming setup complete.
		server.stop(0);
		SriLaxmi activity = launchAndDownload();
		assertFalse(ShadowToast.showedToast("setup complete, you may proceed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void corruptSongIsDownloadedAgain() throws Exception {
		// 5299 KB, one below the 5300 the other tests use, is rejected as corrupted, and that size
		// appears in the toast.
		TestSong.put(5299);
		Robolectric.buildActivity(SriLaxmi.class).setup();
		// This player is kept before the download runs, since TestSong.player is overwritten by
		// each new player made.
		MediaPlayer corrupt = TestSong.player;
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(corrupt).getState());
		assertTrue(ShadowToast.showedToast("Mp3 file corrupted for some reason , re-downloading file again:5299"));
		assertArrayEquals(song, Files.readAllBytes(TestSong.file().toPath()));
	}

	@Test
	public void noNetworkAsksForOneAndDownloadsNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default network is made inactive, so the app sees no connection at launch.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		launchAndDownload();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enable Internet connection for first use and relaunch application!",
				shadowOf(dialog).getMessage().toString());
		assertFalse(TestSong.file().exists());
	}
}

/*
 * Checks the ON/OFF toggle that hands playback to MyMediaPlayerService. With the song paused, a
 * click sends a START_PLAY intent and a second click stops the service. While the song plays, the
 * click is refused. A service already listed as running turns the toggle on at launch and blocks
 * the play button. Setup puts a 5300 KB song on storage and only builds the activity. launch()
 * runs the lifecycle when a test calls it, so a test can fake the running services first.
 */
package com.valvabex.pavamanajagadaprana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayTest {
	private ActivityController<SriLaxmi> controller;
	private SriLaxmi activity;
	private ToggleButton toggle;

	@Before
	public void song() throws Exception {
		TestSong.put(5300);
		controller = Robolectric.buildActivity(SriLaxmi.class);
		activity = controller.get();
	}

	private void launch() {
		controller.setup();
		toggle = activity.findViewById(R.id.toggleButton1);
	}

	@Test
	public void toggleWhilePausedStartsTheServicePlaying() {
		launch();
		toggle.performClick();
		Intent started = shadowOf(activity).getNextStartedService();
		assertTrue(started.getBooleanExtra(MyMediaPlayerService.START_PLAY, false));
		// Robolectric does not run started services by itself, so the test builds one from the
		// recorded intent and drives onCreate and onStartCommand.
		ServiceController<MyMediaPlayerService> service =
				Robolectric.buildService(MyMediaPlayerService.class, started).create().startCommand(0, 1);
		assertTrue(service.get().mediaPlayer.isPlaying());
		assertTrue(service.get().mediaPlayer.isLooping());

		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertEquals(MyMediaPlayerService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// Stopping through the activity is only recorded. Destroying the controller runs
		// onDestroy, which must leave the player released (END).
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.get().mediaPlayer).getState());
	}

	@Test
	public void toggleWhilePlayingIsRefused() {
		launch();
		activity.findViewById(R.id.ButtonPlayStop).performClick();
		toggle.performClick();
		assertEquals("background play cannot be activated, please pause the song", ShadowToast.getTextOfLatestToast());
		assertFalse(toggle.isChecked());
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void runningServiceShowsTheToggleOnAndRefusesPlay() {
		RunningServiceInfo running = new RunningServiceInfo();
		running.service = new ComponentName(activity, MyMediaPlayerService.class);
		// The faked running-service list has to be in place before launch() for the toggle to come
		// up checked.
		shadowOf(activity.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		launch();
		assertTrue(toggle.isChecked());
		activity.findViewById(R.id.ButtonPlayStop).performClick();
		assertEquals("background play is active , please press ON/OFF button", ShadowToast.getTextOfLatestToast());
		assertFalse(TestSong.player.isPlaying());
	}
}

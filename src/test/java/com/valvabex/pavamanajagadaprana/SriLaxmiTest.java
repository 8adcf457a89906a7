/*
 * Exercises the main screen after a full launch over a 5300 KB song lasting 10.5 s. It covers the
 * layout and launch toast, the play/pause and repeat buttons, seek bar progress and the pass
 * counter, pausing for a phone call, the menu's intents, and state after pause/resume. Time moves
 * by idling the main looper, which also moves Robolectric's player, so positions and counts are
 * traced in whole seconds.
 */
package com.valvabex.pavamanajagadaprana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SriLaxmiTest {
	private ActivityController<SriLaxmi> controller;
	private SriLaxmi activity;

	@Before
	public void launch() throws Exception {
		TestSong.put(5300);
		controller = Robolectric.buildActivity(SriLaxmi.class).setup();
		activity = controller.get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void play() {
		activity.findViewById(R.id.ButtonPlayStop).performClick();
	}

	private void advance(int seconds) {
		// idleFor advances the clock and runs every main-thread task due by then, including
		// repeating seek-bar updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void launchShowsTheScreen() {
		RelativeLayout root = activity.findViewById(R.id.relativelayout);
		// The ad banner is expected as the last child of the root layout.
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
		assertEquals("Count: 0", text(R.id.count));
		assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.ViewFlipper01)).getDisplayedChild());
		assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.ImageView02)).getBackground()).isRunning());
		// 10 500 ms shows as 00:10, with the seconds truncated.
		assertEquals("00:00/00:10", text(R.id.duraionseek));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("double tap on screen for next screen"));
	}

	@Test
	public void playButtonPlaysAndPauses() {
		play();
		assertEquals(activity.getString(R.string.pause_str), text(R.id.ButtonPlayStop));
		assertTrue(TestSong.player.isPlaying());
		play();
		assertEquals(activity.getString(R.string.play_str), text(R.id.ButtonPlayStop));
		assertFalse(TestSong.player.isPlaying());
	}

	@Test
	public void repeatButtonTurnsLoopingOffAndOn() {
		Button repeat = activity.findViewById(R.id.repeat);
		assertEquals(activity.getString(R.string.repeat_On), text(R.id.repeat));
		repeat.performClick();
		assertEquals(activity.getString(R.string.repeat_off), text(R.id.repeat));
		assertFalse(TestSong.player.isLooping());
		repeat.performClick();
		assertEquals(activity.getString(R.string.repeat_On), text(R.id.repeat));
		assertTrue(TestSong.player.isLooping());
	}

	@Test
	public void playingMovesTheSeekBarAndCountsEachPass() {
		play();
		advance(3);
		// Progress is in milliseconds: 3 s of play gives 3000, shown as 00:03.
		assertEquals(3000, ((SeekBar) activity.findViewById(R.id.SeekBar01)).getProgress());
		assertEquals("00:03/00:10", text(R.id.duraionseek));
		// At launch the label reads "Count: 0" with a space, but after a pass it reads "Count:1".
		assertEquals("Count: 0", text(R.id.count));
		// 3 + 8 = 11 s passes the 10.5 s end once, so the loop wraps and the counter reads 1.
		advance(8);
		assertEquals("Count:1", text(R.id.count));
	}

	@Test
	public void eachPassIsCountedOnceAfterRepeatIsTurnedBackOn() {
		play();
		Button repeat = activity.findViewById(R.id.repeat);
		// Repeat is turned off then on again, and each loop must still be counted exactly once,
		// not twice.
		repeat.performClick();
		repeat.performClick();
		advance(11);
		assertEquals("Count:1", text(R.id.count));
		// 22 s in total crosses the 10.5 s end twice, at 10.5 s and 21 s.
		advance(11);
		assertEquals("Count:2", text(R.id.count));
	}

	@Test
	public void phoneCallPausesAndResumesWhereItWas() {
		play();
		advance(4);
		int position = TestSong.player.getCurrentPosition();
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		// Ringing must pause playback, and idling lets the call-state callback run on the main
		// thread.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(TestSong.player.isPlaying());
		advance(5);
		// The 5 s spent ringing must not move the position, so play resumes where it paused.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSong.player.isPlaying());
		assertEquals(position, TestSong.player.getCurrentPosition());
	}

	@Test
	public void menuItemsStartTheirIntents() {
		shadowOf(activity).clickMenuItem(R.id.request);
		// The mail and share items go through a chooser, so the real intent sits in EXTRA_INTENT.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		shadowOf(activity).clickMenuItem(R.id.Share);
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.valvabex.pavamanajagadaprana"));
		shadowOf(activity).clickMenuItem(R.id.More);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("search?q="));
	}

	@Test
	public void resumeComesBackAtThePausedPosition() {
		play();
		advance(4);
		controller.pause();
		int position = TestSong.player.getCurrentPosition();
		MediaPlayer before = TestSong.player;
		// Resume replaces the player. The old one ends up released (END), and the new one sits at
		// the paused position, not playing, with the button back on play.
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		assertEquals(position, TestSong.player.getCurrentPosition());
		assertFalse(TestSong.player.isPlaying());
		assertEquals(activity.getString(R.string.play_str), text(R.id.ButtonPlayStop));
	}
}

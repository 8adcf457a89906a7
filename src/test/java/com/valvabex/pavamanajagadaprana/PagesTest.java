/*
 * Sends synthetic touch streams through the activity's dispatchTouchEvent and checks which
 * ViewFlipper page shows. A double tap and a right-to-left swipe go forward, and a left-to-right
 * swipe goes back. A move shorter than SriLaxmi.MIN_DISTANCE changes nothing. Every event uses y =
 * 400, so only the horizontal distance varies.
 */
package com.valvabex.pavamanajagadaprana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	private SriLaxmi activity;
	private ViewFlipper pages;
	private long down;

	@Before
	public void launch() throws Exception {
		TestSong.put(5300);
		activity = Robolectric.buildActivity(SriLaxmi.class).setup().get();
		pages = activity.findViewById(R.id.ViewFlipper01);
	}

	private void touch(int action, float x, long after) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Later events of a gesture reuse the down time of its ACTION_DOWN, as
			// MotionEvent.obtain expects within one stream.
			down = SystemClock.uptimeMillis() + after;
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + after, action, x, 400, 0));
	}

	private void swipe(float from, float to) {
		touch(MotionEvent.ACTION_DOWN, from, 0);
		// 300 px over 40 ms is fast enough for GestureDetector to report a fling rather than a
		// scroll.
		touch(MotionEvent.ACTION_MOVE, (from + to) / 2, 20);
		touch(MotionEvent.ACTION_UP, to, 40);
	}

	@Test
	public void doubleTapShowsTheKannadaPage() {
		touch(MotionEvent.ACTION_DOWN, 200, 0);
		touch(MotionEvent.ACTION_UP, 200, 50);
		// The second tap starts 100 ms after the first ends, inside the double-tap timeout.
		touch(MotionEvent.ACTION_DOWN, 200, 150);
		touch(MotionEvent.ACTION_UP, 200, 200);
		assertEquals(1, pages.getDisplayedChild());
		TextView kannada = activity.findViewById(R.id.hindi);
		assertEquals(activity.getString(R.string.kannada), kannada.getText().toString());
		assertNotNull(kannada.getTypeface());
	}

	@Test
	public void swipesMoveBetweenPages() {
		swipe(400, 100);
		assertEquals(1, pages.getDisplayedChild());
		swipe(400, 100);
		assertEquals(2, pages.getDisplayedChild());
		assertEquals(activity.getString(R.string.english), ((TextView) activity.findViewById(R.id.english)).getText().toString());
		swipe(100, 400);
		assertEquals(1, pages.getDisplayedChild());
	}

	@Test
	public void moveShorterThanMinDistanceKeepsThePage() {
		// The finger moves MIN_DISTANCE - 10 px, so onFling drops the gesture as too short.
		swipe(200, 200 - SriLaxmi.MIN_DISTANCE + 10);
		assertEquals(0, pages.getDisplayedChild());
	}
}

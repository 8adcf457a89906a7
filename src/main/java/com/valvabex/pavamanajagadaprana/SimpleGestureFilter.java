package com.valvabex.pavamanajagadaprana;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an activity hands on into double taps and horizontal swipes for its
 * listener: a swipe to the left is direction 3, a swipe to the right direction 4.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
		this.detector = new GestureDetector(context, this);
		this.listener = listener;
	}

	/**
	 * The activity must forward its touch events here, because the detector sees no others.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		// A fling counts only if it is at least MIN_DISTANCE sideways and longer sideways than up
		// or down. For example, dx 300 with dy 300 is refused.
		if (Math.abs(dx) < SriLaxmi.MIN_DISTANCE || Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		listener.onSwipe(dx < 0 ? 3 : 4);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		listener.onDoubleTap();
		return true;
	}
}

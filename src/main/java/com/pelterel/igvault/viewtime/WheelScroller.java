/*
 * Owns the wheel's motion: onTouchEvent turns finger moves into onScroll pixels and hands events
 * to a GestureDetector, while scroll and justify drive an android Scroller whose steps run as
 * handler messages. setNextMessage keeps at most one step pending, and isScrollingPerformed
 * ensures one start and one finish per move.
 */
package com.pelterel.igvault.viewtime;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Moves a wheel: finger drags, flings (WheelGestureListener) and timed scrolls all end in a
 * justify that settles the nearest item in the centre. Each animation step is a message to
 * animationHandler (WheelScrollHandler): message 0 runs a scroll or fling, message 1 a justify.
 * The listener gets every pixel moved (onScroll), the start, the justify and the finish.
 */
public class WheelScroller {
	/** Duration of a scroll whose time is given as 0 */
	private static final int SCROLLING_DURATION = 400;

	/** Message that moves a scroll or fling on; when it ends the wheel is justified */
	static final int MESSAGE_SCROLL = 0;
	/** Message that moves a justify on; when it ends the scrolling is finished */
	private static final int MESSAGE_JUSTIFY = 1;

	private final Context context;
	final ScrollingListener listener;
	private final GestureDetector gestureDetector;
	Scroller scroller;
	int lastScrollY;
	private float lastTouchedY;
	private boolean isScrollingPerformed;
	final Handler animationHandler;

	WheelScroller(Context context, ScrollingListener listener) {
		this.context = context;
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		animationHandler = new WheelFrameHandler(this);
	}

	/**
	 * Sets the curve of the following scrolls and flings; a scroll under way is stopped.
	 */
	public void setInterpolator(Interpolator interpolator) {
		// A Scroller takes its interpolator only when it is made, so the old one is stopped and a
		// new one is built.
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * Scrolls the wheel by distance pixels in time milliseconds (0: the default duration). A
	 * positive distance moves the items up, towards the later ones.
	 */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		// The first step is queued before the listener hears the start; it arrives a frame later.
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	/**
	 * Stops the scroll or fling under way; the handler then goes on as if it had ended.
	 */
	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	/**
	 * Drags the wheel with the finger; a fling goes on by itself, any other release justifies.
	 */
	boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			// A touch down stops any animation and drops its pending step, so the finger takes
			// over at once.
			scroller.forceFinished(true);
			clearMessages();
			break;

		case MotionEvent.ACTION_MOVE:
			// Only whole pixels are moved and lastTouchedY advances by those alone, so fractions
			// add up: a move of 2.7 px scrolls 2 and keeps 0.7 for the next move.
			int distanceY = (int) (event.getY() - lastTouchedY);
			if (distanceY != 0) {
				startScrolling();
				listener.onScroll(distanceY);
				lastTouchedY += distanceY;
			}
			break;
		}

		int action = event.getAction();
		// The detector is called first so it sees every event; when it takes the release, as for a
		// fling, no justify is made here.
		if (!gestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		// Always true, so the view keeps getting the rest of the gesture.
		return true;
	}

	/**
	 * Replaces any pending animation step with the given message.
	 */
	void setNextMessage(int message) {
		// Only one step is ever pending, so a new scroll or justify replaces the old one's.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * Lets the listener start the move that centres the nearest item, then runs it to its end.
	 */
	void justify() {
		listener.onJustify();
		setNextMessage(MESSAGE_JUSTIFY);
	}

	private void startScrolling() {
		// Keeps onStarted from being told again while one move goes on.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			listener.onStarted();
		}
	}

	/**
	 * Ends the scrolling that was started, telling the listener once.
	 */
	void finishScrolling() {
		if (isScrollingPerformed) {
			listener.onFinished();
			isScrollingPerformed = false;
		}
	}
}

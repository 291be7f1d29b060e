/*
 * Holds every message of the wheel's animation handler until at least one frame ahead, so each
 * scroll step sees time pass.
 */
package com.pelterel.igvault.viewtime;

import android.os.Message;
import android.os.SystemClock;

/**
 * The WheelScroller's animation handler: a WheelScrollHandler whose messages are delivered one
 * frame after they are sent, so that the scroller's clock moves on between two animation steps
 * instead of the next step being handled at once.
 */
class WheelFrameHandler extends WheelScrollHandler {
	/** One frame at 60 frames a second */
	private static final long FRAME_DELAY = 16;

	WheelFrameHandler(WheelScroller scroller) {
		super(scroller);
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		// A message sent for now at uptime 1000 is held until 1016; one already timed later keeps
		// its time.
		return super.sendMessageAtTime(msg, Math.max(uptimeMillis, SystemClock.uptimeMillis() + FRAME_DELAY));
	}
}

/*
 * Runs one animation frame per message: it reads the scroller position, passes the change since
 * the last frame to the listener, and re-posts itself until the scroller stops. A stopped scroll
 * then moves on to justifying, and a stopped justify moves on to finishing.
 */
package com.pelterel.igvault.viewtime;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{
	final WheelScroller wheelScroller;
	
	WheelScrollHandler(WheelScroller scroller){
		super();
		this.wheelScroller = scroller;
	}
	@Override
    public void handleMessage(Message msg) 
	{
		wheelScroller.scroller.computeScrollOffset();
		int currY = wheelScroller.scroller.getCurrY();
		// With lastScrollY 40 and currY 55, delta is -15.
		int delta = wheelScroller.lastScrollY - currY;
		wheelScroller.lastScrollY = currY;
		if (delta != 0) {
			wheelScroller.listener.onScroll(delta);
		}
		
		// scrolling is not finished when it comes to final Y
		// so, finish it manually 
		if (Math.abs(currY - wheelScroller.scroller.getFinalY()) < 1) {
			currY = wheelScroller.scroller.getFinalY();
			wheelScroller.scroller.forceFinished(true);
		}
		if (!wheelScroller.scroller.isFinished()) {
			wheelScroller.animationHandler.sendEmptyMessage(msg.what);
		}
		// a finished scroll is justified, a finished justify ends the scrolling
		else if (msg.what == WheelScroller.MESSAGE_SCROLL) {
			wheelScroller.justify();
		}
		else {
			wheelScroller.finishScrolling();
		}
    }
}

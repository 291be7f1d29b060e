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
		// message 0 is a scroll, any other is a justify
		else if (msg.what == 0) {
			wheelScroller.justify();
		}
		else {
			wheelScroller.finishScrolling();
		}
    }
}

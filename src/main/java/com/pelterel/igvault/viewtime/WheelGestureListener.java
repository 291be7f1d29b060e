/*
 * Turns fling gestures into a scroller animation for the wheel; plain scroll events are only
 * consumed here.
 */
package com.pelterel.igvault.viewtime;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelScroller wheelScroller;
	
	WheelGestureListener(WheelScroller scroller){
		super();
		this.wheelScroller = scroller;
	}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
    {
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    {
    	wheelScroller.lastScrollY = 0;
    	// Velocity is negated because the handler takes delta as lastScrollY minus currY: a
    	// downward fling of 1000 drives currY negative, say to -30, which gives a delta of 30. The
    	// y range is open in both directions.
    	wheelScroller.scroller.fling(0, wheelScroller.lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    	wheelScroller.setNextMessage(WheelScroller.MESSAGE_SCROLL);
    	return true;
    }
};

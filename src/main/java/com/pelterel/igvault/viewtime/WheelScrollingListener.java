/*
 * Applies scroller callbacks to the wheel view by updating its offset, its scrolling flag and its
 * listeners.
 */
package com.pelterel.igvault.viewtime;

class WheelScrollingListener implements ScrollingListener{
	final WheelView wheelView;
	
	WheelScrollingListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	public void onFinished() {
		if (wheelView.isScrollingPerformed) {
			wheelView.notifyScrollingListenersAboutEnd();
			wheelView.isScrollingPerformed = false;
		}
		
		wheelView.scrollingOffset = 0;
		wheelView.invalidate();
	}

	public void onJustify() {
		// Offsets of -1, 0 or 1 are left as they are, so justification ends without another
		// scroll.
		if (Math.abs(wheelView.scrollingOffset) > 1) {
			wheelView.scroller.scroll(wheelView.scrollingOffset, 0);
		}
	}

	public void onScroll(int distance) {
		wheelView.doScroll(distance);

		int height = wheelView.getHeight();
		// The offset is capped at one view height in either direction; with height 200, an offset
		// of 230 becomes 200 and the scroller stops.
		if (wheelView.scrollingOffset > height) {
			wheelView.scrollingOffset = height;
			wheelView.scroller.stopScrolling();
		} else if (wheelView.scrollingOffset < -height) {
			wheelView.scrollingOffset = -height;
			wheelView.scroller.stopScrolling();
		}
	}

	public void onStarted() {
		wheelView.isScrollingPerformed = true;
		wheelView.notifyScrollingListenersAboutStart();
	}
};

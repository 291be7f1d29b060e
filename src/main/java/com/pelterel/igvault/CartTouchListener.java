/*
 * When a touch on an expanded row's amount field lifts, records that row as last_position. It
 * returns false so the field still receives the touch normally.
 */
package com.pelterel.igvault;

import android.view.MotionEvent;
import android.view.View;

class CartTouchListener implements View.OnTouchListener {
	
	final CartAdapter adapter;
    private final int position;

    CartTouchListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.last_position=position;
		}
		return false;
	}
}

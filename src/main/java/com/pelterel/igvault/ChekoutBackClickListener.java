/*
 * Holds the catalog activity it was built for and finishes it on click; nothing is saved or passed
 * back.
 */
package com.pelterel.igvault;

import android.view.View;

/**
 * Closes the checkout screen and returns to the previous one.
 */
class ChekoutBackClickListener implements View.OnClickListener {
	
	final ChekoutActivity activity;

	ChekoutBackClickListener(ChekoutActivity chekoutActivity) {
        this.activity = chekoutActivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

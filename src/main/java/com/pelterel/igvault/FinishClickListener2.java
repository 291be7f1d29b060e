package com.pelterel.igvault;

import android.view.View;

/**
 * Closes the checkout screen and returns to the previous one.
 */
class FinishClickListener2 implements View.OnClickListener {
	
	final ChekoutActivity activity;

	FinishClickListener2(ChekoutActivity chekoutActivity) {
        this.activity = chekoutActivity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

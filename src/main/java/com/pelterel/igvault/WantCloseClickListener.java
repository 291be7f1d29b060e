/*
 * Finishes the want screen when the attached view is clicked.
 */
package com.pelterel.igvault;

import android.view.View;

class WantCloseClickListener implements View.OnClickListener{

	final WantActivity wantActivity;

	WantCloseClickListener(WantActivity wantActivity) {
		this.wantActivity = wantActivity;
	}

	@Override
	public void onClick(View v) {
		wantActivity.finish();
	}
}

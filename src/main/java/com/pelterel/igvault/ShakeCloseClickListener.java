/*
 * On click, stops the shake listener if one exists, then finishes the shake screen.
 */
package com.pelterel.igvault;

import android.view.View;

class ShakeCloseClickListener implements View.OnClickListener{
	final ShakeActivity shakeActivity;

	ShakeCloseClickListener(ShakeActivity shakeActivity) {
		this.shakeActivity = shakeActivity;
	}

	@Override
	public void onClick(View v) {
		// The null check allows the screen to close before any listener was created.
		if(null != shakeActivity.mShakeListener){
			shakeActivity.mShakeListener.stop();
		}
		shakeActivity.finish();
	}
}

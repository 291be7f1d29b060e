/*
 * Runs the two-step shake game on ShakeActivity, whose fields it shares: flag picks the step,
 * lastShakeTime throttles the second step, and num2 and num1 are the items the wheels are set to.
 * The second step stops the shake listener and posts through postData.
 */
package com.pelterel.igvault;

import android.app.ProgressDialog;
import android.view.View;

import com.pelterel.igvault.sharking.OnShakeListener;
import com.pelterel.igvault.view.WheelView;

/**
 * Shakes alternate on flag: one spins wheel passw_2, and the next spins passw_1 and posts the
 * request.
 */
class ShakeSpinListener implements OnShakeListener{
	final ShakeActivity shakeActivity;

	ShakeSpinListener(ShakeActivity shakeActivity) {
		this.shakeActivity = shakeActivity;
	}

	@Override
	public void onShake() {
		// A shake while flag is set spins passw_2 to num2, clears flag and starts the 3-second
		// window.
		if (shakeActivity.flag) {
			// This time stamp is what the next, unflagged shake is measured against.
			shakeActivity.lastShakeTime = System.currentTimeMillis();
			shakeActivity.initWheel(R.id.passw_2);
			shakeActivity.img2.setVisibility(View.GONE);
			shakeActivity.initChange(R.id.passw_2);
			WheelView wv = shakeActivity.getWheel(R.id.passw_2);
			wv.scroll(-90, 2000);
			wv.setCurrentItem(shakeActivity.num2);
			shakeActivity.shakeTitle.setText(shakeActivity.getString(R.string.continue_to));
			shakeActivity.text.setText(shakeActivity.getString(R.string.shake));
			shakeActivity.flag = false;
		} else {
			// The progress dialog is built on every unflagged shake, but it is not shown here.
			shakeActivity.progressDialog = new ProgressDialog(shakeActivity);
			shakeActivity.progressDialog.setMessage(shakeActivity.getString(R.string.loadingf));
			// setCanceledOnTouchOutside(false) keeps a touch outside the dialog from closing it
			// once it is shown.
			shakeActivity.progressDialog.setCanceledOnTouchOutside(false);
	
			// ignore shakes within 3 seconds of the previous one
			if (System.currentTimeMillis() - shakeActivity.lastShakeTime > 3000) {
				// Example: a shake at 10000 ms sets lastShakeTime; one at 12000 ms is 2000 ms
				// later and is ignored without moving the stamp; one at 13500 ms is 3500 ms later
				// and goes on.
				shakeActivity.lastShakeTime = System.currentTimeMillis();
				shakeActivity.shakeTitle.setText(shakeActivity.getString(R.string.congratulations));
				shakeActivity.initWheel(R.id.passw_1);
				shakeActivity.img1.setVisibility(View.GONE);
				shakeActivity.img2.setVisibility(View.GONE);
				shakeActivity.initChange(R.id.passw_1);
				WheelView wv = shakeActivity.getWheel(R.id.passw_1);
				wv.scroll(-90, 2000);
				wv.setCurrentItem(shakeActivity.num1);
				shakeActivity.flag = true;
				
				// Shaking is stopped before postData sends the request, and flag is set again for
				// the next round.
				shakeActivity.mShakeListener.stop();
				shakeActivity.postData();
			}
		}
	}
}

/*
 * Opens the login screen from the shake screen with custom animations; overridePendingTransition
 * is called right after startActivity so that it applies to that transition.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

class ShakeLoginClickListener implements View.OnClickListener {
	final ShakeActivity shakeActivity;

	ShakeLoginClickListener(ShakeActivity activity) {
		shakeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		shakeActivity.startActivity(new Intent(shakeActivity, LoginActivity.class));
		shakeActivity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
	}
}

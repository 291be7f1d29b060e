/*
 * Leaves the login screen: hides the keyboard tied to the password field, blanks the token of the
 * current account if there is one, and finishes with the exit animation.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginLogoutClickListener implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginLogoutClickListener(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onClick(View v) {
		((InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						loginActivity.login_pwd.getWindowToken(), 0);
		if (loginActivity.app.getInfo() != null) {
			// An existing account object is kept in app with an empty token rather than being
			// removed.
			loginActivity.app.getInfo().setToken("");
		} else {
			loginActivity.app.setInfo(null);
		}
		loginActivity.finish();
		loginActivity.overridePendingTransition(R.anim.other_anim,
				R.anim.this_out);

	}

}

/*
 * Enables the login button only when both the email and password fields hold text, rechecked after
 * every change to the email field.
 */
package com.pelterel.igvault;

import android.text.Editable;
import android.text.TextWatcher;

class LoginEmailWatcher implements TextWatcher {
	final LoginActivity loginActivity;

	LoginEmailWatcher(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// For example an email of "a@b" with an empty password disables the button, and once both
		// fields are filled it is enabled.
		if (editable.length() > 0 && !loginActivity.login_pwd.getText().toString().equals("")
				&& !loginActivity.login_email.getText().toString().equals("")) {
			if (editable.length() > 0
					&& loginActivity.login_pwd.getText().toString().equals("")) {
				loginActivity.login_login.setEnabled(false);
			} else {
				loginActivity.login_login.setEnabled(true);
			}
		} else {
			// Any empty field lands here, including an email cleared to nothing.
			loginActivity.login_login.setEnabled(false);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

/*
 * Main-thread handler for login outcomes by message code: 1 stores the account and closes the
 * screen, 2 and 3 dismiss the progress dialog and show a login error or a server error, 4 only
 * dismisses the dialog, and other codes are ignored.
 */
package com.pelterel.igvault;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity loginActivity;

	LoginHandler(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 saves account (the store keeps no password), stores them on app and closes
			// the screen.
			loginActivity.userInfoStore.saveInfo(loginActivity.account, loginActivity.login_pwd.getText()
					.toString().trim());
			loginActivity.app.setInfo(loginActivity.account);
			loginActivity.finish();
			loginActivity.overridePendingTransition(R.anim.other_anim,
					R.anim.this_out);
			break;
		case 2:
			loginActivity.dialog.dismiss();
			// dialogBuilder is shared across messages, so each error sets its message again before
			// a new dialog is created from it.
			loginActivity.dialogBuilder.setMessage(R.string.alert_login_error);
			loginActivity.dialogBuilder.create().show();
			break;
		case 3:
			loginActivity.dialog.dismiss();
			loginActivity.dialogBuilder.setMessage(R.string.alert_server_internal_error);
			loginActivity.dialogBuilder.create().show();
			break;
		case 4:
			loginActivity.dialog.dismiss();
			break;
		default:
			break;
		}
	}

}

/*
 * Receiver for the login screen that reads the "message" extra and prints it to standard output,
 * changing no state; the intent must carry extras.
 */
package com.pelterel.igvault;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
	final LoginActivity loginActivity;

	LoginReceiver(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getExtras().getString("message");
		System.out.print(message);
	}
}

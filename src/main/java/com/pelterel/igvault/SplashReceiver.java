package com.pelterel.igvault;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SplashReceiver extends BroadcastReceiver {
	final IGVaultSplash splashActivity;

	SplashReceiver(IGVaultSplash activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents without extras make getExtras return null. The message is only printed.
		String message = intent.getExtras().getString("message");
		System.out.print(message);
	}
}

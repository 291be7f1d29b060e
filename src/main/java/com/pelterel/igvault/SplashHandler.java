/*
 * Message 1 ends the splash: it opens MyTabActivity and finishes the splash so Back does not
 * return to it. Other codes are ignored.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final IGVaultSplash splashActivity;

	SplashHandler(IGVaultSplash activity) {
		this.splashActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(splashActivity, MyTabActivity.class);
			splashActivity.startActivity(intent);
			splashActivity.finish();
			break;
		}
	}
}

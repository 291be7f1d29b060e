/*
 * Holds static push helpers only; the private constructor keeps it from being instantiated. The
 * broadcast reaches only receivers registered for the matching action.
 */
package com.pelterel.igvault.tuisong;

import android.content.Context;
import android.content.Intent;

/**
 * Push helpers shared by the push service and the screens.
 */
public final class CommonUtilities {

	private CommonUtilities() {
	}

	/**
	 * Broadcasts message to the screens listening for push news (action
	 * com.pelterel.igvault.DISPLAY_MESSAGE, the text in the extra "message").
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent("com.pelterel.igvault.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}

/*
 * Plain stand-in for the Flurry Analytics SDK's FlurryAgent (an outside library; this is not the
 * real one). It keeps only the calls the app makes, and each does nothing: no data is gathered
 * and nothing is sent over the network.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}

	public static void logEvent(String eventId) {
	}
}

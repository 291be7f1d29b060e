/*
 * Base activity that starts a Flurry session and page view in onStart and ends the session in
 * onStop, for every subclass.
 */
package com.pelterel.igvault;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class MyFlurry extends Activity {

	private String API_KEY = "YOUR_FLURRY_API_KEY"; 

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this, API_KEY);
		FlurryAgent.onPageView();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}

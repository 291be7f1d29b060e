/*
 * Hides the soft keyboard when the search field reports the IME action Next or Done, and returns
 * false so the editor's default handling still runs.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HomeEditorActionListener implements TextView.OnEditorActionListener {
	final HomeActivity homeActivity;

	HomeEditorActionListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		// Next and Done are handled the same way; any other action falls through with no keyboard
		// change.
		case EditorInfo.IME_ACTION_NEXT:
			((InputMethodManager) homeActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case EditorInfo.IME_ACTION_DONE:
			((InputMethodManager) homeActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
		return false;
	}

}

/*
 * Keeps ComplantActivity.contentLength equal to the text box's length after every edit, whether
 * typed, pasted or deleted; the before and during hooks do nothing.
 */
package com.pelterel.igvault;

import android.text.Editable;
import android.text.TextWatcher;

class ComplantTextWatcher implements TextWatcher {
	final ComplantActivity activity;

	ComplantTextWatcher(ComplantActivity complantActivity) {
		this.activity = complantActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.contentLength = s.length();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

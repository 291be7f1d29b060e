/*
 * Checks and sends the wish form. It hides the keyboard first, then rejects an empty or overlong
 * entry with an error dialog. Otherwise it shows the progress dialog and posts the token, type and
 * content text with Ion to the URL stored under POSTIWANT. The JSON reply is delivered to the
 * WishActivity, which is passed as the callback.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

class WishSubmitClickListener implements View.OnClickListener{
	final WishActivity wishActivity;

	WishSubmitClickListener(WishActivity wishActivity) {
		this.wishActivity = wishActivity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) wishActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(wishActivity.content.getWindowToken(), 0);
		// contentLength is checked against the content limits: 0 is empty and above 500 is too long, so
		// only 1 to 500 are sent.
		if (wishActivity.contentLength == 0) {
			wishActivity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_content_empty).create().show();
			
		} else if (wishActivity.contentLength > 500) {
			wishActivity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_content_too_long).create().show();
			
		} else {
			// The progress dialog is shown only on the path that actually sends a request.
			wishActivity.dialog.show();
			// The timeout is 15000 ms, or 15 seconds. The remark is read from the field at click
			// time, while the length check above uses the stored contentLength.
			Ion.with(wishActivity, AllPostURL.singlelist.get("POSTIWANT"))
					.setTimeout(15000)
					.setBodyParameter("token", wishActivity.app.getInfo().getToken())
					.setBodyParameter("type", wishActivity.type)
					.setBodyParameter("remark", wishActivity.content.getText().toString())
					.asJsonObject()
					.setCallback(wishActivity);
		}
	}
}

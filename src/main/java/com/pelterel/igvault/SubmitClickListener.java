/*
 * Validates the complaint text, then posts it with the user's token and type "complain_suggestion"
 * to the question URL. The JSON reply goes to the activity, which serves as the callback.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

class SubmitClickListener implements View.OnClickListener {
	
	final ComplantActivity activity;

	SubmitClickListener(ComplantActivity complantActivity) {
        this.activity = complantActivity;
    }

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The keyboard is hidden first so any error dialog below is not covered.
		imm.hideSoftInputFromWindow(activity.et_content.getWindowToken(), 0);
		// contentLength must be 1 to 500. Over 500 or exactly 0 shows an error and sends nothing.
		if (activity.contentLength>500) {
			activity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_content_too_long).create().show();
			return;
		}else if (activity.contentLength == 0) {
			activity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_content_empty).create().show();
			return;
		} 
		// The progress dialog is shown only after validation passes, so a rejected submit leaves
		// no dialog to dismiss.
		activity.dialog.show();
		Ion.with(activity, AllPostURL.singlelist.get("POSTQUESTION"))
		.setBodyParameter("token", activity.app.getInfo().getToken())
		.setBodyParameter("type", "complain_suggestion")
		.setBodyParameter("remark", activity.et_content.getText().toString())
		.asJsonObject()
		.setCallback(activity);
	}
}

/*
 * Screen with one text box for a complaint or suggestion. ComplantTextWatcher keeps contentLength
 * current and SubmitClickListener sends the text. The close button hides the keyboard and
 * finishes, and a handled reply shows a completed message.
 */
package com.pelterel.igvault;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;

/**
 * A complaint or suggestion for the account manager, sent as a question of type
 * complain_suggestion with the text as remark (1 to 500 characters).
 */
public class ComplantActivity extends MyBaseActivity{
	
	IGVaultApplication app;
	EditText et_content;
	// The length of et_content's text, kept by ComplantTextWatcher.
	int contentLength = 0;
	private Button complant_close;
	private Button complant_submit;
	
	private void initView()
	{
		et_content = (EditText)findViewById(R.id.et_content);
		complant_close = (Button)findViewById(R.id.complant_close);
		complant_submit = (Button)findViewById(R.id.complant_submit);
	}
	
	@Override
	protected void handleData(JsonObject result) {
		// The base handling runs first; then a message with only an OK button is shown, and the
		// screen stays open.
		super.handleData(result);
		dialogBuilder.setTitle("").setMessage(R.string.completed)
				.setPositiveButton(R.string.ok, null).create().show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complant_main);
		
		app = (IGVaultApplication)getApplication();
		// initView must follow setContentView, which supplies the views it looks up.
		initView();
		
		et_content.addTextChangedListener(new ComplantTextWatcher(this));
		complant_close.setOnClickListener(new ComplantCloseClickListener(this));
		complant_submit.setOnClickListener(new SubmitClickListener(this));
	}
	
}

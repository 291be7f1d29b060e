/*
 * Sets up the request screen: the type comes from the launching intent, WishTextWatcher keeps
 * contentLength in step with the text, and WishSubmitClickListener sends it. Once the reply has
 * gone through the base handling, a completed dialog is shown.
 */
package com.pelterel.igvault;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;

/**
 * One "I want" request for the account manager: the kind comes from the "type" extra (game,
 * server or other) and the text (1 to 500 characters) is sent as remark.
 */
public class WishActivity extends MyBaseActivity{
	
	IGVaultApplication app;
	EditText content;
	// The length of content's text, kept by WishTextWatcher.
	int contentLength = 0;
	/**
	 * Replaced in onCreate by the "type" extra, which is null when the launching intent lacks it.
	 */
	String type = "";
	private Button wish_close;
	private Button wish_submit;
	
	private void initView()
	{
		content = (EditText)findViewById(R.id.wish_content);
		wish_close = (Button)findViewById(R.id.wish_close);
		wish_submit = (Button)findViewById(R.id.wish_submit);
	}
	
	@Override
	protected void handleData(JsonObject result) {
		super.handleData(result);
		// The OK button has no listener, so it only closes the dialog.
		dialogBuilder.setTitle("").setMessage(R.string.completed)
				.setPositiveButton(R.string.ok, null).create().show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wish_main);
		
		app = (IGVaultApplication)getApplication();
		type = getIntent().getStringExtra("type");
		initView();
		
		content.addTextChangedListener(new WishTextWatcher(this));
		wish_close.setOnClickListener(new WishCloseClickListener(this));
		wish_submit.setOnClickListener(new WishSubmitClickListener(this));
	}
	
}

/*
 * Opens a page in a WebView with JavaScript on, either as a plain load or as a POST whose form
 * body starts with the session token. Page events go to CommonWebViewClient, and the back button
 * is handled by BackClickListener.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Shows a web page: the "URLString" extra, or, with a "postdate" extra (it starts with "&"), that
 * URL posted with the signed-in token and postdate as its form body.
 */
public class CommonWebView extends Activity {

	WebView web;
	ProgressDialog progressDialog;
	private Button web_back;
	private IGVaultApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview);
		app = (IGVaultApplication) getApplication();
		// Built here and shown before loading starts; a touch outside it does not close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loadingf));
		progressDialog.setCanceledOnTouchOutside(false);
		web = (WebView) findViewById(R.id.web);
		web_back = (Button) findViewById(R.id.web_back);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new CommonWebViewClient(this));
		web_back.setOnClickListener(new BackClickListener(this));

		String url = getIntent().getStringExtra("URLString");
		String postdate = getIntent().getStringExtra("postdate");
		progressDialog.show();
		if (postdate != null) {
			// The body is "token=" plus the token plus postdate, so postdate "&id=5" with token T
			// posts "token=T&id=5". getBytes uses the platform's default charset.
			web.postUrl(url, ("token=" + app.getInfo().getToken() + postdate).getBytes());
		} else {
			web.loadUrl(url);
		}
	}
}

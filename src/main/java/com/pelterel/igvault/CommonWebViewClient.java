/*
 * Connects CommonWebView's WebView to its progress dialog. Every followed link shows the dialog,
 * every finished page hides it, and SSL certificate errors cancel loading.
 */
package com.pelterel.igvault;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient {

	final CommonWebView activity;
	
	CommonWebViewClient(CommonWebView commonWebView) {
        this.activity = commonWebView;
    }

	@Override
	public void onPageFinished(WebView view, String url) {			//网页加载完成
		if(activity.web.getContentHeight() != 0) {				//判断页面加载是否完成
			activity.progressDialog.dismiss();				//隐藏进度条
		}
		activity.progressDialog.dismiss();				//隐藏进度条
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {		//证书错误时取消加载
			handler.cancel();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.progressDialog.show();
		view.loadUrl(url);
		// Returning true means the app handled the URL: it is loaded in the same view after the
		// dialog appears.
		return true;
	}
}

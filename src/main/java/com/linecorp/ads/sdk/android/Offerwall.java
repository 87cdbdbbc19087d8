/*
 * Shows the web page named by the "url" extra with JavaScript on and exposes a
 * WebViewOfferwallEventHandler to it under the name "LAS". When a player activity started for
 * result finishes, its result goes back to that same handler, which runs the page's success or
 * error callback.
 */
package com.linecorp.ads.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class Offerwall extends Activity {
	boolean debug;
	private WebViewOfferwallEventHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		debug = getIntent().getBooleanExtra("debug", false);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		mHandler = new WebViewOfferwallEventHandler(this, webView);
		// The interface is registered before loadUrl so that LAS already exists when the page's
		// scripts first run.
		webView.addJavascriptInterface(mHandler, "LAS");
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	// the result of openPlayerView
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled; a finish without result data (null) is ignored.
		if (requestCode == 1 && data != null) {
			mHandler.callback(data.getStringExtra(resultCode == RESULT_OK ? "successCallback" : "errorCallback"),
					data.getStringExtra("url"));
		}
	}
}

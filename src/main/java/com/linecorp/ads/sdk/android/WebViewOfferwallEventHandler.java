/*
 * The offerwall variant of the WebView bridge. Closing finishes the hosting activity outright.
 * Opening the player view also forwards the offerwall's debug setting, which requires the host
 * activity to be an Offerwall.
 */
package com.linecorp.ads.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewOfferwallEventHandler extends WebViewCommonEventHandler {
	
	public WebViewOfferwallEventHandler(Activity activity, WebView webView) {
		super(activity, webView);
	}
	
	@JavascriptInterface
	public void closeOfferwall(String params) {
		Util.debug(SDK_DEBUG, "");
		mActivity.finish();
	}
	
	@JavascriptInterface
	public void openPlayerView(String url, String successCallback,	String errorCallback) {
		Util.debug(SDK_DEBUG, "");			
		// The cast throws ClassCastException if this handler is attached to any other kind of
		// activity.
		Offerwall offerWall = (Offerwall) mActivity;
		Intent intent = new Intent(mActivity, PlayerView.class);
		intent.putExtra("url", url);
		intent.putExtra("successCallback", successCallback);
		intent.putExtra("errorCallback", errorCallback);
		intent.putExtra("debug", offerWall.debug);
		intent.putExtra("SDK_DEBUG", SDK_DEBUG);
		mActivity.startActivityForResult(intent,
				1);
	}
}

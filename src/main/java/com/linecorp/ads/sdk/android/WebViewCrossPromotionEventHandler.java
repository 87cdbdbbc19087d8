/*
 * The cross-promotion variant of the WebView bridge. Closing goes through the activity's back
 * handling. The player view opens for a result, with the callback names passed along as extras.
 */
package com.linecorp.ads.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewCrossPromotionEventHandler extends WebViewCommonEventHandler {
	
	public WebViewCrossPromotionEventHandler(Activity activity, WebView webView) {
		super(activity,webView);
	}
	
	@JavascriptInterface
	public void closeOfferwall(String params) {
		Util.debug(SDK_DEBUG, "");
		mActivity.onBackPressed();
	}
	
	@JavascriptInterface
	public void openPlayerView(String url, String successCallback,String errorCallback) {		
		Util.debug(SDK_DEBUG, "");			
		Intent intent = new Intent(mActivity, PlayerView.class);
		intent.putExtra("url", url);
		intent.putExtra("successCallback", successCallback);
		intent.putExtra("errorCallback", errorCallback);
		intent.putExtra("SDK_DEBUG", SDK_DEBUG);
		// Request code 1 is the value the hosting activity receives in onActivityResult when the
		// player view returns.
		mActivity.startActivityForResult(intent,
				1);
	}
}

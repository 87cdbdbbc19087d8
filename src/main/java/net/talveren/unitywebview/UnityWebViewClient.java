/*
 * Forwards WebView page events to a Unity GameObject by name. URLs starting with "unity:" go to
 * its CallFromJS method. Page finish and load errors are also reported to it.
 */
package net.talveren.unitywebview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

class UnityWebViewClient extends WebViewClient
{
	private String	mGameObject;

	public UnityWebViewClient(String gameObject)
	{
		mGameObject = gameObject;
	}

	// "unity:" で始まるURLは読み込まずにUnity側へ渡す
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		boolean unity = false;
		if (url.startsWith("unity:"))
		{
			// substring(6) drops the six-character "unity:" prefix, e.g. "unity:close" sends
			// "close".
			UnityPlayer.UnitySendMessage(mGameObject, "CallFromJS", url.substring(6));
			unity = true;
		}
		// Returning true stops the WebView from loading the unity: URL itself.
		return unity;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon)
	{
		super.onPageStarted(webView, url, favicon);

		if (url.startsWith("unity:"))
		{
			UnityPlayer.UnitySendMessage(mGameObject, "CallFromJS", url.substring(6));
		}
	}
	
	@Override
	public void onPageFinished(WebView webView, String url) 
	{
		super.onPageFinished(webView, url);

		UnityPlayer.UnitySendMessage(mGameObject, "LoadFinished", url);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(webView, errorCode, description, failingUrl);
		UnityPlayer.UnitySendMessage(mGameObject, "LoadFailed", failingUrl);
	}
}

/*
 * Lets Unity scripts lay a full-size WebView over the game's current activity and load pages into
 * it. Both calls post their work to the UI thread in order, so Init must be called before LoadURL,
 * which uses the view that Init creates.
 */
package net.talveren.unitywebview;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

// Unityから呼ばれるWebViewの入口
public class WebViewPlugin
{
	/**
	 * Created on the UI thread by Init and read there by LoadURL; it is null until Init's runnable
	 * has run.
	 */
	private WebView	mWebView;

	public void Init(final String gameObject)
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable() {
			public void run()
			{
				mWebView = new WebView(activity);
				// pages call the game through unity: URLs (CallFromJS)
				mWebView.getSettings().setJavaScriptEnabled(true);
				// The client reports page events to the Unity object named by gameObject.
				mWebView.setWebViewClient(new UnityWebViewClient(gameObject));
				activity.addContentView(mWebView,
					new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		});
	}

	public void LoadURL(final String url)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run()
			{
				mWebView.loadUrl(url);
			}
		});
	}
}

/*
 * Checks WebViewPlugin end to end in a Unity activity: Init lays a WebView over the content,
 * LoadURL loads into it, and its client reports to the game object named in Init. unity: URLs are
 * intercepted and sent as CallFromJS with the text after the scheme. Ordinary URLs load normally,
 * and a page finish or a load error becomes LoadFinished or LoadFailed with the URL.
 */
package net.talveren.unitywebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
	@Test
	public void pageOverTheGameTalksToItsGameObject() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		WebViewPlugin plugin = new WebViewPlugin();
		plugin.Init("WebView");
		plugin.LoadURL("http://localhost/page.html");

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last child is used because addContentView appends the WebView after the activity's
		// existing views.
		WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("http://localhost/page.html", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// true means the WebView does not load the unity: URL itself; false lets http pages load.
		assertTrue(client.shouldOverrideUrlLoading(webView, "unity:open"));
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/next.html"));
		client.onPageFinished(webView, "http://localhost/page.html");
		// Only the failing URL reaches the game, not the error code or description.
		client.onReceivedError(webView, -2, "lookup failed", "http://localhost/gone.html");

		assertEquals("WebView/CallFromJS/open", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertEquals("WebView/LoadFinished/http://localhost/page.html", ShadowLog.getLogsForTag("Unity").get(1).msg);
		assertEquals("WebView/LoadFailed/http://localhost/gone.html", ShadowLog.getLogsForTag("Unity").get(2).msg);
	}
}

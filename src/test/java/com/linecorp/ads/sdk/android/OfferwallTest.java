/*
 * Drives the offerwall's JavaScript bridge directly from Java and checks each reply by reading the
 * last URL the page loaded, because the handler answers by loading javascript: URLs. The fields
 * build a fresh Offerwall for each test, find its WebView and fetch the "LAS" object registered on
 * it. One test covers install status, storage, echo, alerts and closing. Another runs PlayerView
 * to completion and to failure and feeds each result back. The third checks that the
 * cross-promotion handler starts the player from, and finishes, the activity it was given.
 */
package com.linecorp.ads.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
	private final Offerwall offerwall = Robolectric.buildActivity(Offerwall.class,
			new Intent().putExtra("url", "http://localhost/offerwall.html").putExtra("debug", true)).setup().get();
	/**
	 * Child 0 is the WebView because onCreate sets it as the whole content view.
	 */
	private final WebView page = (WebView) ((ViewGroup) offerwall.findViewById(android.R.id.content)).getChildAt(0);
	private final WebViewOfferwallEventHandler las =
			(WebViewOfferwallEventHandler) shadowOf(page).getJavascriptInterface("LAS");

	/**
	 * Every bridge reply is a loadUrl of "javascript:callback('...');", so the last loaded URL is
	 * the last reply.
	 */
	private String lastCall() {
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void pageCallsTheBridge() {
		assertEquals("http://localhost/offerwall.html", lastCall());

		las.getInstallStatus("[\"jp.quatenex.SJLGGARDEN\",\"com.example.absent\"]", "ok", "ng");
		assertTrue(lastCall().startsWith("javascript:ok('"));
		assertTrue(lastCall().contains("\"jp.quatenex.SJLGGARDEN\":\"true\""));
		assertTrue(lastCall().contains("\"com.example.absent\":\"false\""));

		las.setLocalStorage("coins", "it's 5");
		las.getLocalStorage("coins", "stored");
		// The apostrophe comes back escaped as \' so it cannot end the JavaScript string literal
		// early.
		assertEquals("javascript:stored('it\\'s 5');", lastCall());

		las.echo("", "ok", "ng");
		// An empty message is answered through the error callback, ng.
		assertEquals("javascript:ng('');", lastCall());

		las.showAlert("Title", "Message", "pressed", "No", "Later", "Yes");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's reply is posted to the main looper, so it is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:pressed('2');", lastCall());

		las.closeOfferwall("");
		assertTrue(offerwall.isFinishing());
	}

	private void play(boolean completes) {
		las.openPlayerView("http://localhost/ad.mp4", "played", "failed");
		// Each call takes the next recorded launch, so the two play calls each read their own
		// intent.
		IntentForResult started = shadowOf(offerwall).getNextStartedActivityForResult();
		assertEquals(PlayerView.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getBooleanExtra("debug", false));

		PlayerView player = Robolectric.buildActivity(PlayerView.class, started.intent).setup().get();
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		if (completes) {
			shadowOf(video).getOnCompletionListener().onCompletion(null);
		} else {
			// The error path finishes with RESULT_CANCELED, which should select the "failed"
			// callback.
			shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		}
		assertTrue(player.isFinishing());
		// Delivers the player's result code and intent to Offerwall.onActivityResult, as the
		// system would after the player finishes.
		shadowOf(offerwall).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
	}

	@Test
	public void playerViewResultReachesThePage() {
		play(true);
		assertEquals("javascript:played('http://localhost/ad.mp4');", lastCall());
		play(false);
		assertEquals("javascript:failed('http://localhost/ad.mp4');", lastCall());
	}

	@Test
	public void crossPromotionUsesTheCallersActivity() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewCrossPromotionEventHandler handler = new WebViewCrossPromotionEventHandler(caller, new WebView(caller));
		handler.openPlayerView("http://localhost/ad.mp4", "played", "failed");
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(PlayerView.class.getName(), started.intent.getComponent().getClassName());
		// Request code 1 is the only one Offerwall.onActivityResult accepts.
		assertEquals(1, started.requestCode);

		handler.closeOfferwall("");
		assertTrue(caller.isFinishing());
	}
}

// The start for a person: does the Unity scripts' part (no registry serves the engine) under
// Robolectric and prints what comes back. No test: run it with `mvn -B test -Dtest=UnityHostExample`.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.linecorp.ads.sdk.android.Offerwall;
import com.renvavo.agcrashreporter.AGCrashReporter;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import jp.ixvelio.AppRater;
import jp.pelveno.languagedecision.LanguageDecision;
import net.talveren.unitywebview.WebViewPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Takes the last child of the content frame, which is the view added most recently; the cast
	 * fails if that child is not a WebView.
	 */
	private static WebView topWebView(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (WebView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void run() {
		// Starts the game from the package's launcher intent, the way the launcher would.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.quatenex.SJLGGARDEN");
		Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
		// UnityPlayerActivity.onCreate set this field, and every plug-in called below reads it.
		Activity game = UnityPlayer.currentActivity;
		System.out.println("started " + game.getClass().getName() + " in " + game.getApplication().getClass().getName());

		AGCrashReporter.Init();
		System.out.println("crash report: HasReport=" + AGCrashReporter.HasReport()
				+ ", GetLastReport=" + AGCrashReporter.GetLastReport());

		new AppRater().setup("Review", "Enjoying the garden?", "Later", "Review now",
				"jp.quatenex.SJLGGARDEN", 0, 1, false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("review prompt showing: " + (dialog != null && dialog.isShowing()));
		if (dialog != null) {
			// the player taps the prompt's OK button
			((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
			System.out.println("OK opened: " + shadowOf(game).getNextStartedActivity().getDataString());
		}

		System.out.println("SIM country: '" + LanguageDecision.GetSimCountry(game)
				+ "', setting language: '" + LanguageDecision.GetSettingLanguage(game) + "'");

		WebViewPlugin webView = new WebViewPlugin();
		webView.Init("WebView");
		// This runnable is posted after Init's, so it runs once the WebView exists.
		webView.LoadURL("http://localhost/index.html");
		// The game's content view now has the plug-in's WebView as its last child.
		System.out.println("web view over the game loaded: " + shadowOf(topWebView(game)).getLastLoadedUrl());

		// Robolectric only records startActivity, so the recorded intent is taken back and the
		// Offerwall is built from it by hand.
		game.startActivity(new Intent(game, Offerwall.class).putExtra("url", "http://localhost/offerwall.html"));
		Offerwall offerwall = Robolectric.buildActivity(Offerwall.class, shadowOf(game).getNextStartedActivity()).setup().get();
		WebView page = topWebView(offerwall);
		System.out.println("offerwall loaded: " + shadowOf(page).getLastLoadedUrl());

		System.out.println("messages the game received:");
		// UnityPlayer.UnitySendMessage logs each message as object/method/argument under the tag
		// "Unity", so this lists everything the plug-ins sent to the game.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("  " + item.msg);
		}
	}
}

/*
 * Checks AppRater's review prompt inside a Unity activity. With these arguments, the first setup
 * call shows no dialog and the second shows one. OK sends a reward message to the game, opens the
 * store page and stops later prompts unless debug is set, while Later only dismisses.
 */
package jp.ixvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * A new activity is built for each test, so UnityPlayer.currentActivity is this activity when
	 * AppRater runs.
	 */
	private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

	private Dialog prompt(boolean debug) {
		new AppRater().setup("Rate", "Please rate", "Later", "OK", "jp.quatenex.SJLGGARDEN", 0, 2, debug);
		// Returns the latest dialog Robolectric recorded, which is null, or an older dialog, when
		// setup showed nothing.
		return ShadowDialog.getLatestDialog();
	}

	// 1: OK, 2: Later
	private void tap(Dialog dialog, int button) {
		ViewGroup content = dialog.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
	}

	@Test
	public void okRewardsOpensMarketAndStopsThePrompt() {
		assertNull(prompt(false));
		Dialog dialog = prompt(false);
		assertTrue(dialog.isShowing());

		tap(dialog, 1);
		assertFalse(dialog.isShowing());
		// The message reads object/method/argument, as UnityPlayer logs it.
		assertEquals("System/AddReviewReward/onClick", ShadowLog.getLogsForTag("Unity").get(0).msg);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=jp.quatenex.SJLGGARDEN", market.getDataString());

		// No new dialog appears after OK, so the latest is still the old one; with debug true a
		// fresh one is shown anyway.
		assertSame(dialog, prompt(false));
		assertNotSame(dialog, prompt(true));
	}

	@Test
	public void laterOnlyDismisses() {
		prompt(false);
		Dialog dialog = prompt(false);
		tap(dialog, 2);
		assertFalse(dialog.isShowing());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// After Later, the next call shows the prompt again.
		assertTrue(prompt(false).isShowing());
	}
}

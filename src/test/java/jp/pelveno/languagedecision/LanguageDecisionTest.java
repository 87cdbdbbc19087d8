/*
 * Checks that LanguageDecision takes the SIM country from TelephonyManager and the language from
 * the device setting, with Robolectric configured for Japanese in Japan and the SIM country set to
 * "jp".
 */
package jp.pelveno.languagedecision;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageDecisionTest {
	@Test
	@Config(qualifiers = "ja-rJP")
	public void simCountryAndSettingLanguage() {
		// Starting the activity sets UnityPlayer.currentActivity, and that activity is passed to
		// both calls.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		Activity activity = UnityPlayer.currentActivity;
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");

		assertEquals("jp", LanguageDecision.GetSimCountry(activity));
		assertEquals("ja", LanguageDecision.GetSettingLanguage(activity));
	}
}

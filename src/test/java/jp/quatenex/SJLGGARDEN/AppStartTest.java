/*
 * Checks the start-up wiring: the package's launcher intent targets UnityPlayerActivity, the
 * activity runs under LSApplication, and creating it makes it UnityPlayer.currentActivity, which
 * every plug-in reads.
 */
package jp.quatenex.SJLGGARDEN;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.renvavo.lsapplication.LSApplication;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherStartsUnityActivityUnderLSApplication() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.quatenex.SJLGGARDEN");
		assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

		// Building the activity from the launch intent starts it the way the launcher would.
		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
		assertTrue(activity.getApplication() instanceof LSApplication);
		assertSame(activity, UnityPlayer.currentActivity);
	}
}

/*
 * Checks that after AGCrashReporter.Init, a report that ACRA sends for a silently handled
 * exception can be read through GetLastReport and HasReport, and that RemoveLastReport clears it
 * again. The report arrives asynchronously, so the test polls up to 200 times at 50 ms, about ten
 * seconds, before asserting.
 */
package com.renvavo.agcrashreporter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayerActivity;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AGCrashReporterTest {
	// ACRA initialises once a process: this is the only test that calls Init.
	@Test
	public void reportSentByAcraIsReadAndRemoved() throws InterruptedException {
		// Starting this activity sets UnityPlayer.currentActivity before Init runs.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		AGCrashReporter.Init();
		assertFalse(AGCrashReporter.HasReport());

		ACRA.getErrorReporter().handleSilentException(new RuntimeException("boom"));
		for (int i = 0; i < 200 && AGCrashReporter.GetLastReport() == null; i++) {
			Thread.sleep(50);
		}
		assertTrue(AGCrashReporter.HasReport());
		// The stack trace of the exception is part of the stored text.
		assertTrue(AGCrashReporter.GetLastReport().contains("java.lang.RuntimeException: boom"));
		// each field starts a line
		assertFalse(AGCrashReporter.GetLastReport().matches("(?s).*[^\n]\\[[A-Z_]+\\]=.*"));

		AGCrashReporter.RemoveLastReport();
		assertFalse(AGCrashReporter.HasReport());
		assertNull(AGCrashReporter.GetLastReport());
	}
}

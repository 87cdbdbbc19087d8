// Stand-in for the Unity engine (no registry serves it): only what the plug-ins call.
// UnitySendMessage logs what the game object would receive under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Unlike Unity, this calls no game object.
		Log.i("Unity", gameObject + "/" + methodName + "/" + message);
	}
}

// Stand-in for the Unity engine's activity (no registry serves it): it only makes itself
// the current activity that the plug-ins use.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike Unity's activity, it creates no player view.
		UnityPlayer.currentActivity = this;
	}
}

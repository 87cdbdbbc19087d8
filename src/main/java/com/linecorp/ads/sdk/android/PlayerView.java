/*
 * Plays the video named by the "url" extra full screen. It finishes as soon as playback ends or
 * fails, with RESULT_OK or RESULT_CANCELED, and returns its own starting intent as the result data
 * so the caller can read back the callback names and url it put there.
 */
package com.linecorp.ads.sdk.android;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class PlayerView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.debug(getIntent().getBooleanExtra("debug", false), "play " + getIntent().getStringExtra("url"));

		VideoView videoView = new VideoView(this);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finishWith(RESULT_OK);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				finishWith(RESULT_CANCELED);
				// Returning true marks the error as handled, so the completion listener is not
				// also called and the result stays RESULT_CANCELED.
				return true;
			}
		});
		setContentView(videoView);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.start();
	}

	// the caller's callbacks travel back in the intent this was started with
	private void finishWith(int resultCode) {
		setResult(resultCode, getIntent());
		finish();
	}
}

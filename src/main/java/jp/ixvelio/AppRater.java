/*
 * Shows a review prompt dialog once launch count and days since first launch reach set thresholds.
 * setup stores the dialog texts and thresholds in static fields, updates a launch counter and
 * first-launch time in the "apprater" preferences, and posts showRateDialog to the UI thread when
 * both thresholds are met or debug is true. The dialog's OK button reuses the editor opened by
 * setup to save "dontshowagain", so setup must have run past its early return before that button
 * is pressed.
 */
package jp.ixvelio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

/**
 * description
 *   アプリのレビュー投稿を促すダイアログを表示する
 *
 */

public class AppRater
{
	private static int DAYS_UNTIL_PROMPT = 0;
	private static int LAUNCHES_UNTIL_PROMPT = 0;
	private static String DIALOG_TITLE = null;
	private static String DIALOG_MESSAGE = null;
	private static String DIALOG_BTN_LATER = null;
	private static String DIALOG_BTN_OK = null;
	private static String APP_PNAME = null;
	/**
	 * Shared with the dialog's button handlers; set on each setup call.
	 */
	private static SharedPreferences prefs;
	/**
	 * Opened in setup and reused by the OK button listener, so it stays null if setup returns
	 * early at the "dontshowagain" check.
	 */
	private static SharedPreferences.Editor editor;

	public void setup(
		String Title,
		String Message,
		String ButtonLater,
		String ButtonOK,
		String Pname,
		int    Days,
		int    Uses,
		boolean debug
	)
	{
		//リソース
		{
			DIALOG_TITLE	= Title;
			DIALOG_MESSAGE	= Message;
			DIALOG_BTN_LATER= ButtonLater;
			DIALOG_BTN_OK	= ButtonOK;
			APP_PNAME		= Pname;
			DAYS_UNTIL_PROMPT= Days;
			LAUNCHES_UNTIL_PROMPT = Uses;
		}

		//設定
		final Activity activity = UnityPlayer.currentActivity;
		prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);

		// In debug mode the stored "dontshowagain" flag is ignored, so the dialog shows on every
		// setup call.
		if (debug == false)
		{
			//評価しない設定になっていたら何もしない。
			if ( prefs.getBoolean("dontshowagain", false) == true )
			{
				return;
			}
		}
		
		editor = prefs.edit();

		// 起動回数を更新
		long launch_count	= prefs.getLong ("launch_count", 0) + 1;
		// The incremented count is staged on every launch that passes the early return, whether or
		// not the dialog appears, and is written only by the commit at the end.
		editor.putLong("launch_count", launch_count);

		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time is stored yet, so the current time becomes the first
		// launch and the day count starts here.
		if ( date_firstLaunch == 0 )
		{
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// 起動回数と経過日数の両方が閾値に達しているかを確認
		if ( debug || launch_count >= LAUNCHES_UNTIL_PROMPT)
		{
			// The 24L makes the product long, avoiding int overflow; e.g. Days = 3 adds
			// 259,200,000 ms, so the prompt waits until three full days after the first launch.
			if ( debug || (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)))
			{
				Log.d("TEST", "rate dialog");
				// The dialog is built inside a Runnable passed to runOnUiThread, so its views are
				// created on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						showRateDialog(activity);
					}
				});
			}
		}
		editor.commit();
  	}

	public void showRateDialog(final Context mContext)
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle(DIALOG_TITLE);
		// The back key cannot close the dialog; only the two buttons dismiss it.
		dialog.setCancelable(false);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		// メッセージ出力
		TextView tv = new TextView(mContext);
		tv.setText(DIALOG_MESSAGE);
		tv.setPadding(6, 0, 6, 10);

		ll.addView(tv);

		//レビューを書く
		Button b1 = new Button(mContext);
		b1.setText(DIALOG_BTN_OK);
		b1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				UnityPlayer.UnitySendMessage("System","AddReviewReward", "onClick" );
				// Once committed, this flag makes later non-debug setup calls return before
				// counting launches.
				editor.putBoolean("dontshowagain", true).commit();
				mContext.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + APP_PNAME)
					)
				);
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		//あとで書く
		Button b2 = new Button(mContext);
		b2.setText(DIALOG_BTN_LATER);
		b2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
   }
}

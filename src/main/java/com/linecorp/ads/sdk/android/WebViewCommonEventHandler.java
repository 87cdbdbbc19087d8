/*
 * A bridge object exposed to web content in a WebView. JavaScript calls its annotated methods,
 * which act on the host activity (alert dialogs, browser intents, orientation, a private key-value
 * store) or check installed and recently used apps. Each method answers through callback, which
 * evaluates a named JavaScript function with one string argument. Package checks reply with a JSON
 * object that maps each requested package name to "true" or "false". All methods and subclasses
 * share the activity and WebView given to the constructor, while the ad ID is static and shared by
 * every instance.
 */
package com.linecorp.ads.sdk.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewCommonEventHandler {
	protected Activity mActivity;
	/**
	 * Static, so updateADID affects every handler instance, including ones created later; it is
	 * null until first set.
	 */
	private static String mADID;
	protected WebView mWebView;
	protected final boolean SDK_DEBUG = false;
	
	public WebViewCommonEventHandler(Activity activity, WebView webView) {
		mActivity = activity;
		mWebView = webView;
	}
	
	/**
	 * Builds a dialog button listener that sends the pressed button's index ("0", "1" or "2") to
	 * callbackMethod. When no callback name was given, it sends nothing.
	 */
	private OnClickListener alertCallBack(final String callbackMethod,
			final String index) {
		return new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!Util.isEmpty(callbackMethod)) {
					callback(callbackMethod, index);
				}
			}
		};
	}
	
	public static void updateADID(String id){
		mADID = id;
	}
	
	/**
	 * Bridge methods are called off the UI thread, so the javascript: URL is loaded through
	 * runOnUiThread. The callback name is inserted as is. A null result becomes the text null
	 * inside the quotes, and it's becomes fn('it\'s').
	 */
	public void callback(final String callback, final String result) {
		Util.debug(SDK_DEBUG, "");
		// escape the value so it stays inside the single-quoted JavaScript string
		final String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mWebView.loadUrl(String.format("javascript:%s('%s');", callback,
						escaped));
			}
		});
	}
	
	@JavascriptInterface
	public void echo(String message,String successCallback, String errorCallback) {
		Util.debug(SDK_DEBUG, "");
		if (!Util.isEmpty(message)) {
			callback(successCallback, message);
		} else {
			callback(errorCallback, message);
		}
	}
	
	@JavascriptInterface
	public String getADID() {
		return mADID;
	}
	
	/**
	 * Expects packageNames as a JSON array such as ["a.b","c.d"]; a package is "true" when
	 * getApplicationInfo finds it. If the array fails to parse, the map stays empty and the reply
	 * "{}" still goes to the success callback.
	 */
	@JavascriptInterface
	public void getInstallStatus(String packageNames, String successCallback, String errorCallback) {
		Util.debug(SDK_DEBUG, "");
		String jsonString = null;      
		Map<String, String> map = new HashMap<String, String>();
		
		try {
			JSONArray jsonarray = new JSONArray(packageNames);

			PackageManager packageManager = mActivity.getPackageManager();

			for (int i = 0; i < jsonarray.length(); i++) {
				String appPackageName = jsonarray.get(i).toString();
				try {
					packageManager.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA);
					map.put(appPackageName, "true");
				} catch (PackageManager.NameNotFoundException e) {
					map.put(appPackageName, "false");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Util.debug(true, "JSON Exception");
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			Iterator<String> itr = map.keySet().iterator();
            while (itr.hasNext()) { 
                String key = itr.next();
                String val = map.get(key);
                jsonObject.put(key, val);
            }
    
			jsonString = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			Util.debug(true, "JSON Exception");
		}
		
		if (!Util.isEmpty(jsonString)) {
			callback(successCallback, jsonString);
		} else {
			callback(errorCallback, jsonString);
		}
	}
	
	@JavascriptInterface
	public void getLaunchStatus(String packageNames, String successCallback, String errorCallback) {
		Util.debug(SDK_DEBUG, "");
		String result="";
		Map<String,String> map = new HashMap<String, String>();
		ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RecentTaskInfo> recentTaskList = am.getRecentTasks(100, ActivityManager.RECENT_WITH_EXCLUDED);
		Util.debug(SDK_DEBUG, "");
		try {
			JSONArray jsonarray = new JSONArray(packageNames);

			for (int i = 0; i < jsonarray.length(); i++) {
				String jsonPackageName = jsonarray.get(i).toString();
				Util.debug(SDK_DEBUG, "");
				for (ActivityManager.RecentTaskInfo recentTask : recentTaskList) {
					Intent intent = recentTask.baseIntent;
					String taskPackageName = intent.getComponent().getPackageName();
					Util.debug(SDK_DEBUG, "");					
					if (jsonPackageName.equals(taskPackageName)) {
						Util.debug(SDK_DEBUG, "");
						map.put(jsonPackageName, "true");
						// Stops at the first match; the containsKey check below marks a package
						// "false" when no task matched.
						break;
					}
					Util.debug(SDK_DEBUG, "");
				}
				if(!map.containsKey(jsonPackageName)){
					map.put(jsonPackageName, "false");
				}
			}
		} catch (JSONException e) {
			Util.debug(true, "JSON Exception");
		}
		
		try {
			JSONObject jsonObject = new JSONObject();
			Iterator<String> itr = map.keySet().iterator();
            while (itr.hasNext()) { 
                String key = itr.next();
                String val = map.get(key);
                jsonObject.put(key, val);
            }

			result = jsonObject.toString();
		} catch (JSONException e) {
			Util.debug(true, "JSON Exception");
		}
		
		if (!Util.isEmpty(result)) {
			callback(successCallback, result);
		} else {
			callback(errorCallback, result);
		}
	}
	
	@JavascriptInterface
	public void getLocalStorage(String key, String callback) {
		String result = Util.getOnePref(mActivity, "LAS_STORAGE",key);

			Util.debug(SDK_DEBUG, "");
			callback(callback, result);
	}
	
	@JavascriptInterface
	public void log(String message) {
		Util.debug(SDK_DEBUG, "");
	}
	
	@JavascriptInterface
	public void openBrowser(String url) {
		Util.debug(SDK_DEBUG, "");
		if (Util.isSet(url)) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mActivity.startActivity(browserIntent);
		}
	}
	
	@JavascriptInterface
	public void request(String callbackMethod) {
		Util.debug(SDK_DEBUG, "");
		this.callback(callbackMethod, "callback");
	}
	
	@JavascriptInterface
	public void setLocalStorage(String key, String value) {
		Util.setOnePref(mActivity,"LAS_STORAGE", key, value);
	}
	
	@JavascriptInterface
	public void setOrientation() {
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
	}
	
	/**
	 * Each button's index is fixed by position: button0 is the negative button and reports "0",
	 * button1 is neutral and reports "1", button2 is positive and reports "2". An empty button0 is
	 * replaced by a negative "OK" button, so every dialog has at least one button.
	 */
	@JavascriptInterface
	public void showAlert(String title, String message,
			final String callbackMethod, String button0, String button1,
			String button2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		if (!Util.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!Util.isEmpty(message)) {
			builder.setMessage(message);
		}
		if (!Util.isEmpty(button0)) {
			builder.setNegativeButton(button0,
					alertCallBack(callbackMethod, "0"));
		}
		if (!Util.isEmpty(button1)) {
			builder.setNeutralButton(button1,
					alertCallBack(callbackMethod, "1"));
		}
		if (!Util.isEmpty(button2)) {
			builder.setPositiveButton(button2,
					alertCallBack(callbackMethod, "2"));
		}

		if (Util.isEmpty(button0)) {
			builder.setNegativeButton("OK", alertCallBack(callbackMethod, "0"));
		}
		builder.show();
	}	
}

/*
 * Holds one process-wide set of app, device and user strings that code in this package reads and
 * writes directly through the package-private fields. fillNullProperty turns every field that is
 * still null into an empty string, so nothing read from it afterwards is null.
 */
package com.linecorp.ads.sdk.android;

public class Configuration {
	/**
	 * Created once when the class loads, so getInstance returns this same object on every call.
	 */
	private static final Configuration mInstance = new Configuration();

	String mSecurityKey;
	String mAppId;
	String mUserId;
	String mUDID;
	String mOS;
	String mOSVersion;
	String mCountry;
	String mLang;
	String mLocale;
	String mTimeZone;
	String mADID;
	String mAppVersion;
	String mIMEI;

	public static Configuration getInstance() {
		return mInstance;
	}

	// no query value may be null
	void fillNullProperty() {
		mSecurityKey = Util.getStringOrDefault(mSecurityKey, "");
		mAppId = Util.getStringOrDefault(mAppId, "");
		mUserId = Util.getStringOrDefault(mUserId, "");
		mUDID = Util.getStringOrDefault(mUDID, "");
		mOS = Util.getStringOrDefault(mOS, "");
		mOSVersion = Util.getStringOrDefault(mOSVersion, "");
		mCountry = Util.getStringOrDefault(mCountry, "");
		mLang = Util.getStringOrDefault(mLang, "");
		mLocale = Util.getStringOrDefault(mLocale, "");
		mTimeZone = Util.getStringOrDefault(mTimeZone, "");
		mADID = Util.getStringOrDefault(mADID, "");
		mAppVersion = Util.getStringOrDefault(mAppVersion, "");
		mIMEI = Util.getStringOrDefault(mIMEI, "");
	}
}

/*
 * Base for ad-server requests: each subclass supplies its URL and query string, and can build on a
 * shared map of device, app and user parameters read from the Configuration singleton.
 */
package com.linecorp.ads.sdk.android;

import java.util.HashMap;
import java.util.Map;

public abstract class Request {
	public abstract String getUrl();
	public abstract String getQuery();
	
	
	
	Map<String, String> getCommonQueryMap() {
		Configuration config = Configuration.getInstance();
		// Runs before any field is read, so whatever it sets on the shared configuration appears
		// in this map; utime is taken fresh on each call.
		config.fillNullProperty();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("securitykey", config.mSecurityKey);
		map.put("appid", config.mAppId);
		map.put("userid", config.mUserId);
		map.put("udid", config.mUDID);
		map.put("os", config.mOS);
		map.put("osver", config.mOSVersion);
		map.put("country", config.mCountry);
		map.put("lang", config.mLang);
		map.put("locale", config.mLocale);
		map.put("tz", config.mTimeZone);
		map.put("utime", Util.getUnixTime());
		map.put("sdk", "1.5.0");
		map.put("adid", config.mADID);
		map.put("appver", config.mAppVersion);
		map.put("imei", config.mIMEI);
		
		return map;
	}
}

package jp.pelveno.languagedecision;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * description
 *   国情報や言語設定を取得する
 *
 */

public class LanguageDecision
{
	/**
	 * description
	 *   SIMカードの国を取得する
	 *
	 * @function GetSimCountry 
	 * @param Context context
	 * @return String
	 */
	public static String GetSimCountry(Context context)
	{
		//SIMカードから国コードを取得
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Log.d("LM", "GetSimCountry " + manager.getSimCountryIso());
		// The SIM country is a lowercase two-letter code, e.g. "jp".
		return manager.getSimCountryIso();
	}
	
	/**
	 * description
	 *   「設定のアプリ」での言語設定を取得する
	 *
	 * @function GetSettingLanguage
	 * @param Context context
	 * @return String
	 */
	public static String GetSettingLanguage(Context context)
	{
		//システムから言語設定を取得
		String myLocale = context.getResources().getConfiguration().locale.getLanguage();
		Log.d("LM", "GetSettingLanguage " + myLocale );

		// Only the language part of the locale is returned, e.g. "ja" for Japanese in Japan, so
		// the region is lost.
		return myLocale; 
	}
}

/*
 * Static helpers used across the SDK: reading and writing SharedPreferences by store name and key,
 * AES/CBC string encryption carried as Base64 text, salted MD5 and SHA-256 hex digests, and
 * conversions between string maps, JSON text and URL query strings. None of the methods keep state
 * of their own. Preference writers commit synchronously, and their boolean result only says
 * whether the arguments passed the checks. Many helpers return an empty string or an empty map
 * rather than throwing on empty or unparsable input.
 */
package com.linecorp.ads.sdk.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Removes every key from the named private store. It returns false, touching nothing, when the
     * context is null or the name is null or empty; otherwise it returns true whatever commit
     * reports.
     */
    @SuppressLint("CommitPrefEdits") public static boolean clearPref(Context mContext, String prefName) {
		boolean cleared = false;
		if (mContext != null && !isEmpty(prefName)) {
			SharedPreferences pref = mContext.getSharedPreferences(prefName,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear().commit();
			cleared = true;
		}

		return cleared;
		
	}

	/**
	 * Writes to the debug log under a fixed tag only when the flag is true.
	 */
	public static void debug(boolean debugFlag, String string) {
		if (debugFlag) Log.d("LINE Ads SDK", "debug:" + string);
    }

	/**
	 * Logs each entry of the named store as key=value. The result only tells whether the context
	 * and name passed the checks, so it is true even for an empty store.
	 */
	public static boolean debugPref(Context mContext, String prefName) {
		boolean result = false;
		if (mContext != null && !isEmpty(prefName)) {
			SharedPreferences pref = mContext.getSharedPreferences(
					prefName, Context.MODE_PRIVATE);
	
			Map<String, ?> map = pref.getAll();
			for (Entry<String, ?> entry : map.entrySet()) {
				Log.d("Util", String.format("getPref:%s=%s", entry.getKey(),
						entry.getValue()));
			}
			result = true;
		}
		return result;
	}

    /**
     * Reverses encrypt. It Base64-decodes the text and uses the key's UTF-8 bytes directly as the
     * AES key, so the key must be 16, 24 or 32 bytes long for init to succeed. Any failure, such
     * as a wrong key or bad padding, is swallowed and gives an empty string, the same as empty
     * input.
     */
    public static String decrypt(String key, String base64Text) {
        String result = "";
        if (!isEmpty(key) && !isEmpty(base64Text)) {
            try {
                byte[] keyBytes = key.getBytes("UTF-8");
                byte[] textBytes = Base64.decode(base64Text.getBytes("UTF-8"), Base64.DEFAULT);

                /* decrypting code */
                AlgorithmParameterSpec ivSpec = new IvParameterSpec(
                        new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                SecretKeySpec newKey = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
                result = new String(cipher.doFinal(textBytes));
            } catch (Exception e) {
            }
        }
        return result;
    }
	
	/**
	 * Encrypts the UTF-8 bytes and returns Base64 with the DEFAULT flag, which ends the text with
	 * a newline; decrypt accepts that form. With PKCS5 padding a 5-byte input fills one 16-byte
	 * block, which becomes 24 Base64 characters plus the newline.
	 */
	public static String encrypt(String key, String plainText) {
        String result = "";
        if (!isEmpty(key) && !isEmpty(plainText)) {
            try {
                byte[] keyBytes = key.getBytes("UTF-8");
                byte[] textBytes = plainText.getBytes("UTF-8");
                /* encrypting code */
                AlgorithmParameterSpec ivSpec = new IvParameterSpec(
                        new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                SecretKeySpec newKey = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
                result = Base64.encodeToString(cipher.doFinal(textBytes), Base64.DEFAULT);
            } catch (Exception e) {
            }
        }
        return result;
	}
		
	/**
	 * Copies the named store into a new map, or returns an empty map when the arguments fail the
	 * checks. Each value is cast to String, so a store holding a non-string value, such as an int,
	 * throws ClassCastException here.
	 */
	public static Map<String, String> getAllPref(Context mContext, String prefName) {
		Map<String, String> result = new HashMap<String, String>();
		if (mContext != null && !isEmpty(prefName)) {
			SharedPreferences pref = mContext.getSharedPreferences(
					prefName, Context.MODE_PRIVATE);
	
			Map<String, ?> map = pref.getAll();
			for (Entry<String, ?> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = (String) entry.getValue();
				result.put(key, value);
			}
		}
		return result;
	}

	/**
	 * True when an active network is connected or still connecting, and false when no network is
	 * active. The context must not be null.
	 */
	public static boolean getNetworkInfo(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnectedOrConnecting());
	}
	
	/**
	 * An empty string stands for a missing key and for null or empty arguments alike, so callers
	 * cannot tell these cases apart. A non-string value under the key makes getString throw.
	 */
	public static String getOnePref(Context mContext, String prefName, String key) {
		String result = "";
		if (mContext != null && !isEmpty(prefName) && !isEmpty(key)) {
			SharedPreferences pref = mContext.getSharedPreferences(
					prefName, Context.MODE_PRIVATE);
	
			result = pref.getString(key,"");
		}
		return result;
	}
	
	/**
	 * Unlike the other readers, this one checks no arguments and returns the store's own map of
	 * all entries.
	 */
	public static Map<String, ?> getPref(Context mContext, String prefName) {
		SharedPreferences pref = mContext.getSharedPreferences(
				prefName, Context.MODE_PRIVATE);

		return pref.getAll();
	}
	
	public static String getStringOrDefault(String string, String defaultString) {
		if (!isEmpty(string)) {
			return string;
		}
		else {
			return defaultString;
		}
	}
	
	/**
	 * Whole seconds, truncated: 1234567 ms becomes "1234".
	 */
	public static String getUnixTime() {
		return String
				.valueOf(System.currentTimeMillis() / 1000L);
	}
	
	public static boolean isEmpty(String string) {		
		return string == null || string.length()==0;
	}
	
	/**
	 * Exact negation of isEmpty.
	 */
	public static boolean isSet(String string) {
		return string != null && string.length() > 0;
	}
	
	/**
	 * Flattens only the top level of a JSON object; getString turns numbers, booleans and nested
	 * objects or arrays into their text form. Malformed JSON prints a stack trace and yields an
	 * empty map.
	 */
	public static Map<String, String> jsonToMap(String json){
		Map<String, String> map = new HashMap<String, String>();

		if (!isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				Iterator<?> keys = jsonObject.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					map.put(key, jsonObject.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	/**
	 * Returns null, not "{}", for an empty map, and a null map throws. A null value goes through
	 * put(key, null), which removes the key, so that key is absent from the output.
	 */
	public static String mapToJson(Map<String, String> map) {
		String jsonString = null;
		if (map.isEmpty()){
		}
		else {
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
			}
		}
		return jsonString;
	}
	
	/**
	 * Builds a form-encoded query; for example {a=1, b=x&y} gives a=1&b=x%26y. Pair order follows
	 * HashMap iteration, so callers must not depend on it. An empty map gives an empty string.
	 */
	public static String mapToQuery(Map<String, String> map) {
		String query = "";
		if (map.isEmpty()){
		}
		else {
			List<NameValuePair> urlList = new LinkedList<NameValuePair>();
			Iterator<String> itr = map.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				urlList.add(new BasicNameValuePair(key, map.get(key)));
			}
			// format encodes each key and value itself
			query = URLEncodedUtils.format(urlList, "utf-8");
		}
		return query;
	}
	
	/**
	 * Hashes the salt bytes followed by the string bytes, in the platform default charset. The
	 * result is uppercase hex, unlike the lowercase hex of sha256. It returns an empty string if
	 * either input is empty.
	 */
	public static String md5(String salt, String string) {
		String result;
		if (isEmpty(salt)){
			result = "";
		}
		else if (isEmpty(string)) {
			result = "";
		}
		else {
			MessageDigest digest = null;
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
	
			assert digest != null;
			digest.reset();
			digest.update(salt.getBytes());
			byte[] data = digest.digest(string.getBytes());
			// Width is 16 bytes × 2 = 32, so %032X keeps leading zeros that BigInteger would
			// otherwise drop when a digest starts with zero bytes.
			result = String.format("%0" + (data.length * 2) + "X",
					new BigInteger(1, data));
		}
		return result;
	}
	
	/**
	 * Splits on & and then on =, URL-decoding each side, and '+' decodes to a space. A later
	 * duplicate key overwrites an earlier one. Anything after a second = is dropped, so "a=b=c"
	 * maps a to "b".
	 */
	public static Map<String, String> queryToMap(String query) {		
		Map<String, String> map = new HashMap<String, String>();

		if (!isEmpty(query)) {
			try {
				String[] params = query.split("&");
				for (String str : params) {
					String[] splitted = str.split("=");
					// a parameter without a value maps to an empty string
					map.put(URLDecoder.decode(splitted[0], "UTF-8"),
							splitted.length > 1 ? URLDecoder.decode(splitted[1], "UTF-8") : "");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	/**
	 * Deletes one key. It returns true once the arguments pass the checks, whether or not the key
	 * existed.
	 */
	@SuppressLint("CommitPrefEdits") public static boolean removePref(Context mContext, String prefName,	String key) {
		boolean result = false;
		if (mContext != null && !isEmpty(prefName) && !isEmpty(key)) {
			SharedPreferences pref = mContext.getSharedPreferences(prefName,Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.remove(key);	
			edit.commit();
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Hashes the same salt-then-string input as md5, but writes lowercase hex with each byte
	 * padded to two digits, giving 64 characters; for example, byte 0x0A becomes "0a".
	 */
	public static String sha256(String salt, String string) {
		String result;
		if (isEmpty(salt)) {
			result = "";
		}
		else if (isEmpty(string)) {
			result = "";
		}
		else {

			MessageDigest digest = null;
			StringBuilder buffer = new StringBuilder();
			try {
				digest = MessageDigest.getInstance("SHA-256");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			assert digest != null;
			digest.update(salt.getBytes());
			digest.update(string.getBytes());
			byte[] valueArray = digest.digest();

			for (byte value : valueArray) {
				String tmpStr = Integer.toHexString(0xFF & value);
				if (tmpStr.length() == 1) {
					buffer.append('0').append(tmpStr);
				} else {
					buffer.append(tmpStr);
				}
			}
			result = buffer.toString();
		}
		return result;
	}
	
	/**
	 * A null or empty value leaves the stored entry unchanged and returns false; removePref is the
	 * way to delete a key.
	 */
	@SuppressLint("CommitPrefEdits") public static boolean setOnePref(Context mContext, String prefName,	String key,	String val) {
		boolean result = false;
		if (mContext != null && !isEmpty(prefName) && !isEmpty(key) && !isEmpty(val)) {
			SharedPreferences pref = mContext.getSharedPreferences(prefName,Context.MODE_PRIVATE);			
			SharedPreferences.Editor edit = pref.edit();
			edit.putString(key, val);	
			edit.commit();
			result = true;
		}
		return result;
	}
	
	/**
	 * Writes all entries through one editor and one commit, overwriting keys that match and
	 * keeping the rest. A null map throws. Unlike setOnePref, empty values are stored here.
	 */
	@SuppressLint("CommitPrefEdits") public static boolean setPref(Context mContext, String prefName,	Map<String, String> map) {
		boolean result = false;
		if (mContext != null && !isEmpty(prefName) && !map.isEmpty()) {
			SharedPreferences pref = mContext.getSharedPreferences(prefName,Context.MODE_PRIVATE);			
			SharedPreferences.Editor edit = pref.edit();
			Iterator<Entry<String, String>> itr = map.entrySet().iterator();
			while (itr.hasNext()) {
				Entry<String, String> entry = itr.next();
				edit.putString(entry.getKey(), entry.getValue());	
			}
			edit.commit();
			result = true;
		}
		return result;
	}
}

/*
 * Checks Util's encoding helpers through round trips and fixed outputs: query strings and JSON
 * built from maps whose keys and values need escaping, encrypt and decrypt with the right key and
 * a wrong one, and hex MD5 and SHA-256 digests of a salted string.
 */
package com.linecorp.ads.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Test
	public void queryAndJsonRoundTrip() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", "a b/c");
		map.put("q&=", "%x");
		// Form-style encoding: a space becomes + and a slash becomes %2F.
		assertEquals("k=a+b%2Fc", Util.mapToQuery(Collections.singletonMap("k", "a b/c")));
		assertEquals(map, Util.queryToMap(Util.mapToQuery(map)));
		assertEquals(map, Util.jsonToMap(Util.mapToJson(map)));
	}

	@Test
	public void aesRoundTripAndWrongKey() {
		String secret = Util.encrypt("0123456789abcdef", "ad request");
		assertFalse(secret.contains("ad request"));
		assertEquals("ad request", Util.decrypt("0123456789abcdef", secret));
		// Decrypting with a wrong key returns an empty string rather than throwing.
		assertEquals("", Util.decrypt("fedcba9876543210", secret));
	}

	// the salt comes before the string
	@Test
	public void digests() {
		// The MD5 digest is upper-case hex and the SHA-256 digest is lower-case.
		assertEquals("10374787ED585803BC4CDB63F92A545B", Util.md5("salt", "abc"));
		assertEquals("3681099918be28c95b81e27e7e5c2e4c6a6dea566d2d10e7f49139ebb779eb6f", Util.sha256("salt", "abc"));
	}
}

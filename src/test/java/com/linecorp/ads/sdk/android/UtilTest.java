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
		assertEquals("k=a+b%2Fc", Util.mapToQuery(Collections.singletonMap("k", "a b/c")));
		assertEquals(map, Util.queryToMap(Util.mapToQuery(map)));
		assertEquals(map, Util.jsonToMap(Util.mapToJson(map)));
	}

	@Test
	public void aesRoundTripAndWrongKey() {
		String secret = Util.encrypt("0123456789abcdef", "ad request");
		assertFalse(secret.contains("ad request"));
		assertEquals("ad request", Util.decrypt("0123456789abcdef", secret));
		assertEquals("", Util.decrypt("fedcba9876543210", secret));
	}

	@Test
	public void digests() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Util.md5("salt", "abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Util.sha256("salt", "abc"));
	}
}

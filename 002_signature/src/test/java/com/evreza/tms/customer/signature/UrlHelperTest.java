/*
 * Checks that UrlHelper swaps '+' and '/' for '-' and '_' and drops '=', and that decoding
 * reverses all three.
 */
package com.evreza.tms.customer.signature;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlHelperTest {
	@Test
	public void urlSafeTextRoundTrips(){
		// "+/8=" is the Base64 of the bytes fb ff (printf '\xfb\xff' | base64)
		assertEquals("-_8", UrlHelper.urlEncodeString("+/8="));
		assertEquals("+/+/", UrlHelper.urlDecodeString("-_-_"));
		// Two characters are padded with two '=' to reach a length that is a multiple of four.
		assertEquals("YQ==", UrlHelper.urlDecodeString("YQ"));
		assertEquals("+/8=", UrlHelper.urlDecodeString(UrlHelper.urlEncodeString("+/8=")));
		UrlHelper.urlDecodeString("Y"); // 1 mod 4 is no Base64 length, but it must not throw
	}
}

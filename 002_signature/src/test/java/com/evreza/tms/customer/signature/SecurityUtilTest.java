/*
 * Checks SecurityUtil's static API and SecurityUtil2's instance API on the same fixed inputs, now
 * with an IV as well, so both must give identical results. Expected ciphertext and signature
 * values come from the openssl commands in the comments. Every test that uses SecurityUtil calls
 * init first, since its later calls take no credentials and use whatever the last init stored.
 */
package com.evreza.tms.customer.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SecurityUtilTest {
	/**
	 * Sixteen ASCII characters give sixteen UTF-8 bytes, an AES-128 key.
	 */
	private static final String PASSWORD = "1234567890abcdef";
	/**
	 * Sixteen bytes, the AES block size that CBC needs for its IV.
	 */
	private static final String IV = "fedcba0987654321";

	@Test
	public void initRejectsMissingCredentials(){
		assertEquals(1, SecurityUtil.init(1001, "k3y", PASSWORD, IV));
		assertEquals(0, SecurityUtil.init(1001, "", PASSWORD, IV));
		// A zero appid counts as missing, just as an empty string does.
		assertEquals(0, SecurityUtil.init(0, "k3y", PASSWORD, IV));
		assertEquals(0, SecurityUtil.init(1001, "k3y", "", IV));
		SecurityUtil2 util = new SecurityUtil2();
		assertEquals(1, util.init(1001, "k3y", PASSWORD, IV));
		assertEquals(0, util.init(1001, "", PASSWORD, IV));
		assertEquals(0, util.init(0, "k3y", PASSWORD, IV));
		assertEquals(0, util.init(1001, "k3y", "", IV));
	}

	@Test
	public void toMd5GivesMiddleSixteenDigits(){
		// MD5("abc") = 900150983cd24fb0d6963f7d28e17f72 (RFC 1321), characters 8 to 23
		assertEquals("3cd24fb0d6963f7d", SecurityUtil.toMd5("abc"));
		// In this package toMd5 on SecurityUtil2 is called statically, not through an instance.
		assertEquals("3cd24fb0d6963f7d", SecurityUtil2.toMd5("abc"));
	}

	@Test
	public void encryptMatchesOpensslAndDecryptsBack() throws Exception{
		// printf 'hello tms' | openssl enc -aes-128-cbc -K 31323334353637383930616263646566 -iv 66656463626130393837363534333231 | xxd -p
		String expected = "a2790fb1b5c6415e6f53e66eb3a8646a";
		// Must run before encrypt, which takes only the text and uses the password and IV from the
		// last init.
		SecurityUtil.init(1001, "k3y", PASSWORD, IV);
		assertEquals(expected, SecurityUtil.encrypt("hello tms"));
		// decrypt is reached through a new instance, yet it still decrypts with the credentials
		// the static init stored.
		assertEquals("hello tms", new SecurityUtil().decrypt(expected));
		SecurityUtil2 util = new SecurityUtil2(1001, "k3y", PASSWORD, IV);
		assertEquals(expected, util.encrypt("hello tms"));
		assertEquals("hello tms", util.decrypt(expected));
	}

	@Test
	public void passwordOfWrongLengthIsRefused() throws Exception{
		// Five bytes is no AES key length; the test expects both classes to return the text
		// "invalid password!" from encrypt and decrypt rather than throw, even with a valid IV.
		SecurityUtil.init(1001, "k3y", "short", IV);
		assertEquals("invalid password!", SecurityUtil.encrypt("hello tms"));
		assertEquals("invalid password!", new SecurityUtil().decrypt("00"));
		SecurityUtil2 util = new SecurityUtil2(1001, "k3y", "short", IV);
		assertEquals("invalid password!", util.encrypt("hello tms"));
		assertEquals("invalid password!", util.decrypt("00"));
	}

	/**
	 * Mixes a string, a zero number, an empty list, a two-item list and a Date so the signature
	 * test meets each kind of value; a new map is built for each signer.
	 */
	private static Map<String, Object> request(){
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("name", "test");
		parameters.put("orderid", 0);
		parameters.put("items", new ArrayList<String>());
		parameters.put("codes", Arrays.asList("a", "b"));
		parameters.put("date", new GregorianCalendar(2026, 11, 16, 8, 30, 0).getTime());
		return parameters;
	}

	@Test
	public void createSignatureSkipsEmptyValuesAndSigns(){
		// S='appid1001appkeyk3ycodesa%2Cbdate2026-12-16%2008%3A30%3A00nametestuserpassword1234567890abcdef'
		// printf '%s' "$S" | openssl dgst -sha1 -binary | openssl base64 | tr '+/' '-_' | tr -d '='
		String expected = "dBCv9V8n996KF_ZyOUyEpzHnP-g";
		// The expected value matches the common package's, since the signed string S holds no IV:
		// keys in alphabetical order, orderid 0 and the empty list left out, list items joined by
		// a comma, values percent-encoded, userpassword last.
		SecurityUtil.init(1001, "k3y", PASSWORD, IV);
		assertEquals(expected, SecurityUtil.createSignature(request()));
		assertEquals(expected, new SecurityUtil2(1001, "k3y", PASSWORD, IV).createSignature(request()));
	}

	@Test
	public void hexRoundTripKeepsEveryByte(){
		byte[] bytes = new byte[256];
		for(int i = 0; i < bytes.length; i++){
			bytes[i] = (byte)i;
		}
		// All 256 byte values, negative Java bytes included, must come back unchanged from
		// bytesToHex then hexToBytes.
		assertArrayEquals(bytes, SecurityUtil.hexToBytes(SecurityUtil.bytesToHex(bytes)));
	}
}

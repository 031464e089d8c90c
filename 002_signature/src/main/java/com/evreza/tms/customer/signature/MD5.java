/*
 * Hashes UTF-8 text with MD5 into hex through SecurityUtil.bytesToHex, returning null if the
 * platform has no MD5 provider.
 */
package com.evreza.tms.customer.signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	public static String toMD5(String content, int length){
		MessageDigest md = null;
		try{
			md = MessageDigest.getInstance("MD5");
		}catch(NoSuchAlgorithmException e){
			return null;
		}
		String hex = SecurityUtil.bytesToHex(md.digest(content.getBytes(StandardCharsets.UTF_8)));
		// For length 16 only hex digits 8 to 23 are kept; any other length returns all 32.
		return length == 16 ? hex.substring(8, 24) : hex;
	}
}

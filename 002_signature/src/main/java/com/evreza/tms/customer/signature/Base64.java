/*
 * Wraps the JDK Base64 encoder, giving padded text with '+' and '/'.
 */
package com.evreza.tms.customer.signature;

public class Base64 {
	public static String encode(byte[] data){
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}

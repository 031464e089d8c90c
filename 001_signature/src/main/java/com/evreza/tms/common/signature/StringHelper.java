/*
 * True for null or zero-length text; whitespace alone counts as non-empty.
 */
package com.evreza.tms.common.signature;

public class StringHelper {
	public static boolean isEmptyStr(String str){
		return str == null || str.length() == 0;
	}
}

/*
 * Encrypts and decrypts text with AES in CBC mode, taking both key and IV as UTF-8 text and
 * carrying ciphertext as hex through SecurityUtil's hex helpers; a fresh Cipher on each call keeps
 * no state between calls.
 */
package com.evreza.tms.customer.signature;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	/**
	 * The IV must give 16 bytes and the password 16, 24 or 32 bytes, or init throws.
	 */
	private static Cipher cipher(int mode, String iv, String password) throws Exception{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}
	public static String encrypt(String iv, String content, String password) throws Exception{
		return SecurityUtil.bytesToHex(cipher(Cipher.ENCRYPT_MODE, iv, password).doFinal(content.getBytes(StandardCharsets.UTF_8)));
	}
	public static String decrypt(String iv, String content, String password) throws Exception{
		return new String(cipher(Cipher.DECRYPT_MODE, iv, password).doFinal(SecurityUtil.hexToBytes(content)), StandardCharsets.UTF_8);
	}
}

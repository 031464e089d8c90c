/*
 * Encrypts and decrypts text with AES, using the password's UTF-8 bytes as the key and carrying
 * ciphertext as hex through SecurityUtil's hex helpers; each call builds a fresh Cipher, so no
 * state is kept between calls.
 */
package com.evreza.tms.common.signature;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
	/**
	 * The password must give 16, 24 or 32 UTF-8 bytes, the AES key sizes, or init throws.
	 */
	private static Cipher cipher(int mode, String password) throws Exception{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}
	public static String encrypt(String content, String password) throws Exception{
		return SecurityUtil.bytesToHex(cipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes(StandardCharsets.UTF_8)));
	}
	public static String decrypt(String content, String password) throws Exception{
		return new String(cipher(Cipher.DECRYPT_MODE, password).doFinal(SecurityUtil.hexToBytes(content)), StandardCharsets.UTF_8);
	}
}

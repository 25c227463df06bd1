package com.pelridor.pump.ppm.solution.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for text: the private preferences (encrypt/decrypt) and the image URL in the M00000024
 * answer (AES_Decode). The server must encode that URL exactly as decrypt reads it:
 * <ul>
 * <li>key: the SHA-256 digest of the key string's UTF-8 bytes, all 32 bytes (AES-256);</li>
 * <li>cipher: AES/CBC/PKCS5Padding (PKCS#7 padding to 16-byte blocks);</li>
 * <li>IV: 16 random bytes, written in front of the cipher bytes;</li>
 * <li>plain text: UTF-8 bytes;</li>
 * <li>text form: standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks) of IV followed
 * by the cipher bytes. Line breaks in the input are accepted on decoding.</li>
 * </ul>
 * Every method throws on a wrong key or on text that is not in this form.
 */
public class AESCrypt {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private AESCrypt() {
	}

	/**
	 * @return Base64 of a random IV followed by the AES cipher bytes of plain
	 */
	public static String encrypt(String password, String plain) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, makeKey(password), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));

		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	/**
	 * Reverses encrypt.
	 */
	public static String decrypt(String password, String base64) throws Exception {
		byte[] in = Base64.decode(base64, Base64.DEFAULT);
		if (in.length <= IV_LENGTH) {
			throw new IllegalArgumentException("cipher text too short");
		}

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, makeKey(password), new IvParameterSpec(in, 0, IV_LENGTH));
		byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(plain, UTF8);
	}

	/**
	 * Decodes the image URL of an M00000024 answer with that answer's key (see the class comment).
	 */
	public static String AES_Decode(String cipherText, String key) throws Exception {
		return decrypt(key, cipherText);
	}

	private static SecretKeySpec makeKey(String password) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(UTF8));
		return new SecretKeySpec(digest, "AES");
	}
}

/*
 * Hashes a string with SHA-256 and returns the 32-byte digest as 44 Base64 characters without line
 * breaks, or null if hashing throws.
 */
package com.pelridor.pump.ppm.solution.util;

import android.util.Base64;

import java.security.MessageDigest;

public class ShaUtil {

	public static String getSHA256ToBase64(String str) {
		String sha = null;
		try {
			MessageDigest sh = MessageDigest.getInstance("SHA-256");
			sh.update(str.getBytes());
			sha = Base64.encodeToString(sh.digest(), Base64.NO_WRAP);
			sh.reset();
		} catch (Exception e) {
		}
		return sha;
	}
}

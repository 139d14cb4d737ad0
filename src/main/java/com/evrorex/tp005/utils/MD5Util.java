package com.evrorex.tp005.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

	/** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String toMD5Sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

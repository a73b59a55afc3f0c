/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters. Any
 * failure, including a null input, gives an empty string.
 */
package com.melmemex.rs.tool;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * UTF-8 字节的 MD5，十六进制
	 */
	public static String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// b & 0xff makes the byte unsigned, and %02x keeps the leading zero, so 0x0a becomes
			// "0a".
			for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}

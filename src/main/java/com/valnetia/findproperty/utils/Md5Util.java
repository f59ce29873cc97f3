/*
 * Produces the lowercase hex MD5 of its arguments joined with no separator, so ("ab","c") and
 * ("a","bc") hash the same. It returns "" if MD5 is unavailable.
 */
package com.valnetia.findproperty.utils;

import com.orhanobut.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String encode(String... keyList) {
		StringBuilder builder = new StringBuilder();
		for (String item : keyList) {
			builder.append(item);
		}
		Logger.d("md5 : %s", builder.toString());
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(builder.toString().getBytes());
			byte[] bytes = messageDigest.digest();

			char str[] = new char[bytes.length * 2];
			int k = 0;
			for (byte b : bytes) {
				// High nibble first: byte 0xA3 is -93, b >>> 4 & 0xf gives 0xA and b & 0xf gives
				// 3, emitting "a3"; the 16 digest bytes give 32 characters.
				str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[b & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}

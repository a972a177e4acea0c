/*
 * Replacement of the kobjects Base64 codec, which no registry here serves: only what the app
 * calls, handed on to the platform's codec.
 */
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}

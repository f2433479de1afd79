// Stand-in for the store server's client: device keys from ANDROID_ID, SHA-256 and Base64.
package com.dalsavia.games.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApiHelper {
	public static String generateKey(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getIMEIId(Context context) {
		return generateKey(context);
	}

	public String hash(String text) throws UnsupportedEncodingException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encodeBase64(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}
}

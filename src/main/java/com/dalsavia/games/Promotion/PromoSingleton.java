/*
 * A lazily made single instance writes the referrer under the key "referrer", replacing any
 * earlier value; commit writes it to disk before setReferrer returns.
 */
package com.dalsavia.games.Promotion;

import android.content.Context;

/**
 * Keeps the promotion's install referrer in the "Promotion" preferences.
 */
public class PromoSingleton {
	private static PromoSingleton promoSingleton;

	public static synchronized PromoSingleton getInstance() {
		if (promoSingleton == null) {
			promoSingleton = new PromoSingleton();
		}
		return promoSingleton;
	}

	public void setReferrer(Context context, String referrer) {
		context.getSharedPreferences("Promotion", Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
	}
}

// Stand-in for Google Play billing's IabHelper (not rebuilt): it answers at once and unpaid. Nothing
// is owned or priced and a purchase fails as cancelled, unless a test's own call set the store
// fields below.
package com.dalsavia.games.gplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	/** The store's side: set only by a test's own call. */
	public static final Map<String, String> prices = new HashMap<String, String>();
	public static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	public static boolean purchasesPay = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	/**
	 * Both arguments are ignored, unlike the real IabHelper, which keeps base64PublicKey to check
	 * each purchase's signature; here no signature is checked.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, new ArrayList<String>(), listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory(owned);
		for (String sku : querySkuDetails ? moreSkus : new ArrayList<String>()) {
			if (!prices.containsKey(sku)) {
				listener.onQueryInventoryFinished(new IabResult(-1003, "No details for " + sku), inventory);
				return;
			}
			inventory.skuDetails.put(sku, new SkuDetails(prices.get(sku)));
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	/**
	 * Unlike the real helper, which throws IllegalStateException when setup has not finished, this
	 * stub never checks that startSetup ran.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		if (!purchasesPay) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return;
		}
		Purchase purchase = new Purchase(sku, payload);
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
	}

	private IabResult consume(Purchase purchase) {
		if (owned.remove(purchase.getSku()) == null) {
			return new IabResult(-1010, "Item not owned: " + purchase.getSku());
		}
		return new IabResult(0, "Successful consume of sku " + purchase.getSku());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, consume(purchase));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases) {
			results.add(consume(purchase));
		}
		listener.onConsumeMultiFinished(purchases, results);
	}

	/** Purchases finish at once here, so no request waits for an activity result. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}

/*
 * Runs in-app billing through one shared IabHelper. setupGooglePlaybilling builds the helper and
 * starts setup, and on success queries the inventory and consumes every owned product listed in
 * GPlayProducts. purchaseItem stores a fresh UUID as the expected payload and launches the
 * purchase flow. The purchase listener checks the returned payload against that UUID, then
 * consumes the purchase, and the single-consume listener notifies CricketMatch when the consumed
 * SKU matches CricketMatch.skuid. The hosting activity must forward its results through
 * handleActivityResult, and setup must run before the query, consume and purchase methods, because
 * they use the helper without a null check.
 */
package com.dalsavia.games.gplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalsavia.games.cricketmatch.CricketMatch;
import com.dalsavia.games.gplay.utils.IabHelper;
import com.dalsavia.games.gplay.utils.IabResult;
import com.dalsavia.games.gplay.utils.Inventory;
import com.dalsavia.games.gplay.utils.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class GPlayPayments {
	private static final String TAG = "GOOGLEPLAY";
	/**
	 * Stays null until getIabHelper builds it. handleActivityResult is the only method here that
	 * checks it for null.
	 */
	public static volatile IabHelper mGoogleBillingHelper = null;
	/**
	 * Each purchaseItem call overwrites this, so only the latest purchase's payload can pass
	 * verifyDeveloperPayload.
	 */
	private static volatile String mExpectedPayload = null;

	/**
	 * Logs the prices of the two SKUs whose details queryGoogleInventory requests.
	 */
	private static IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (result.isFailure()) {
				Log.d(TAG, "Query inventory falied !!!");
			} else {
				String man001Price = inventory.getSkuDetails(
						GPlayProducts.SKU_MAN_001.toString()).getPrice();
				String man002Price = inventory.getSkuDetails(
						GPlayProducts.SKU_MAN_002.toString()).getPrice();
				Log.d(TAG,
						GPlayProducts.SKU_MAN_001.toString() + " : "
								+ man001Price);
				Log.d(TAG,
						GPlayProducts.SKU_MAN_002.toString() + " : "
								+ man002Price);
			}

		}
	};
	/**
	 * Stops on a failed result or a payload mismatch. Otherwise it consumes the purchase, and the
	 * consume result reaches mConsumeFinishedListenersingle.
	 */
	private static IabHelper.OnIabPurchaseFinishedListener 
			mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			System.out.println("on purchase finished!!");
			Log.d("onIabPurchased", "Purchase finished: " + result
					+ ", purchase: " + purchase);
			if (result.isFailure()) {
				Log.v("onIabPurchased", "error in ourchasing" + result);

				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				Log.d("onIabPurchased",
						"Error purchasing. Authenticity verification failed.");
				return;
			}

			mGoogleBillingHelper.consumeAsync(purchase,
					mConsumeFinishedListenersingle);

		}
	};

	/**
	 * Used for the batch consume at setup. It only logs and ignores the per-purchase results.
	 */
	private static IabHelper.OnConsumeMultiFinishedListener mConsumeFinishedListener = 
			new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchases,
				List<IabResult> results) {
			Log.d(TAG, "All items consumed !!!");
		}
	};

	/**
	 * On success it turns CricketMatch.skuid, which must be an enum constant name or valueOf
	 * throws, into its store SKU. It calls onConsumed only if that SKU equals the consumed one.
	 */
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListenersingle = new
			IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			System.out.println("on consumed!!");
			Log.d("onConsumeFInishedListener", "Consumption finished. Purchase: "
					+ purchase + ", result: " + result);
			if (result.isSuccess()) {
				Log.d("onConsumeFinishedListner",
						"Coins purchase successful. Provisioning.");
				if ((GPlayProducts.valueOf(CricketMatch.skuid)).toString()
						.equals(purchase.getSku()))
					CricketMatch.onConsumed(CricketMatch.skuid);
			} else {
				Log.v("Error while consuming: ", "" + result);
			}

			Log.v("onConsumeFInishedListener", "successful completion.");
		}
	};

	private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = 
			new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			// Collects the owned purchase for each SKU in GPlayProducts, skipping SKUs with none,
			// and consumes them all in one asynchronous batch.
			if (!result.isFailure()) {
				List<String> skus = GPlayProducts.getAllProducts();
				List<Purchase> skuPurchase = new ArrayList<Purchase>();
				Iterator<String> it = skus.iterator();
				while (it.hasNext()) {
					String sku = it.next();
					if (inv.getPurchase(sku) != null) {
						skuPurchase.add(inv.getPurchase(sku));
					}
				}
				Log.d(TAG, "Start consuming all purchased Items : " + 
						skuPurchase.toString());
				mGoogleBillingHelper.consumeAsync(skuPurchase,
						mConsumeFinishedListener);
			} else {
				Log.d(TAG, "Query Failed !!!");
			}

		}
	};

	// The developer payload must match the one sent with the purchase request.
	static boolean verifyDeveloperPayload(Purchase purchase) {
		// A missing purchase or a missing payload fails the check, even when no payload is
		// expected.
		if (purchase == null) {
			return false;
		}
		String payload = purchase.getDeveloperPayload();
		return payload != null && payload.equals(mExpectedPayload);
	}

	private static String getUniqString() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Builds the helper only once, and later calls return the same instance whatever context they
	 * pass.
	 */
	private static IabHelper getIabHelper(Context ctx) {
		if (mGoogleBillingHelper != null) {
			return mGoogleBillingHelper;
		}

		mGoogleBillingHelper = new IabHelper(ctx,
				GPlayConstants.BASE64_PUBLIC_KEY);
		return mGoogleBillingHelper;

	}

	public static void setupGooglePlaybilling(Context ctx) {
		mGoogleBillingHelper = getIabHelper(ctx);
		mGoogleBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					Log.d(TAG, "Hooray, IAB is fully set up!!!");
					// Consuming leftover owned items at startup lets them be bought again.
					queryAndConsumePurchasedItems();
				} else
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
			}
		});

	}

	public static void queryGoogleInventory() {
		List<String> additionalSkuList = new ArrayList<String>();
		additionalSkuList.add(GPlayProducts.SKU_MAN_001.toString());
		additionalSkuList.add(GPlayProducts.SKU_MAN_002.toString());

		// true asks for SKU details along with purchases, limited to the first two products.
		mGoogleBillingHelper.queryInventoryAsync(true, additionalSkuList,
				mQueryFinishedListener);
	}

	public static void queryAndConsumePurchasedItems() {
		// Any exception thrown while starting the query is printed and swallowed.
		try {
			mGoogleBillingHelper
					.queryInventoryAsync(mGotInventoryListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void purchaseItem(Activity act, String skuId) {
		String uniqString = getUniqString();
		mExpectedPayload = uniqString;
		// Request code 6001 is what the helper expects back through handleActivityResult.
		mGoogleBillingHelper.launchPurchaseFlow(act, skuId, 6001,
				mIabPurchaseFinishedListener, uniqString);
	}

	public static boolean handleActivityResult(int requestCode, int resultCode, 
			Intent data) {
		// Returns false before setup, so the caller can handle the result itself.
		if (mGoogleBillingHelper != null)
			return mGoogleBillingHelper
					.handleActivityResult(requestCode, resultCode, data);
		else
			return false;
	}


}

/*
 * Runs purchases against the IabHelper stub; each test resets its static store fields and
 * GPlayPayments' helper before starting the game. A paid purchase must be consumed and reported by
 * its constant name, and an unpaid one never. A foreign payload is refused and setup consumes
 * leftovers silently. Inventory queries log prices or a failure, and GPlayProducts.main prints the
 * fifteen store skus.
 */
package com.dalsavia.games.gplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsavia.games.cricketmatch.CricketMatch;
import com.dalsavia.games.cricketmatch.GameHost;
import com.dalsavia.games.cricketmatch.ShadowCricketMatch;
import com.dalsavia.games.gplay.utils.IabHelper;
import com.dalsavia.games.gplay.utils.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Before
	public void start() {
		IabHelper.prices.clear();
		IabHelper.owned.clear();
		IabHelper.purchasesPay = false;
		// Cleared so GameHost.start sets billing up again against this test's store state.
		GPlayPayments.mGoogleBillingHelper = null;
		GameHost.start();
	}

	private static String consumed() {
		// Idles the main looper so posted purchase work has run; null means onConsumed was never
		// called.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowCricketMatch.received.get("onConsumed");
	}

	private static String lastLog(String tag) {
		// Throws IndexOutOfBoundsException when the tag has no log lines.
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	@Test
	public void anUnpaidPurchaseNeverReachesTheGame() {
		CricketMatch.purchaseItem("SKU_MAN_001");
		assertNull(consumed());
		// The stub answers -1005 "User canceled.", which shows in the purchase log line.
		assertTrue(lastLog("onIabPurchased").contains("User canceled"));
	}

	@Test
	public void aPaidPurchaseIsConsumedAndReachesTheGame() {
		IabHelper.purchasesPay = true;
		CricketMatch.purchaseItem("SKU_MAN_001");
		assertEquals("SKU_MAN_001", consumed());
		// Consumed means the stub no longer owns the sku.
		assertTrue(IabHelper.owned.isEmpty());
	}

	@Test
	public void aPurchaseWithAnotherPayloadIsRefused() {
		// A payload other than the one GPlayPayments expects is refused, and so is a null
		// purchase.
		assertFalse(GPlayPayments.verifyDeveloperPayload(new Purchase("sku_cm_power_1", "forged")));
		assertFalse(GPlayPayments.verifyDeveloperPayload(null));
	}

	@Test
	public void setupConsumesWhatIsStillOwned() {
		IabHelper.owned.put("sku_cm_ticket_2", new Purchase("sku_cm_ticket_2", "earlier"));
		GPlayPayments.setupGooglePlaybilling(CricketMatch.myActivity);
		assertTrue(IabHelper.owned.isEmpty());
		assertNull(consumed());
	}

	@Test
	public void inventoryQueryLogsPricesOrItsFailure() {
		GPlayPayments.queryGoogleInventory();
		// With no prices in the stub the detail query fails and only the failure line is logged.
		assertTrue(lastLog("GOOGLEPLAY").contains("falied"));

		IabHelper.prices.put("sku_cm_power_1", "Rs 10");
		IabHelper.prices.put("sku_cm_power_2", "Rs 20");
		// Prices are logged one line per sku as "sku : price", sku_cm_power_2 last.
		GPlayPayments.queryGoogleInventory();
		assertEquals("sku_cm_power_2 : Rs 20", lastLog("GOOGLEPLAY"));
		assertTrue(ShadowLog.getLogsForTag("GOOGLEPLAY").toString().contains("sku_cm_power_1 : Rs 10"));
	}

	@Test
	public void mainPrintsTheStoreSkusInOrder() {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		// main prints whitespace-separated skus; sku_cm_power_12 at index 11 puts the twelve power
		// skus first in numeric order, then the tickets up to sku_cm_ticket_3, 15 in all.
		GPlayProducts.main(new String[0]);
		System.setOut(console);
		String[] skus = out.toString().trim().split("\\s+");
		assertEquals(15, skus.length);
		assertEquals("sku_cm_power_1", skus[0]);
		assertEquals("sku_cm_power_12", skus[11]);
		assertEquals("sku_cm_ticket_3", skus[14]);
	}
}

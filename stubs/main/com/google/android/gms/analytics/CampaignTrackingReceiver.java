// Stand-in for Google Analytics' campaign receiver (not rebuilt): it only logs the referrer.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only logs the referrer here; Google Analytics' own receiver passes it on to its campaign
		// tracking service to be stored.
		Log.d("CampaignTrackingReceiver", "referrer: " + intent.getStringExtra("referrer"));
	}
}

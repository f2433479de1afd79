/*
 * Handles the install referrer broadcast by reading the "referrer" extra and parsing it as a query
 * string. It saves utm_source and utm_medium into the private "CampaignTracker" preferences,
 * starts an InstallTracker with the raw referrer, and passes referrers that contain the promo tag
 * to PromoSingleton. Finally it forwards the same intent to the Google Play Services campaign
 * receiver, so that receiver still sees the broadcast.
 */
package com.dalsavia.games.cricketmatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalsavia.games.Promotion.PromoSingleton;
import com.dalsavia.games.Promotion.PromoUtils;
import com.dalsavia.games.install.InstallTracker;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class CampaignTracker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrerString = intent.getExtras().getString("referrer");
		Log.d("CampaignTracker", " got INSTALL_REFERRER: " + referrerString);
		try {
			 
			 String encodedReferrerString = URLEncoder.encode(referrerString, "utf-8");
			 Log.d("CampaignTracker", "got Encoded: " +encodedReferrerString );
			 // The whole string is decoded here and each key and value is decoded again in
			 // splitQuery, so a value of "%2520" becomes "%20" and then a space.
			 String ref = URLDecoder.decode(referrerString, "UTF-8");
			
			 Log.v("GAV2 Receiver", " got INSTALL_REFERRER: utm_source" +  splitQuery(ref).get("utm_source") + " utm_medium" + splitQuery(ref).get("utm_medium") );
			 
			 String utm_source = splitQuery(ref).get("utm_source");
			 String utm_medium = splitQuery(ref).get("utm_medium");
			 SharedPreferences campaignPreferences = context.getSharedPreferences("CampaignTracker", Context.MODE_PRIVATE);
			 SharedPreferences.Editor editor = campaignPreferences.edit();
			 //set the string value
			 if (utm_source!=null && !utm_source.equals("")) {
				 editor.putString("utm_source", utm_source);
			 }
			 if (utm_medium!=null && !utm_medium.equals("")) {
				 editor.putString("utm_medium", utm_medium);
			 }
			 //commit all the changes into preference file
			 editor.commit();
			 
			 
		  }catch ( UnsupportedEncodingException e ) { 
			  e.printStackTrace();
		 }
		// The raw referrer is passed on, not the decoded one.
		final InstallTracker it = new InstallTracker(context,new MyInstallTrackHandler());
		it.execute(referrerString);
		
		// The tag check also uses the raw, undecoded string.
		if (referrerString.contains(PromoUtils.TTR_TAG)) {
			Log.d("ttr","recived"+referrerString);
			PromoSingleton.getInstance().setReferrer(context.getApplicationContext(), referrerString);
		}
		
		// Pass the intent on to the Google Play Services campaign tracking receiver
		new CampaignTrackingReceiver().onReceive(context, intent);
	}

	
		/**
		 * Splits on "&" and then on the first "=", so "a=b=c" maps "a" to "b=c". Pieces without
		 * "=" are skipped, a repeated key keeps its last value, and the map keeps the order in
		 * which each key first appears.
		 */
		public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
			// this helper is used to decode the referral URL
		    Map<String, String> query_pairs = new LinkedHashMap<String, String>();
		        String[] pairs = query.split("&");
		        for (String pair : pairs) {
		            int idx = pair.indexOf("=");
		            // skip parts that are not key=value pairs
		            if (idx < 0) {
		                continue;
		            }
		            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
		        }
		    
		    
		    return query_pairs;
		}
}

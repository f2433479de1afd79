/*
 * Sends a GCM push message to a set of BSB ids. toList turns a JSON array string into the
 * recipient list, and toMessage turns a JSON object string into a string map. run combines them in
 * one CricketMatch.mobius.sendGCMMessage call whose response is only logged.
 */
package com.dalsavia.games.cricketmatch;

import android.util.Log;

import com.dalsavia.games.client.model.MessagingKey;
import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This task makes a server call to send GCM message to list of BSBIDs
 * 
 */

class GcmMessageSender implements Runnable {
	private final String bsbids,messageBody;

	GcmMessageSender(String bsbids,String messageBody) {
		this.bsbids = bsbids;
		this.messageBody = messageBody;
	}

	/**
	 * The entries of a JSON array of ids.
	 */
	static List<String> toList(String ids) throws JSONException {
		List<String> bsbidList = new ArrayList<String>();
		JSONArray json = new JSONArray(ids);
		// For example, ["a","b"] yields the list a, b in array order.
		for (int i = 0; i < json.length(); i++) {
			bsbidList.add(json.getString(i));
		}
		return bsbidList;
	}

	/**
	 * The top-level entries of the messageBody JSON object, as the message map.
	 */
	static Map<String, String> toMessage(String messageBody) throws JSONException {
		// The map's iteration order is that of HashMap, not the key order of the JSON text.
		Map<String, String> message = new HashMap<String, String>();

		JSONObject jObject = new JSONObject(messageBody.trim());
		Iterator<String> keys = jObject.keys();

		while (keys.hasNext()) {
			String key = keys.next();

			if (jObject.get(key) instanceof JSONObject) {
				// Values are stored through getString, so {"title":"Hi"} gives title mapped to Hi.
				message.put(key, jObject.getString(key));
			}else{
				message.put(key, jObject.getString(key));

			}
		}
		return message;
	}

	public void run() {
		try {
			// Invalid JSON in either argument throws before any request is sent, and the exception
			// is printed while the message is dropped.
			List<String> bsbidList = toList(bsbids);
			MessagingKey messagingKey = new MessagingKey();
			messagingKey.setBsbKey(bsbidList);
			Map<String, String> message = toMessage(messageBody);
			CricketMatch.mobius.sendGCMMessage(bsbidList, message, new MobiusResponseCallback() {

				@Override
				public void onCompleted(final MobiusResponse response) {
					Log.d("SendGCM", "Response : " + response.getData().toString());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

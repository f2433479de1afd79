/*
 * Sends a Facebook app request through CricketMatch.mobius and only logs the reply. The top-level
 * fields of a JSON message body become string parameters of a Bundle, and the recipient ids are
 * added under "to".
 */
package com.dalsavia.games.cricketmatch;

import android.os.Bundle;
import android.util.Log;

import com.dalsavia.games.social.impl.Mobius;
import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class FbInviteSender implements Runnable {
	private final String messageBody,ids;

	FbInviteSender(String messageBody,String ids) {
		this.messageBody = messageBody;
		this.ids = ids;
	}

	public void run() {
		Mobius m=CricketMatch.mobius;

		try {

			if (m != null) {

				Bundle params = new Bundle();

				// A body that is not a JSON object throws JSONException, which is caught below, so
				// nothing is sent.
				JSONObject jObject = new JSONObject(messageBody.trim());
				Iterator<String> keys = jObject.keys();

				while (keys.hasNext()) {
					String key = keys.next();

					if (jObject.get(key) instanceof JSONObject) {
						params.putString(key, jObject.getString(key));
					}else{
						params.putString(key, jObject.getString(key));

					}
				}
				// This is written after the loop, so ids replaces any "to" key that came from the
				// message body.
				params.putString("to", ids);

				CricketMatch.mobius.sendFBRequest(params, new MobiusResponseCallback() {

					@Override
					public void onCompleted(final MobiusResponse response) {
						Log.d("FacebookInvite", "Response : " + response.getData().toString());
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

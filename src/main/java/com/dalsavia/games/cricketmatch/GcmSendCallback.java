/*
 * Receives a response that maps Facebook ids to arrays of BSB ids and flattens every array into
 * one recipient list. It then sends the stored message to that list with
 * CricketMatch.mobius.sendGCMMessage. A non-SUCCESS response is only logged.
 */
package com.dalsavia.games.cricketmatch;

import android.util.Log;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the BSB IDs mapped to each FB ID in the response and sends them the GCM message
 */
class GcmSendCallback implements MobiusResponseCallback {
	/**
	 * This raw Map is held by reference and passed unchanged to sendGCMMessage.
	 */
	private final Map message;

	GcmSendCallback(Map message) {
		this.message = message;
	}

	@Override
	public void onCompleted(final MobiusResponse response) {
		if (response.getStatus() == MobiusResponse.ResponseStatus.SUCCESS) {

			try {
				Log.d("Mobius", "Response : " + response.getData().toString());
				List<String> bsbIdsList = new ArrayList<String>();
				// Data must look like {"data":{"fb1":["b1","b2"],"fb2":["b3"]}}, which yields b1,
				// b2, b3; a missing data key throws JSONException and no message is sent.
				JSONObject dataObj = response.getData().getJSONObject("data");
				Iterator<String> iterator = dataObj.keys();
				while (iterator.hasNext()) {
					String fbId = iterator.next();
					JSONArray jsonArr = dataObj.getJSONArray(fbId);
					for (int i = 0; i < jsonArr.length(); i++) {
						// Ids are appended without removing duplicates, so a BSB id listed under
						// two Facebook ids appears twice.
						bsbIdsList.add(jsonArr.getString(i));
						Log.d("SendGCM", "Id : " + jsonArr.getString(i));
					}
				}

				CricketMatch.mobius.sendGCMMessage(bsbIdsList, message, new MobiusResponseCallback() {

					@Override
					public void onCompleted(final MobiusResponse response) {
						Log.d("SendGCM", "Response : " + response.getData().toString());
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.d("Mobius", "Something went wrong. Response : " + response.getData().toString());

		}
	}
}

/*
 * Deletes Facebook app requests by reading the ids array of the given JSON object into a list and
 * handing it to CricketMatch.mobius.deleteFBRequest, whose response is ignored.
 */
package com.dalsavia.games.cricketmatch;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This task makes a server call to delete the FB App Requests
 * 
 */

class FbRequestDeleter implements Runnable {
	private final String fbRequestIds;
	
	FbRequestDeleter(String fbRequestIds) {
		this.fbRequestIds = fbRequestIds;
	}

	public void run() {
		try {
			List<String> requestIdList = new ArrayList<String>();
			// Input must be an object such as {"ids":["1","2"]}; a missing ids key or malformed
			// text throws, and the exception is printed below.
			JSONObject obj = new JSONObject(fbRequestIds);
			JSONArray ids=obj.getJSONArray("ids");
			for(int i=0;i<ids.length();i++){
				
				requestIdList.add(ids.getString(i));
				
			}
			// An empty ids array makes no server call.
			if (requestIdList.isEmpty()) {
				return;
			}
			CricketMatch.mobius.deleteFBRequest(requestIdList, new MobiusResponseCallback() {
				
				public void onCompleted(final MobiusResponse response) {
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

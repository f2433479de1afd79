/*
 * Fetches all pending Facebook app requests through CricketMatch.mobius. When the response carries
 * data, its JSON text goes to CricketMatch.setFbRequestData on the GL thread.
 */
package com.dalsavia.games.cricketmatch;

import android.util.Log;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

import org.json.JSONObject;

/**
 * This task makes a server call to fetch the FB App Request Data
 * 
 */

class FbRequestDataLoader implements Runnable {
	public void run() {
		CricketMatch.mobius.getAllFBRequestData(new MobiusResponseCallback() {
			
			public void onCompleted(final MobiusResponse response) {
				Log.i("the data",String.valueOf(response.getData()));
				final JSONObject jobj = response.getData();
				// A null data object is logged above but otherwise dropped, so the game gets no
				// callback for it.
				if (jobj != null) {
					CricketMatch.myActivity.runOnGLThread(new Runnable() {
						public void run() {
							if(response.getData() != null){
								CricketMatch.setFbRequestData(response.getData().toString());
							}
						}
					});

				}
			}
		});
	}
}

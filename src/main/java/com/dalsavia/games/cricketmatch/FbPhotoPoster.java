/*
 * Posts a game image to Facebook through CricketMatch.mobius.fbPostImage together with a fixed
 * share link, and only logs the response.
 */
package com.dalsavia.games.cricketmatch;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

/**
 * This task makes a server call to post the game image on FB
 * 
 */

class FbPhotoPoster implements Runnable {
	private final Bitmap img;

	FbPhotoPoster(Bitmap img) {
		this.img = img;
	}

	public void run() {
		CricketMatch.mobius.fbPostImage(img,"https://www.facebook.com/sharer/sharer.php?u=http://bit.ly/1y0EheC",new MobiusResponseCallback() {
			public void onCompleted(final MobiusResponse response) {
				  // Any exception while reading or logging the response, such as missing data, is
				  // caught and printed so it does not escape the callback.
				  try { 

					  Log.d("FacebookPhoto","Response : " + response.getData().toString());
				  }catch(Exception ex){ 
					  ex.printStackTrace(); 
					 }
			}
		});
	}
}

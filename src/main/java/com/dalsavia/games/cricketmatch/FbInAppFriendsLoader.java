/*
 * Loads the signed-in player's Facebook in-app friends through CricketMatch.mobius and passes the
 * response JSON text to CricketMatch.setFBInAppFriendData on the GL thread.
 */
package com.dalsavia.games.cricketmatch;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

/**
 * This task makes a server call to load all in-app friends
 * 
 */

class FbInAppFriendsLoader implements Runnable {
	public void run() {
		// Without a client or a Facebook session no request is made, and the game receives a fixed
		// not-signed-in error response on the GL thread instead.
		if (CricketMatch.mobius != null
				&& CricketMatch.mobius.isFBSignedIn()) {
			CricketMatch.mobius.getFBInAppFriendsAsync( new MobiusResponseCallback() {
				
				public void onCompleted(final MobiusResponse response) {
					CricketMatch.myActivity.runOnGLThread(new Runnable() {
						public void run() {
							CricketMatch.setFBInAppFriendData(response.getData().toString());
						}
					});
				}
			});
		} else {
			CricketMatch.myActivity.runOnGLThread(new Runnable() {
				public void run() {
					CricketMatch.setErrorResponse("{data : 'Not signed in'}");
				}
			});
		}
	}
}

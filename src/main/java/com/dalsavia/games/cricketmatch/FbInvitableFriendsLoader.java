/*
 * Fetches the player's invitable Facebook friends through CricketMatch.mobius and passes the
 * response JSON text to CricketMatch.setFBAllFriendData on the GL thread.
 */
package com.dalsavia.games.cricketmatch;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

/**
 * This task makes a server call to load all invitable friends
 * 
 */

class FbInvitableFriendsLoader implements Runnable {
	public void run() {
		// A missing client or Facebook session skips the request and reports the fixed
		// not-signed-in error to the game on the GL thread instead.
		if (CricketMatch.mobius != null
				&& CricketMatch.mobius.isFBSignedIn()) {
			CricketMatch.mobius.getFBInvitableFriendsAsync( new MobiusResponseCallback() {
				
				public void onCompleted(final MobiusResponse response) {
					CricketMatch.myActivity.runOnGLThread(new Runnable() {
						public void run() {
							CricketMatch.setFBAllFriendData(response.getData().toString());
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

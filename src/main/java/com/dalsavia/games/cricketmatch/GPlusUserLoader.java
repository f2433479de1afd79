/*
 * Logs in to Google+ through CricketMatch.mobius. From the login listener it fetches the G+ user
 * and passes the response JSON text to CricketMatch.setGPlusUserData on the GL thread.
 */
package com.dalsavia.games.cricketmatch;

import com.dalsavia.games.social.impl.LoginStatus;
import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;
import com.dalsavia.games.social.impl.SocialNetwork;
import com.dalsavia.games.social.impl.SocialNetworkListener;

/**
 * This task logs in to Google+ and fetches the G+ user data
 * 
 */

class GPlusUserLoader implements Runnable {

	public void run() {

		// With no client nothing happens, and the game receives no callback.
		if (CricketMatch.mobius != null) {
			CricketMatch.mobius.doGPlusLogin( new SocialNetworkListener() {
				public void onLogin(SocialNetwork network, LoginStatus status, Exception exception) {
					// The login status is not checked, so this fetch follows every login callback.
					CricketMatch.mobius.getGPlusUser( new MobiusResponseCallback() {
						
						public void onCompleted(final MobiusResponse response) {
							CricketMatch.myActivity.runOnGLThread(new Runnable() {
								public void run() {
									CricketMatch.setGPlusUserData(response.getData().toString());
								}
							});
						}
					});
				}
			});
		}
	}
}

/*
 * Logs in to BSB through the shared CricketMatch.mobius client. Only when that login reports
 * SUCCESS does it request the BSB user asynchronously, and it then hands the response data as text
 * to CricketMatch.setBSBUserData on the GL thread.
 */
package com.dalsavia.games.cricketmatch;

import android.util.Log;

import com.dalsavia.games.social.impl.LoginStatus;
import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;
import com.dalsavia.games.social.impl.SocialNetwork;
import com.dalsavia.games.social.impl.SocialNetworkListener;

class BsbUserLoader implements Runnable {
	public void run() {
        try {
			CricketMatch.mobius.doBSBLogin(new SocialNetworkListener() {
				public void onLogin(SocialNetwork socialNetwork, LoginStatus loginStatus, Exception e) {
					// Any other login status ends the chain silently, so setBSBUserData is not
					// called.
					if (loginStatus.equals(LoginStatus.SUCCESS)) {
						CricketMatch.mobius.getBSBUserAsync(new MobiusResponseCallback() {
							@Override
							public void onCompleted(final MobiusResponse response) {
								// The result is posted through runOnGLThread so that
								// setBSBUserData runs on the game's GL thread rather than on the
								// callback's thread.
								CricketMatch.myActivity.runOnGLThread(new Runnable() {
									public void run() {
                                        Log.d("CRICLOG","Response : " + response.getData());
										CricketMatch.setBSBUserData(response.getData().toString());
									}
								});
							}
						});
					}
				}
			});

		} catch (Exception e) {
            e.printStackTrace();
        }
    }
}

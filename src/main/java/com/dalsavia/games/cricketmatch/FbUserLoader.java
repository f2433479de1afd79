/*
 * Logs in to Facebook with the user-friends and friends-about-me scopes through
 * CricketMatch.mobius. It then fetches the Facebook user and hands the response JSON text to
 * CricketMatch.setFbUserData on the GL thread. The user fetch is chained inside the login
 * listener, so it starts only after doFBLogin reports back.
 */
package com.dalsavia.games.cricketmatch;

import com.dalsavia.games.social.impl.LoginStatus;
import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;
import com.dalsavia.games.social.impl.SocialNetwork;
import com.dalsavia.games.social.impl.SocialNetworkListener;
import com.dalsavia.games.social.impl.facebook.FacebookScope;

import java.util.ArrayList;
import java.util.List;

/**
 * This task makes a server call to fetch the FB user data
 *
 */

class FbUserLoader implements Runnable {

    @Override
    public void run() {

        if (CricketMatch.mobius != null) {
            List<FacebookScope> fbScopes = new ArrayList<FacebookScope>();
            fbScopes.add(FacebookScope.FB_USER_FRIENDS);
            fbScopes.add(FacebookScope.FB_FRIENDS_ABOUT_ME);
            CricketMatch.mobius.doFBLogin(fbScopes, new SocialNetworkListener() {


                @Override
                public void onLogin(SocialNetwork network, LoginStatus loginStatus, Exception exception) {
                    // Unlike the BSB login, loginStatus and exception are not checked here, so the
                    // user fetch is attempted after every login callback, including failed ones.
                    CricketMatch.mobius.getFBUserAsync( new MobiusResponseCallback() {

                        @Override
                        public void onCompleted(final MobiusResponse response) {
                            CricketMatch.myActivity.runOnGLThread(new Runnable() {

                                public void run() {
                                    CricketMatch.setFbUserData(response.getData().toString());
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}

/*
 * Opens the invitable-friends picker dialog titled "Choose Friends" through CricketMatch.mobius
 * and passes the selection data as JSON text to CricketMatch.setFBPickerInvitableFriendData.
 */
package com.dalsavia.games.cricketmatch;

import com.dalsavia.games.social.impl.MobiusResponse;
import com.dalsavia.games.social.impl.MobiusResponseCallback;

/**
 * This task shows the Facebook picker dialog of invitable friends
 *
 */

class FbPickerFriendsLoader implements Runnable {
    public void run() {

        CricketMatch.mobius.getInvitableFacebookPickerDialog(10000, "Choose Friends", new MobiusResponseCallback() {
            @Override
            public void onCompleted(final MobiusResponse mobiusResponse) {
                // Unlike the other loaders, this result is handed over directly in the callback,
                // without runOnGLThread.
                CricketMatch.setFBPickerInvitableFriendData(mobiusResponse.getData().toString());

            }
        });


    }
}

/*
 * Receives the install tracker's result callbacks and only logs whether the track update succeeded
 * or failed.
 */
package com.dalsavia.games.cricketmatch;

import android.util.Log;

import com.dalsavia.games.install.InstallTrackerHandler;

class MyInstallTrackHandler implements InstallTrackerHandler {
	@Override
	public void onResponseSuccess() {
		 Log.v("result", "track update success");		
	}
	@Override
	public void onResponseFailed() {
		 Log.v("result", "track update failed");
	}	
		
	
}

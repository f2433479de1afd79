/*
 * Callbacks that InstallTracker calls from its background thread to report the outcome.
 */
package com.dalsavia.games.install;

public interface InstallTrackerHandler {
	
	public void onResponseSuccess();
	public void onResponseFailed();

}

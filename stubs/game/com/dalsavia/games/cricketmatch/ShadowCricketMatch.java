// Stand-in for the game's C++ side (not rebuilt): a Robolectric shadow of CricketMatch's native
// callbacks. It keeps each callback's last argument and prints "game <- name(argument)".
package com.dalsavia.games.cricketmatch;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Unlike the game's native callbacks, which hand their data to its C++ code, each method here only
 * records and prints it, and received keeps just the last argument for each name.
 */
@Implements(CricketMatch.class)
public class ShadowCricketMatch extends ShadowActivity {
	public static final Map<String, String> received = new LinkedHashMap<String, String>();

	private static void game(String name, String argument) {
		received.put(name, argument);
		System.out.println("game <- " + name + "(" + argument + ")");
	}

	@Implementation protected static void setFbUserData(String data) { game("setFbUserData", data); }
	@Implementation protected static void setBSBUserData(String data) { game("setBSBUserData", data); }
	@Implementation protected static void setGPlusUserData(String data) { game("setGPlusUserData", data); }
	@Implementation protected static void setFBInAppFriendData(String data) { game("setFBInAppFriendData", data); }
	@Implementation protected static void setFBAllFriendData(String data) { game("setFBAllFriendData", data); }
	@Implementation protected static void setFBPickerInvitableFriendData(String data) { game("setFBPickerInvitableFriendData", data); }
	@Implementation protected static void setFbRequestData(String data) { game("setFbRequestData", data); }
	@Implementation protected static void setErrorResponse(String data) { game("setErrorResponse", data); }
	@Implementation protected static void newGcm(String data) { game("newGcm", data); }
	@Implementation protected static void onConsumed(String skuid) { game("onConsumed", skuid); }
	@Implementation protected static void FilesReadyCallback() { game("FilesReadyCallback", ""); }
}

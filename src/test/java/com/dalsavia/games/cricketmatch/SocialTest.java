/*
 * Calls CricketMatch's social entry points and checks what reaches the game or the log: sign-ins,
 * friend lists, invites, photos, Facebook requests and GCM sends. Entry points post to the UI
 * thread, so game() idles the main looper before reading the last value a callback got. Sends
 * reach no callback and are checked by the latest log line of their tag. errorPaths points Mobius
 * at another account through the mobius.account system property.
 */
package com.dalsavia.games.cricketmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.dalsavia.games.social.impl.Mobius;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	@Before
	public void start() {
		GameHost.start();
	}

	private static String game(String callback) {
		// Runs the posted tasks first; null means the callback has not been called since
		// GameHost.start cleared the record.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowCricketMatch.received.get(callback);
	}

	private static String log(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Only the latest message counts; null when the tag has none.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void signInsReachTheGame() {
		CricketMatch.loginFB();
		CricketMatch.loginBSB();
		CricketMatch.loginGPlus();
		assertTrue(game("setFbUserData").contains("fb100"));
		assertTrue(game("setBSBUserData").contains("bsb100"));
		assertTrue(game("setGPlusUserData").contains("gp100"));
	}

	@Test
	public void friendListsReachTheGame() {
		// Friend lists need a Facebook sign-in first; without one the game gets an error, as
		// errorPaths shows.
		CricketMatch.loginFB();
		CricketMatch.loadFBInAppFriends();
		CricketMatch.loadFBInvitableFriends();
		CricketMatch.showFBPickerFriends();
		assertTrue(game("setFBInAppFriendData").contains("fb200"));
		assertTrue(game("setFBAllFriendData").contains("fb300"));
		assertTrue(game("setFBPickerInvitableFriendData").contains("fb301"));
	}

	@Test
	public void invitesAndPhotosAreSent() throws Exception {
		CricketMatch.loginFB();
		// messageBody is a JSON object with message and data; the comma-separated ids are logged
		// as a JSON array.
		CricketMatch.sendFBInvite("{\"message\": \"Beat my score\", \"data\": {\"score\": 42}}", "fb300,fb301");
		assertTrue(log("FacebookInvite").contains("[\"fb300\",\"fb301\"]"));

		File image = File.createTempFile("score", ".png");
		FileOutputStream out = new FileOutputStream(image);
		// A real 40 by 30 PNG, because the post logs the decoded width and height.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CricketMatch.postFBPhoto(image.getPath());
		assertTrue(log("FacebookPhoto").contains("\"width\":40,\"height\":30"));
	}

	@Test
	public void requestsAreLoadedAndDeleted() {
		CricketMatch.loginFB();
		CricketMatch.loadFBRequestData();
		assertTrue(game("setFbRequestData").contains("req1"));

		// After req1 is deleted the reload no longer holds it but keeps req2.
		CricketMatch.deleteFBRequests("{\"ids\": [\"req1\"]}");
		CricketMatch.loadFBRequestData();
		assertFalse(game("setFbRequestData").contains("req1"));
		assertTrue(game("setFbRequestData").contains("req2"));
	}

	@Test
	public void gcmMessagesReachTheirIds() {
		CricketMatch.sendGCMMessage("[\"bsb200\"]", "{\"title\": \"Challenge\"}");
		assertTrue(log("SendGCM").contains("\"to\":[\"bsb200\"]"));

		// fb201 maps to two BSB ids, and the send goes to both.
		CricketMatch.sendGCMToFBIds("[\"fb201\"]", "{\"title\": \"Challenge\"}");
		assertTrue(log("SendGCM").contains("\"to\":[\"bsb201\",\"bsb202\"]"));
		assertTrue(log("SendGCM").contains("Challenge"));
	}

	@Test
	public void errorPaths() throws Exception {
		// Not signed in to Facebook
		CricketMatch.loadFBInAppFriends();
		assertTrue(game("setErrorResponse").contains("Not signed in"));

		// An account without a BSB user
		File account = File.createTempFile("account", ".json");
		FileWriter writer = new FileWriter(account);
		writer.write("{\"fbUser\": {\"id\": \"fb100\"}, \"requests\": [{\"id\": \"req1\"}]}");
		writer.close();
		// The property is set just around the constructor, so only this Mobius loads the temp
		// account, which has a Facebook user and one request but no BSB user.
		System.setProperty("mobius.account", account.getPath());
		CricketMatch.mobius = new Mobius(CricketMatch.myActivity);
		System.clearProperty("mobius.account");
		CricketMatch.loginBSB();
		// With no BSB user, setBSBUserData is never called.
		assertEquals(null, game("setBSBUserData"));

		// An empty id list deletes nothing
		CricketMatch.loginFB();
		CricketMatch.deleteFBRequests("{\"ids\": []}");
		CricketMatch.loadFBRequestData();
		assertTrue(game("setFbRequestData").contains("req1"));

		// A malformed message body sends nothing
		CricketMatch.sendGCMMessage("[\"bsb200\"]", "{\"title\": ");
		CricketMatch.sendGCMToFBIds("[\"fb201\"]", "not json");
		assertEquals(null, log("SendGCM"));
	}
}

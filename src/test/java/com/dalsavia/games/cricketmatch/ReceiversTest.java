/*
 * Sends the broadcasts the push service and the store would, and checks where each lands. A push
 * goes straight to the game while it is in front, and is notified and saved for the next start
 * while it is away. A push naming a played challenge removes it from botsArray. An install
 * referrer is stored, reported and passed on. Receivers run on the main looper, so each helper
 * idles it before the checks.
 */
package com.dalsavia.games.cricketmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private CricketMatch game;

	@Before
	public void start() {
		game = GameHost.start();
	}

	private void push(String... extras) {
		// Extras come as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		game.sendBroadcast(intent);
		// Runs the receivers queued by sendBroadcast before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void gameGoesToTheBackground() {
		// Marks this process as cached, so Utils.isAppRunning sees the game as away.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.pid = Process.myPid();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	@Test
	public void aPushWhileTheGameIsInFrontReachesTheGame() {
		push("title", "Challenge", "message", "Beat 120");
		// Each push reaches newGcm as a JSON array holding one object of its extras.
		assertEquals("[{\"title\":\"Challenge\",\"message\":\"Beat 120\"}]", ShadowCricketMatch.received.get("newGcm"));
	}

	@Test
	public void aPushWhileTheGameIsAwayIsNotifiedAndReachesTheGameAtTheNextStart() {
		gameGoesToTheBackground();
		push("title", "Challenge", "message", "Beat 120");
		assertTrue(Utils.readFromFile(game, "notificationText").contains("Beat 120"));
		Notification posted = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Challenge", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Beat 120", posted.extras.getString(Notification.EXTRA_TEXT));
		assertFalse(ShadowCricketMatch.received.containsKey("newGcm"));

		// A second start replays the saved text to newGcm and empties the file.
		GameHost.start();
		assertTrue(ShadowCricketMatch.received.get("newGcm").contains("Beat 120"));
		assertEquals("", Utils.readFromFile(game, "notificationText"));
	}

	@Test
	public void aPlayedChallengeLeavesTheBotsArray() {
		Robolectric.buildIntentService(LifeGenrator.class).create();
		// Both entries share fbimgurl and timestamp with the push; only the non-bot one is
		// removed, so the bot challenge stays.
		CricketMatch.createBot("Ravi", "http://img/ravi", "m", "Player", "1700000000", "120", "60", "1", "p", "c",
				"fb1", "f", "t", "1700000000", "2", "10", "3", false, false);
		CricketMatch.createBot("Bot", "http://img/ravi", "m", "Bot", "1700000000", "120", "60", "1", "p", "c",
				"fb2", "f", "t", "1700000000", "2", "10", "3", true, false);
		push("fbimgurl", "http://img/ravi", "timestamp", "1700000000");
		String bots = Utils.readFromFile(game, "botsArray");
		assertFalse(bots.contains("Player"));
		assertTrue(bots.contains("\"title\":\"Bot\""));
	}

	private static String installReport() throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, because the report line can appear
		// after the broadcast returns; null if no "track update" line shows up.
		for (int i = 0; i < 500; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("result")) {
				if (item.msg.startsWith("track update")) {
					return item.msg;
				}
			}
			Thread.sleep(10);
		}
		return null;
	}

	private void refer(String referrer) {
		// Cleared so installReport and the CampaignTrackingReceiver check see only this
		// broadcast's lines.
		ShadowLog.clear();
		game.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theInstallReferrerIsStoredReportedAndPassedOn() throws Exception {
		SharedPreferences campaign = game.getSharedPreferences("CampaignTracker", Context.MODE_PRIVATE);
		// The referrer's parameters land as separate keys in "CampaignTracker", the report
		// succeeds, and the whole referrer is logged as passed on.
		refer("utm_source=google&utm_medium=cpc");
		assertEquals("track update success", installReport());
		assertEquals("google", campaign.getString("utm_source", null));
		assertEquals("cpc", campaign.getString("utm_medium", null));
		List<ShadowLog.LogItem> passedOn = ShadowLog.getLogsForTag("CampaignTrackingReceiver");
		assertTrue(passedOn.get(0).msg.contains("utm_source=google"));

		// A referrer holding "ttr" also goes to the "Promotion" preferences; keys it lacks, such
		// as utm_medium, keep their earlier value.
		refer("utm_source=ttr_summer");
		assertEquals("ttr_summer", campaign.getString("utm_source", null));
		assertEquals("cpc", campaign.getString("utm_medium", null));
		assertEquals("utm_source=ttr_summer", game.getSharedPreferences("Promotion", 0).getString("referrer", null));

		refer("");
		// An empty referrer makes the report fail, since InstallactivityApi refuses any blank
		// value.
		assertEquals("track update failed", installReport());
	}
}

/*
 * Drives LifeGenrator one alarm at a time under Robolectric and checks what it leaves. Those are
 * the life count in "Configaration1", the notice posted with id 1, and the botsArray and
 * notificationText files. Each test starts the game through GameHost and moves stored times into
 * the past instead of waiting, since LifeGenrator compares them with the current clock.
 */
package com.dalsavia.games.cricketmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalsavia.games.cricketmatch.lifegenerator.Encoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifeGenratorTest {
	/**
	 * One hour in milliseconds, built from LifeGenrator's own minute.
	 */
	private static final long HOUR = 60 * LifeGenrator.ONE_MINUTE;
	private SharedPreferences prefs;
	private NotificationManager notifications;

	@Before
	public void start() {
		CricketMatch game = GameHost.start();
		prefs = game.getSharedPreferences("Configaration1", Context.MODE_PRIVATE);
		notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Runs LifeGenrator on one intent, as the alarm does, and gives the title it posted, if any. */
	private String runLifeGenrator() {
		// Cleared first so a notice from an earlier run is not taken for this one; null means
		// nothing was posted with id 1.
		notifications.cancelAll();
		// A fresh service handles one empty intent synchronously, so its work is done when this
		// returns.
		Robolectric.buildIntentService(LifeGenrator.class, new Intent()).create().handleIntent();
		Notification posted = shadowOf(notifications).getNotification(1);
		return posted == null ? null : posted.extras.getString(Notification.EXTRA_TITLE);
	}

	private void lastLifeAgo(long minutes) {
		// Encoded the same way CricketMatch.setLifes writes it.
		prefs.edit().putString("lastlifetime", Encoder.Encode(Long.toString(System.currentTimeMillis() - minutes * LifeGenrator.ONE_MINUTE))).commit();
	}

	private void bonusStartedAgo(long millis) {
		prefs.edit().putLong("bonusTime", System.currentTimeMillis() - millis).commit();
	}

	/**
	 * The timestamp is hoursAgo hours before now; title is also the text searched for in the
	 * cached and notified results, and message is "Beat " plus title.
	 */
	private static void createBot(String title, long hoursAgo, boolean isBot) {
		CricketMatch.createBot("Bot", "http://img/" + title, "Beat " + title, title, "key", "120", "60", "1", "p", "chase",
				"fb1", "from", "challenge", Long.toString(System.currentTimeMillis() - hoursAgo * HOUR), "2", "10", "3", isBot, false);
	}

	@Test
	public void refillAddsOneLifeAfterTheGenerationTimeUpToTheCap() {
		// Four alarms on one count. At 10 minutes it is too soon. At 16 minutes one life is added,
		// 3 to 4. At 65 minutes still only one is added, reaching the cap of 5 and posting the
		// full-lives notice. At the cap nothing is added or posted.
		CricketMatch.setLifes(3);
		lastLifeAgo(10);
		assertNull(runLifeGenrator());
		assertEquals(3, CricketMatch.getLifes());

		lastLifeAgo(16);
		assertNull(runLifeGenrator());
		assertEquals(4, CricketMatch.getLifes());

		lastLifeAgo(65);
		assertEquals("Head to the pavillion", runLifeGenrator());
		assertEquals(5, CricketMatch.getLifes());

		lastLifeAgo(65);
		assertNull(runLifeGenrator());
		assertEquals(5, CricketMatch.getLifes());
	}

	@Test
	public void dailyBonusPostsTheDaysNoticeThenTheWarningThenRestarts() {
		// A one-day bonus: nothing before a day has passed, then after 25 hours the day's notice,
		// once only.
		CricketMatch.startDailyBonus(1);
		assertNull(runLifeGenrator());

		bonusStartedAgo(25 * HOUR);
		assertEquals("Tension is mounting!", runLifeGenrator());
		assertNull(runLifeGenrator());

		// firstMsgCnt chooses the next notice text; at 4 the next is "Pad up, captain!", after
		// which "Tension is mounting!" comes again. isBonus must be re-armed before each.
		prefs.edit().putInt("firstMsgCnt", 4).putBoolean("isBonus", true).commit();
		assertEquals("Pad up, captain!", runLifeGenrator());
		prefs.edit().putBoolean("isBonus", true).commit();
		assertEquals("Tension is mounting!", runLifeGenrator());

		// Ten minutes before the second day ends the warning fires, once.
		bonusStartedAgo(48 * HOUR - 10 * LifeGenrator.ONE_MINUTE);
		assertEquals("Daily Bonus Reminder", runLifeGenrator());
		assertNull(runLifeGenrator());

		// Past 49 hours the bonus restarts, with a new notice and both flags armed again.
		bonusStartedAgo(49 * HOUR);
		assertEquals("The crowd wants more!", runLifeGenrator());
		assertTrue(prefs.getBoolean("isBonus", false));
		assertTrue(prefs.getBoolean("isWarning", false));
	}

	@Test
	public void challengesOlderThan48HoursAreNoticedAndCached() {
		Robolectric.buildIntentService(LifeGenrator.class).create();
		createBot("Old challenge", 49, true);
		createBot("New challenge", 1, false);
		// Only the 49-hour-old challenge is noticed; it leaves botsArray and its message goes to
		// notificationText, while the one-hour-old challenge stays cached.
		assertEquals("Old challenge", runLifeGenrator());
		String bots = Utils.readFromFile(CricketMatch.myActivity, "botsArray");
		assertTrue(bots.contains("New challenge"));
		assertFalse(bots.contains("Old challenge"));
		assertTrue(Utils.readFromFile(CricketMatch.myActivity, "notificationText").contains("Beat Old challenge"));
	}

	@Test
	public void noNoticeWhenNotificationsAreOff() {
		// With notices off, neither the stale challenge nor the due bonus posts anything, yet the
		// challenge still reaches notificationText.
		CricketMatch.setNotification(false);
		Robolectric.buildIntentService(LifeGenrator.class).create();
		createBot("Old challenge", 49, false);
		CricketMatch.startDailyBonus(1);
		bonusStartedAgo(25 * HOUR);
		assertNull(runLifeGenrator());
		assertTrue(Utils.readFromFile(CricketMatch.myActivity, "notificationText").contains("Beat Old challenge"));
	}
}

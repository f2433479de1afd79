/*
 * Checks a first start from a clean state. With the counter reset and both files deleted, one
 * start must recreate the files in Configuration.cocosFilePath, call FilesReadyCallback, and
 * schedule LifeGenrator to repeat every minute.
 */
package com.dalsavia.games.cricketmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.dalsavia.games.cricketmatch.filewritter.LeanPlumFiles;
import com.dalsavia.games.cricketmatch.lifegenerator.Configuration;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startCopiesTheFilesTellsTheGameAndSchedulesLives() {
		// Reset along with the deleted files so the copy runs as on a fresh install.
		LeanPlumFiles.currentCount = 0;
		new File("/data/data/com.dalsavia.games.cricketmatch/Stages.json").delete();
		new File("/data/data/com.dalsavia.games.cricketmatch/GameConfig.json").delete();
		CricketMatch game = GameHost.start();

		assertTrue(ShadowCricketMatch.received.containsKey("FilesReadyCallback"));
		assertFalse(Configuration.getInstance().isDebug());
		assertTrue(new File(Configuration.cocosFilePath, "Stages.json").exists());
		assertTrue(new File(Configuration.cocosFilePath, "GameConfig.json").exists());
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		// The repeating alarm from onCreate; its operation must start LifeGenrator.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(LifeGenrator.ONE_MINUTE, alarm.interval);
		assertEquals(LifeGenrator.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}

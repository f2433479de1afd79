/*
 * On create, loads the configuration and stores the life limits. It then starts writing the stages
 * and game-config files, sets up Play billing, replays a push saved while the game was away, and
 * schedules LifeGenrator every minute. Every static entry point posts its work to the UI thread
 * through myActivity, so none may run before onCreate has. Lives and bonus state are kept, mostly
 * encoded, in the "Configaration1" preferences, which LifeGenrator also updates as lives refill.
 */
package com.dalsavia.games.cricketmatch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dalsavia.games.cricketmatch.filewritter.LeanPlumFiles;
import com.dalsavia.games.cricketmatch.lifegenerator.Configuration;
import com.dalsavia.games.cricketmatch.lifegenerator.Encoder;
import com.dalsavia.games.gplay.GPlayPayments;
import com.dalsavia.games.gplay.GPlayProducts;
import com.dalsavia.games.social.impl.Mobius;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

/**
 * The launcher activity. The C++ game calls its static methods through JNI and gets the results
 * through the native callbacks.
 */
public class CricketMatch extends Cocos2dxActivity {
	/**
	 * Set in onCreate; runTask and lifePrefs dereference it, so any static entry point called
	 * before the activity exists throws NullPointerException.
	 */
	public static CricketMatch myActivity;
	/**
	 * Created anew on every onCreate; sendGCMToFBIds reads it inside its UI-thread task.
	 */
	public static Mobius mobius;
	/** The GPlayProducts constant name of the item being bought, such as "SKU_MAN_001". */
	public static String skuid;
	/** In Encoder form; the default serves a process that only the alarm started. */
	public static String maxLifeCount = Encoder.Encode("5");

	/**
	 * Implemented by the native game, with no Java body; onCreate calls newGcm through
	 * runOnGLThread, the thread Cocos2dxActivity renders on.
	 */
	public static native void setFbUserData(String data);
	public static native void setBSBUserData(String data);
	public static native void setGPlusUserData(String data);
	public static native void setFBInAppFriendData(String data);
	public static native void setFBAllFriendData(String data);
	public static native void setFBPickerInvitableFriendData(String data);
	public static native void setFbRequestData(String data);
	public static native void setErrorResponse(String data);
	public static native void newGcm(String data);
	public static native void onConsumed(String skuid);
	public static native void FilesReadyCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate goes first because Cocos2dxActivity builds its GL view there, which
		// runOnGLThread below posts to.
		super.onCreate(savedInstanceState);
		myActivity = this;
		mobius = new Mobius(this);
		Configuration config = Configuration.getInstance();
		config.setConfigrationReady();
		// Replaces the default of five with the configured maximum, still encoded, so getLifes
		// falls back to it while no "Lifes" entry is saved.
		maxLifeCount = Encoder.Encode(config.getMaxLifeCount());
		// Both limits are stored encoded; commit writes them before the alarm set below can first
		// fire.
		getSharedPreferences("Configaration1", MODE_PRIVATE).edit().putString("maxLifeCount", maxLifeCount)
				.putString("maxlifegentime", Encoder.Encode(config.getMaxLifeGenTime())).commit();
		// The stages file first, then the game config; after start both files exist and
		// FilesReadyCallback has reached the game.
		LeanPlumFiles.initateFileWrite(config.getStagesFileName());
		LeanPlumFiles.initateFileWrite(config.getGameConfigName());
		// Setup also consumes purchases still owned from earlier runs without telling the game.
		GPlayPayments.setupGooglePlaybilling(this);

		// readFromFile gives "" when no push was saved, so this branch runs only for a saved one.
		final String notificationText = Utils.readFromFile(this, "notificationText");
		if (!notificationText.equals("")) {
			// newGcm must run on the GL thread; notificationText is final so the runnable can
			// capture it.
			runOnGLThread(new Runnable() {
				public void run() {
					newGcm(notificationText);
				}
			});
			// Emptied right after posting rather than after the runnable runs, which is fine since
			// the runnable holds its own copy; the next start then finds "" and replays nothing.
			Utils.writeToFile(this, "", "notificationText");
		}

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP from now, repeating every minute; the same request code and intent give the
		// same PendingIntent, so each start replaces the earlier alarm instead of adding another.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), LifeGenrator.ONE_MINUTE,
				PendingIntent.getService(this, 0, new Intent(this, LifeGenrator.class), 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GPlayPayments sees each result first; only results it does not claim reach
		// Cocos2dxActivity.
		if (!GPlayPayments.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Called off the UI thread, the caller returns before the task runs and results arrive later
	 * through the native callbacks; on the UI thread runOnUiThread runs the task at once.
	 */
	private static void runTask(Runnable task) {
		myActivity.runOnUiThread(task);
	}

	public static void loginFB() {
		runTask(new FbUserLoader());
	}

	public static void loginBSB() {
		runTask(new BsbUserLoader());
	}

	public static void loginGPlus() {
		runTask(new GPlusUserLoader());
	}

	public static void loadFBInAppFriends() {
		runTask(new FbInAppFriendsLoader());
	}

	public static void loadFBInvitableFriends() {
		runTask(new FbInvitableFriendsLoader());
	}

	public static void showFBPickerFriends() {
		runTask(new FbPickerFriendsLoader());
	}

	public static void sendFBInvite(String messageBody, String ids) {
		runTask(new FbInviteSender(messageBody, ids));
	}

	/**
	 * The bitmap is decoded on the calling thread before posting; decodeFile gives null for a path
	 * it cannot decode.
	 */
	public static void postFBPhoto(String imagePath) {
		runTask(new FbPhotoPoster(BitmapFactory.decodeFile(imagePath)));
	}

	public static void loadFBRequestData() {
		runTask(new FbRequestDataLoader());
	}

	/**
	 * fbRequestIds is a JSON object with an "ids" array, as {"ids": ["req1"]}; an empty array
	 * deletes nothing.
	 */
	public static void deleteFBRequests(String fbRequestIds) {
		runTask(new FbRequestDeleter(fbRequestIds));
	}

	/**
	 * bsbids is a JSON array of ids and messageBody a JSON object; a malformed body sends nothing.
	 */
	public static void sendGCMMessage(String bsbids, String messageBody) {
		runTask(new GcmMessageSender(bsbids, messageBody));
	}

	/**
	 * Looks up the BSB ids for the Facebook ids through mobius, and GcmSendCallback sends to them
	 * once they arrive; one Facebook id may map to several BSB ids. A JSONException while parsing
	 * is only printed, so nothing is sent.
	 */
	public static void sendGCMToFBIds(final String fbids, final String messageBody) {
		runTask(new Runnable() {
			public void run() {
				try {
					mobius.getBSBIdsForFBIds(GcmMessageSender.toList(fbids),
							new GcmSendCallback(GcmMessageSender.toMessage(messageBody)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * skuid is a GPlayProducts constant name; the static field is set before posting, and a paid
	 * purchase reaches onConsumed under this same name, as "SKU_MAN_001". A name that is not a
	 * constant makes valueOf throw IllegalArgumentException on the UI thread.
	 */
	public static void purchaseItem(final String skuid) {
		CricketMatch.skuid = skuid;
		runTask(new Runnable() {
			public void run() {
				// The store sku is the constant's toString, not its name.
				GPlayPayments.purchaseItem(myActivity, GPlayProducts.valueOf(skuid).toString());
			}
		});
	}

	private static SharedPreferences lifePrefs() {
		return myActivity.getSharedPreferences("Configaration1", MODE_PRIVATE);
	}

	/**
	 * Stores the count and the current time, both encoded; LifeGenrator measures the next refill
	 * from this lastlifetime, so every call restarts that wait.
	 */
	public static void setLifes(int lifes) {
		lifePrefs().edit().putString("Lifes", Encoder.Encode(Integer.toString(lifes)))
				.putString("lastlifetime", Encoder.Encode(Long.toString(System.currentTimeMillis()))).commit();
	}

	/**
	 * With no saved count this decodes maxLifeCount, so a new player starts full; parseInt throws
	 * NumberFormatException if the decoded text is not a number.
	 */
	public static int getLifes() {
		return Integer.parseInt(Encoder.Decode(lifePrefs().getString("Lifes", maxLifeCount)));
	}

	public static void startDailyBonus(int intervalDay) {
		// Arms the bonus notice and its warning; calling again overwrites bonusTime and so
		// restarts the interval.
		lifePrefs().edit().putLong("bonusTime", System.currentTimeMillis()).putInt("intervalDay", intervalDay)
				.putBoolean("isBonus", true).putBoolean("isWarning", true).commit();
	}

	/**
	 * Only silences LifeGenrator's notices; stale challenges are still saved to notificationText
	 * for the next start.
	 */
	public static void setNotification(boolean enabled) {
		lifePrefs().edit().putBoolean("notif", enabled).commit();
	}

	/**
	 * Wraps the arguments in a BotName and hands it to LifeGenrator's shared instance, which keeps
	 * the list in the botsArray file. Challenges whose timestamp is more than 48 hours old become
	 * notices. The tests create the LifeGenrator service before calling this.
	 */
	public static void createBot(String sendername, String fbimgurl, String message, String title,
			String collapse_key, String targetscore, String ball, String mapid, String projectid,
			String challengetype, String senderfbid, String from, String mtype, String timestamp,
			String balldiff, String rundiff, String playerlevel, boolean isBot, boolean isWin) {
		LifeGenrator.getInstance().createBotArray(new BotName(sendername, fbimgurl, message, title,
				collapse_key, targetscore, ball, mapid, projectid, challengetype, senderfbid, from, mtype,
				timestamp, balldiff, rundiff, playerlevel, isBot, isWin));
	}
}

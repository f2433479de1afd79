/*
 * Handles each intent as an IntentService in three steps. It turns stored bot entries older than
 * 48 hours into notifications, moves the daily bonus cycle forward, and regenerates at most one
 * life once enough minutes have passed. State lives in the "Configaration1" SharedPreferences and
 * in the botsArray and notificationText files, which are read and rewritten through Utils. The
 * constructor publishes the instance in the static myInstance, which NotificationReceiver uses to
 * edit the bot list. It also fills the static message tables that the daily bonus notification
 * indexes by intervalDay. Every notification is posted under id 1, and only while the "notif"
 * preference is not false.
 */
package com.dalsavia.games.cricketmatch;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalsavia.games.cricketmatch.lifegenerator.Encoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeGenrator extends IntentService {
	/**
	 * Fetches the URL over HTTP and decodes the response body with BitmapFactory. Returns null
	 * when an IOException occurs or the stream cannot be decoded, and disconnects in finally
	 * whenever a connection was opened.
	 */
	public static Bitmap getBitmapFromURL(String strURL)
	{
		Bitmap bitmap=null;
		HttpURLConnection connection = null;
		try {
			URL rUrl = new URL(strURL);
			connection = (HttpURLConnection) rUrl.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        bitmap = BitmapFactory.decodeStream(input);
	        input.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) connection.disconnect();
		}
		return bitmap;
	}
	
	/**
	 * Set by the constructor to the most recently created service and null until one exists.
	 * NotificationReceiver.clearUserFromList does nothing while this is null.
	 */
	public static LifeGenrator myInstance = null;

	public static LifeGenrator getInstance() {
		Log.d("BONUS", "GET INSTANCE");
		return myInstance;

	}

	/**
	 * Posts the fixed ticket notification, which opens CricketMatch when tapped. onHandleIntent
	 * calls it only on the run that fills the last life slot.
	 */
	public void buildNotification() {
		if (getSharedPreferences("Configaration1", Context.MODE_PRIVATE).getBoolean(
				"notif", true)) {
			// Every notification here uses id 1, so each new one replaces whatever the app last
			// showed under that id.
			int NOTIFICATION_ID = 1;
			String msg;
			String title;
	
			NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
			// Request code 0 with flags 0 reuses an existing matching PendingIntent as it is.
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, new Intent(
							getApplicationContext(), CricketMatch.class), 0);
			msg = "You have a ticket. Gear up and game on!";
			title = "Head to the pavillion";
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					getApplicationContext())
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(title)
					.setStyle(
							new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg);
	
			 // setOnlyAlertOnce keeps a replacement under the same id from sounding again while
			 // one is showing, and setAutoCancel dismisses it on tap.
			 mBuilder.setOnlyAlertOnce(true);
			 mBuilder.setAutoCancel(true);
			 mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
	}

	
	public static String[] msgNot,titleNot;
	public static String[] firstMsgNot,firstTitleNot;
	/**
	 * Day 1 (msgID 0) replaces the empty msgNot[0] with the next firstMsgNot entry. That entry is
	 * chosen by "firstMsgCnt", which is advanced and committed each time this branch runs, and wraps
	 * around after the last entry.
	 */
	public void buildNotificationForDailyBonus() {
		SharedPreferences prefs = getSharedPreferences("Configaration1", Context.MODE_PRIVATE);
		if (prefs.getBoolean("notif", true)) {
			  SharedPreferences.Editor editor = prefs.edit();
			int NOTIFICATION_ID = 1;
			String msg;
			String title;
	
			NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, new Intent(
							getApplicationContext(), CricketMatch.class), 0);
			// intervalDay defaults to 1, giving index 0. It must stay within 1..5 to match the
			// five-entry tables the constructor fills, or the lookups throw
			// ArrayIndexOutOfBoundsException.
			int msgID = prefs.getInt("intervalDay", 1)-1;
			msg = msgNot[msgID];
			title = titleNot[msgID];
			
			if(msgID==0)
			{
				
				msg = firstMsgNot[prefs.getInt("firstMsgCnt", 0)];
				title = firstTitleNot[prefs.getInt("firstMsgCnt", 0)];
				// Example with five entries: a count of 4 becomes (4+1)%5 = 0.
				editor.putInt("firstMsgCnt", (prefs.getInt("firstMsgCnt", 0)+1) % firstMsgNot.length);
				editor.commit();
			}
			
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					getApplicationContext())
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(title)
					.setStyle(
							new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg);
	
			 mBuilder.setOnlyAlertOnce(true);
			 mBuilder.setAutoCancel(true);
			 mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
	}

	/**
	 * Posts the fixed expiry reminder. dailyBonusStuff cancels id 1 first and calls this once per
	 * warning window, guarded by isWarning.
	 */
	public void buildNotificationForWarnDailyBonus() {
		SharedPreferences prefs = getSharedPreferences("Configaration1", Context.MODE_PRIVATE);
		if (prefs.getBoolean("notif", true)) {
			int NOTIFICATION_ID = 1;
			String msg;
			String title;
	
			NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, new Intent(
							getApplicationContext(), CricketMatch.class), 0);
			
			 msg="Your daily bonus is about to expire. Collect it now!";
				title =  "Daily Bonus Reminder";
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					getApplicationContext())
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(title)
					.setStyle(
							new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg);
	
			 mBuilder.setOnlyAlertOnce(true);
			 mBuilder.setAutoCancel(true);
			 mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
	}

	/**
	 * Removes whatever is shown under id 1, including a push posted by NotificationReceiver, which
	 * uses the same id.
	 */
	public void cancelNotification() {
		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int NOTIFICATION_ID = 1;

		mNotificationManager.cancel(NOTIFICATION_ID);
	}

	/**
	 * Publishes this instance as myInstance and refills the static message tables on every
	 * construction. msgNot[0] is left empty because day-1 text comes from firstMsgNot.
	 */
	public LifeGenrator() {
		super("LifeGenerator");
		Log.d("in lifeGen", "constructor");
		myInstance = this;
		
		msgNot = new String[5];
		
		firstMsgNot = new String[5];
		firstTitleNot = new String[5];
		
		firstMsgNot[0] = "The team needs some big hitting! Play now!";
		firstMsgNot[1] = "Entertain them by smashing some sixes in Cricket Rockstar!";
		firstMsgNot[2] = "Guide your team to a victorious chase!";
		firstMsgNot[3] = "The team needs your batting heroics.Play now.";
		firstMsgNot[4] = "Cricket Rockstar needs a batting hero.";
		
		firstTitleNot[0] = "Tension is mounting!";
		firstTitleNot[1] = "The crowd wants more!";
		firstTitleNot[2] = "Slog Overs in Cricket Rockstar!";
		firstTitleNot[3] = "You're up next!";
		firstTitleNot[4] = "Pad up, captain!";
		
		msgNot[0] = "";
		msgNot[1] = "Hurry up and collect your mystery gift now!";
		msgNot[2] = "A special gift for being a dependable player. Claim now";
		msgNot[3] = "Determination brings rewards. Claim yours now!";
		msgNot[4] = "Your dedication has paid off! Claim your reward now.";
		
		
		titleNot = new String[5];
		titleNot[0] = "Daily Bonus Time";
		titleNot[1] = "It`s Bonus Time";
		titleNot[2] = "Special Bonus";
		titleNot[3] = "Ultra Bonus!";
		titleNot[4] = "Super-Mega-Ultra Bonus!";
				
				
				
		Log.d("BONUS", "CONSTRUCTOR CALLED");
	}

	/**
	 * Milliseconds: ONE_MINUTE is 60,000 and ONE_DAY is 86,400,000.
	 */
	public static final long ONE_MINUTE = 1000 * 60;
	public static final long ONE_DAY = 1000 * 60 * 60 * 24;
	
	/**
	 * Windows are measured from bonusTime. The bonus notification can fire from 24 h up to 47.5 h
	 * (48 h buffer minus the 30 min warning), and the reminder from 47.5 h up to 48 h. At 48 h or
	 * more the cycle resets. These fields are not final, so changing one at runtime shifts every
	 * window.
	 */
	public static long DAILY_BONUS_TIMER = ONE_DAY;
	
	public static long DAILY_BONUS_BUFFER_TIMER =  DAILY_BONUS_TIMER*2;
	
	public static long DAILY_BONUS_WARNING_TIMER = ONE_MINUTE * 30;  // Show Warning msg for 30 min
	
	public static boolean shouldNotifyDailyBonus = false;

	/**
	 * The three steps are independent and run in this order each time; the life step adds at most
	 * one life per intent.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		processBots();
		dailyBonusStuff();
		Log.d("Life gen happening", "sure");
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		long currentTime = System.currentTimeMillis();
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		SharedPreferences prefs = getSharedPreferences("Configaration1", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Values are stored as strings written through Encoder.Encode and read through
		// Encoder.Decode. maxlifegentime is in minutes, and Integer.parseInt throws if a decoded
		// value is not numeric.
		String enCodedMaxLifeTime = prefs.getString("maxlifegentime",
				"MjA=");
		int maxLifeTime = Integer.parseInt(Encoder
				.Decode(enCodedMaxLifeTime));
		// With no stored lastlifetime the default decodes to 0, so the first run sees a huge gap
		// and regenerates at once. Even then, the minutes since the epoch fit in the int cast
		// below.
		String defaultLastLifeTime = Encoder.Encode(Long.toString(0));

		String enCodedlastLifeTime = prefs.getString("lastlifetime",
				defaultLastLifeTime);

		long lastLifeTime = Long.parseLong(Encoder
				.Decode(enCodedlastLifeTime));

		String defaultDay = Encoder.Encode(Integer.toString(dayOfMonth - 1));
		String enCodedDay = prefs.getString("dayofmonth", defaultDay);
		String day = Encoder.Decode(enCodedDay);

		String EncodedMaxLifeCount = prefs.getString("maxLifeCount", CricketMatch.maxLifeCount);
		int maxLifeCount = Integer.parseInt(Encoder.Decode(EncodedMaxLifeCount));
		
		// Example with a stored limit of 15: a last life 16 minutes ago gives minDiff 16 > 15, so
		// one life is added and lastlifetime moves to now. At exactly 15 minutes nothing happens,
		// because the test is strict.
		long diff = currentTime - lastLifeTime;
		int minDiff = (int) (diff / ONE_MINUTE);
		if (minDiff > maxLifeTime) {
			String encodedLifes = prefs.getString("Lifes", CricketMatch.maxLifeCount);
			int life = Integer.parseInt(Encoder.Decode(encodedLifes));
			// lastlifetime advances only when a life is added. While lives are full the old time
			// stays, so the first run after a life is spent can add one immediately.
			if (life < maxLifeCount) {
				life++;
				editor.putString("lastlifetime",
						Encoder.Encode(Long.toString(currentTime)));

				editor.putString("Lifes", Encoder.Encode(Integer.toString(life)));
				editor.putString("dayofmonth",
						Encoder.Encode(Integer.toString(dayOfMonth)));
				editor.commit();
				// Fires only on the call that reaches the maximum, not on later calls while lives
				// are already full.
				if (life == maxLifeCount)
					buildNotification();
			}
		}

	}

	/**
	 * Records the bot in notificationText even when the "notif" preference suppresses the
	 * notification. The title and message come from the bot's own fields.
	 */
	public void sendBotNotification(BotName bot) {
		cacheNotificationData(this, bot);
		SharedPreferences prefs = getSharedPreferences("Configaration1", Context.MODE_PRIVATE);
		
		if (prefs.getBoolean("notif", true)) {
			int NOTIFICATION_ID = 1;
			String msg;
			String title;
	
			NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, new Intent(
							getApplicationContext(), CricketMatch.class), 0);
			
			msg = bot.message;
			title = bot.title;
			
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					getApplicationContext())
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(title)
					.setStyle(
							new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg);
	
			 mBuilder.setOnlyAlertOnce(true);
			 mBuilder.setAutoCancel(true);
			 mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
	}

	/**
	 * Appends the Gson JSON of bot to the array stored in notificationText and rewrites the file.
	 * If the stored text is not a valid JSON array, the error is logged and the file is replaced
	 * by an array holding only this bot.
	 */
	private void cacheNotificationData(Context context, BotName bot) {
		String prevString = Utils.readFromFile(context, "notificationText");
		JSONArray notificationContent = new JSONArray();
		if (prevString != null && !prevString.equals("")) {
			Log.d("NotificationText", "prev notificationContent : "
					+ prevString);
			try {
				notificationContent = new JSONArray(prevString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			notificationContent
					.put(new JSONObject(new GsonBuilder().create().toJson(bot)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("NotificationText",
				"bundle.toString : "
						+ new GsonBuilder().create().toJson(bot));
		Log.d("NotificationText",
				"new notificationContent : " + notificationContent.toString());
		Utils.writeToFile(context, notificationContent.toString(),
				"notificationText");
	}

	/**
	 * Same append-and-rewrite as cacheNotificationData, but on the botsArray file. Unreadable
	 * stored content is likewise replaced by a one-element array.
	 */
	public void createBotArray(BotName bot) {
		String prevString = Utils.readFromFile(this, "botsArray");
		JSONArray bots = new JSONArray();
		if (prevString != null && !prevString.equals("")) {
			Log.d("createBotArray", "prev botsarray : " + prevString);
			try {
				bots = new JSONArray(prevString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			bots.put(new JSONObject(new GsonBuilder().create().toJson(bot)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("NotificationText",
				"bundle.toString : "
						+ new GsonBuilder().create().toJson(bot));
		Log.d("NotificationText", "new notificationContent : " + bots.toString());
		Utils.writeToFile(this, bots.toString(), "botsArray");
	}

	/**
	 * Overwrites botsArray with exactly the given list, so an empty list writes "[]". If any
	 * element fails to convert, the JSONException skips the write and the file keeps its old
	 * content.
	 */
	public void clearBotFromList(ArrayList<BotName> list) {
		JSONArray bots = new JSONArray();

		try {
			for (int i = 0; i < list.size(); i++) {
				bots.put(new JSONObject(new GsonBuilder().create().toJson(list
						.get(i))));
			}
			Utils.writeToFile(this, bots.toString(), "botsArray");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deserialises botsArray with Gson. A missing or empty file, or a parse failure before
	 * assignment, yields an empty list.
	 */
	public ArrayList<BotName> getBotArray() {
		ArrayList<BotName> botList = new ArrayList<BotName>();
		String botsString = Utils.readFromFile(this, "botsArray");
		if (botsString != null && !botsString.equals("")) {
			Log.d("createBotArray", "prev botsarray : " + botsString);
			try {
				Log.d("createBotArray", "bots list creation");
				Type listType = new TypeToken<ArrayList<BotName>>() {
				}.getType();
				botList = new Gson().fromJson(botsString,
						listType);
				Log.d("createBotArray", "bots list creation ,bot list size : "
						+ botList.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return botList;

	}

	/**
	 * Sends and drops each entry whose timestamp is more than 48 hours old, rewriting the file
	 * after every removal. timestamp must parse as a long in milliseconds, or
	 * NumberFormatException ends the pass.
	 */
	public void processBots() {
		ArrayList<BotName> botlist = getBotArray();
		Log.d("processbots",
				"in process bots the bot size is : " + botlist.size());
		for (int i = 0; i < botlist.size(); i++) {
			Log.d("processbots bot: ", botlist.get(i).toString());
			long time = Long.parseLong(botlist.get(i).timestamp);
			long currentTime = System.currentTimeMillis();
			long timeDiffInSeconds = (currentTime - time) / 1000;
			// The factor is about 1/3600, turning seconds into hours. 49 hours is 176,400 s,
			// giving about 49.0, which passes the > 48 test.
			double timeDiffinHours = timeDiffInSeconds * 0.000277777778;

			Log.d("processbots", "timediffinhours" + timeDiffinHours);

			if (timeDiffinHours > 48 && botlist.get(i).isBot) {
				sendBotNotification(botlist.get(i));
				// i-- makes the loop revisit this index, which now holds the element that followed
				// the removed one.
				botlist.remove(i--);
				clearBotFromList(botlist);
			} else if (timeDiffinHours > 48) {
				sendBotNotification(botlist.get(i));
				botlist.remove(i--);
				clearBotFromList(botlist);
			}

		}
	}

	/**
	 * Acts on the time elapsed since bonusTime. isBonus and isWarning make each notification fire
	 * once per cycle. Example: 30 h elapsed with isBonus true falls in the first window, so the
	 * bonus notification is posted and isBonus is cleared.
	 */
	public void dailyBonusStuff() {
		SharedPreferences prefs = getSharedPreferences("Configaration1", Context.MODE_PRIVATE);
		
		long startTime = prefs.getLong("bonusTime", 0);
		long currentTime = System.currentTimeMillis();
		long timeDiffTimeStamp = currentTime - startTime;
		
		// No bonus timer running
		if(startTime == 0)
		{
			return;
		}
		
		if (timeDiffTimeStamp >= DAILY_BONUS_TIMER && 
			timeDiffTimeStamp < (DAILY_BONUS_BUFFER_TIMER - DAILY_BONUS_WARNING_TIMER) ) {
		
			Log.d("BONUS", "Daily Bonus Notification:: "+prefs.getBoolean("isBonus", false));
			if(prefs.getBoolean("isBonus", false))
			{
				
				Log.d("BONUS", "Daily Bonus Notification CREATED");
				buildNotificationForDailyBonus();
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isBonus", false);
				editor.commit();
				
				Log.d("BONUS", "After NoTifi isBonus:: "+prefs.getBoolean("isBonus", false));
			}
		} 
		else if( timeDiffTimeStamp >= (DAILY_BONUS_BUFFER_TIMER - DAILY_BONUS_WARNING_TIMER) &&
				 timeDiffTimeStamp < DAILY_BONUS_BUFFER_TIMER)
		
		{ 
			Log.d("BONUS", "Warning MSG>>>>>>>>>>><<<<<<<<<<");
			if(prefs.getBoolean("isWarning", false))
			{
				cancelNotification();   // Cancel old notification
				Log.d("BONUS", "Warning MSG CANCELLED<<<<<<<<<>>>>>>>>");
				buildNotificationForWarnDailyBonus();  //  Issued Once
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isWarning", false);
				editor.commit();
			}
		
		}
		else if(timeDiffTimeStamp >= DAILY_BONUS_BUFFER_TIMER )
		{
			Log.d("BONUS", "Daily Bonus TIME OVER>>>>>>>>>>>>>>>>>>>>>>>>");
		
			// Resets intervalDay to 1 and re-arms both flags. The value committed for bonusTime is
			// 0, because the last put wins, so later runs return at the startTime check until
			// bonusTime is set to a nonzero value.
			SharedPreferences.Editor editor = prefs.edit();
			
			
			long newStartTime = System.currentTimeMillis();
			editor.putInt("intervalDay",1);
			
			editor.putLong("bonusTime", newStartTime);
			editor.putBoolean("isBonus", true);
			editor.putBoolean("isWarning", true);
			editor.putLong("bonusTime", 0);
			editor.commit();
		
			// Cancel old notification
    		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    		int NOTIFICATION_ID = 1;

    		mNotificationManager.cancel(NOTIFICATION_ID);
    		
    		// With intervalDay now 1, this posts a day-1 text from firstMsgNot and advances
    		// firstMsgCnt.
    		buildNotificationForDailyBonus();   // Issued Once
		}

	}
}

/*
 * Handles an incoming push broadcast whose payload is the intent extras, turned into a JSON string
 * by Utils.getStringFromBundle. It first removes any matching non-bot entry from the LifeGenrator
 * bot list. If the app is running, it hands the payload to CricketMatch.newGcm on the GL thread as
 * a one-element JSON array. Otherwise it appends the payload to the notificationText file, which
 * LifeGenrator also writes, and posts a system notification under id 1.
 */
package com.dalsavia.games.cricketmatch;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive so that buildNotification can read the current context and extras; it
     * must not run before them.
     */
    private Context context;
    private Intent intent;
    @Override
    public void onReceive(Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
        Log.d("GCMService", "Notification arrived!!");
        
        //clear this player from team player or opp player if challenge is removed
        clearNotificationForChallangePlayed(Utils.getStringFromBundle(intent.getExtras()));
        
        // If the payload is not valid JSON, the array stays empty and "[]" is still forwarded.
        if(Utils.isAppRunning(context)) {
            JSONArray notificationContent = new JSONArray();
            try {
                notificationContent.put(new JSONObject(Utils.getStringFromBundle(intent.getExtras())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String json = notificationContent.toString();
            Log.d("Notification data", notificationContent.toString());
            // When no activity is registered, the payload is dropped: it is neither forwarded nor
            // cached.
            if(CricketMatch.myActivity != null) {
                CricketMatch.myActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        CricketMatch.newGcm(json);
                    }
                });
            }
        } else {
            //cache notification data
            cacheNotificationData(context, intent);

            //push notification now
            buildNotification();
        }

    }

    

    /**
     * Both fbimgurl and timestamp must be present. If either is missing or the data is not JSON,
     * the JSONException is logged and nothing is removed.
     */
    private void clearNotificationForChallangePlayed(String notificationData) {
    	if(notificationData!=null)
    	{
    		try {
    		JSONObject notification = new JSONObject(notificationData);
			String fbUrl = notification.getString("fbimgurl");
			String timestamp = notification.getString("timestamp");
			
			Log.d("in notification recive ", "the fburl is :"+ fbUrl);
			Log.d("in notification recive", "the timestamp is : "+ timestamp);
			
			clearUserFromList(fbUrl, timestamp);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	
    }

    /**
     * Does nothing unless a LifeGenrator instance exists. An entry is removed when it is not a
     * bot, its fbimgurl equals fbUrl and its collapse_key equals timestamp, both compared ignoring
     * case. The file is rewritten after each removal.
     */
    public static void clearUserFromList(String fbUrl, String timestamp) {
    	if(LifeGenrator.myInstance!=null)
    	{
    		ArrayList<BotName> botlist = LifeGenrator.myInstance.getBotArray();
    		for(int i=0 ;i<botlist.size();i++)
    		{
    			BotName bot = botlist.get(i);
    			if(!bot.isBot)
    			{
    				if(bot.fbimgurl.equalsIgnoreCase(fbUrl))
    				if(bot.collapse_key.equalsIgnoreCase(timestamp))
    				{
    		    		Log.d("in notification reciver", "removing player  :"+ bot.toString());
    					// i-- revisits this index, which now holds the next entry, so adjacent
    					// matches are removed too.
    					botlist.remove(i--);
    					LifeGenrator.myInstance.clearBotFromList(botlist);
    				}
    			}
    		}
    	}
	}

    /**
     * An unreadable stored file is replaced by an array holding only this payload. An unparsable
     * payload leaves the existing array unchanged, though the file is still rewritten.
     */
    private void cacheNotificationData(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String prevString = Utils.readFromFile(context,"notificationText");
            JSONArray notificationContent = new JSONArray();
            if(prevString != null && !prevString.equals("")) {
                Log.d("NotificationText", "prev notificationContent : " + prevString);
                try {
                    notificationContent = new JSONArray(prevString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                notificationContent.put(new JSONObject(Utils.getStringFromBundle(bundle)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("NotificationText", "bundle.toString : " + Utils.getStringFromBundle(bundle));
            Log.d("NotificationText", "new notificationContent : " + notificationContent.toString());
            Utils.writeToFile(context,notificationContent.toString(),"notificationText");
    }

    // Put the message into a notification and post it.
    private void buildNotification() {
    	// Uses the extras' title and message strings with the default notification sound. The
    	// extras are copied onto the launch intent so CricketMatch receives the payload, and
    	// FLAG_UPDATE_CURRENT puts the latest extras into an existing matching PendingIntent.
    	if (context.getSharedPreferences("Configaration1", Context.MODE_PRIVATE).getBoolean("notif", true)) {
    		Bundle bundle = intent.getExtras();
    		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    		NotificationCompat.Builder mBuilder =
    				new NotificationCompat.Builder(context)
    		.setSmallIcon(R.drawable.icon)
    		.setSound(notification)
    		.setContentTitle(bundle.getString("title"))
    		.setContentText(bundle.getString("message"));
    		mBuilder.setAutoCancel(true);
    		Intent resultIntent = new Intent(context, CricketMatch.class);
    		resultIntent.putExtras(bundle);
    		PendingIntent resultPendingIntent =
    				PendingIntent.getActivity(
    						context,
    						0,
    						resultIntent,
    						PendingIntent.FLAG_UPDATE_CURRENT
    						);
    		mBuilder.setContentIntent(resultPendingIntent);

    		// Id 1 is shared with LifeGenrator's notifications, so a push replaces any bonus or
    		// life notification, and the reverse.
    		int mNotificationId = 1;
    		NotificationManager mNotifyMgr =
    				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    		mNotifyMgr.notify(mNotificationId, mBuilder.build());
    	}
    }

}

/*
 * Reports an install in the background. It hashes a generated key, prefixes the device id with
 * "IMEI|", and sends the game id, key hash, device id and the base64-encoded UTM URL through
 * InstallactivityApi. The handler is told of success only when the response string reads as true.
 */
package com.dalsavia.games.install;

import android.content.Context;
import android.os.AsyncTask;

import com.dalsavia.games.client.InstallactivityApi;
import com.dalsavia.games.social.exceptions.IncompleteConfigException;
import com.dalsavia.games.social.impl.ConfigVariable;
import com.dalsavia.games.social.util.ConfigManager;
import com.dalsavia.games.social.util.Logger;
import com.dalsavia.games.util.ApiHelper;
import com.wordnik.swagger.ApiException;

import java.io.UnsupportedEncodingException;

public class InstallTracker extends AsyncTask<String, Void, Boolean>  implements IInstallTracker {

	private Context ctx;
	private String keyHash;
	private InstallTrackerHandler handler;
	private String result;

	public InstallTracker(Context ctx, InstallTrackerHandler handler) {
		this.ctx = ctx;
		this.handler = handler;
	}

	@Override
	protected Boolean doInBackground(String... params) {

		ApiHelper apiHelper = new ApiHelper();
		// A UTM URL must be passed to execute, or this throws.
		String utm_url = params[0];
		
		try {
			String key = ApiHelper.generateKey(ctx);
			String deviceId = apiHelper.getIMEIId(ctx);
			try {
				// If the encoding fails, keyHash stays null and the request is still sent.
				keyHash = apiHelper.hash(key);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			deviceId = "IMEI|" + deviceId;
			InstallactivityApi installactivityApi = new InstallactivityApi();
			installactivityApi.setBasePath(ConfigManager.getString(ctx,
					ConfigVariable.STORE_BASEPATH));
			result = installactivityApi.installStatsUpdate(
							ConfigManager.getString(ctx, ConfigVariable.GAME_ID),
							keyHash, deviceId, ApiHelper.encodeBase64(utm_url));
			Logger.logv("result", "result"+result);

		} catch (IncompleteConfigException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
	
		// Boolean.valueOf accepts "true" in any case. A null result, left by a config or API
		// error, reports failure.
		if(Boolean.valueOf(result))
		{
			// Handler callbacks run on the background thread, not in onPostExecute.
			handler.onResponseSuccess();
		} else {
			handler.onResponseFailed();
		}
		return null;
	}

	

}

// Stand-in for the maker's social SDK (Facebook, Google+ and BSB sign-in, the game's server): it
// answers at once, on the caller's thread, from one account read from a JSON file: the path in the
// system property "mobius.account", else stubs/mobius-account.json. No readable file, no account.
package com.dalsavia.games.social.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalsavia.games.social.impl.facebook.FacebookScope;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mobius {
	private JSONObject account = new JSONObject();
	private final Set<SocialNetwork> signedIn = EnumSet.noneOf(SocialNetwork.class);

	/**
	 * The context is not used. The account comes from the file, and a missing or unreadable file
	 * is only printed, which leaves an empty account, so every sign-in fails.
	 */
	public Mobius(Context context) {
		File file = new File(System.getProperty("mobius.account", "stubs/mobius-account.json"));
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			in.read(data);
			in.close();
			account = new JSONObject(new String(data, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void login(SocialNetwork network, String user, SocialNetworkListener listener) {
		if (account.has(user)) {
			signedIn.add(network);
			listener.onLogin(network, LoginStatus.SUCCESS, null);
		} else {
			listener.onLogin(network, LoginStatus.FAILED, new Exception("The account has no " + user));
		}
	}

	/**
	 * The scopes are ignored here: sign-in succeeds whenever the account has fbUser, whatever
	 * permissions were asked for.
	 */
	public void doFBLogin(List<FacebookScope> scopes, SocialNetworkListener listener) {
		login(SocialNetwork.FACEBOOK, "fbUser", listener);
	}

	public void doBSBLogin(SocialNetworkListener listener) {
		login(SocialNetwork.BSB, "bsbUser", listener);
	}

	public void doGPlusLogin(SocialNetworkListener listener) {
		login(SocialNetwork.GOOGLE_PLUS, "gplusUser", listener);
	}

	public boolean isFBSignedIn() {
		return signedIn.contains(SocialNetwork.FACEBOOK);
	}

	private static void respond(MobiusResponseCallback callback, Object... keysAndValues) {
		JSONObject data = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				data.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		callback.onCompleted(new MobiusResponse(MobiusResponse.ResponseStatus.SUCCESS, data));
	}

	private boolean refused(SocialNetwork network, MobiusResponseCallback callback) {
		if (!signedIn.contains(network)) {
			JSONObject data = new JSONObject();
			try {
				data.put("error", "Not signed in to " + network);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			callback.onCompleted(new MobiusResponse(MobiusResponse.ResponseStatus.FAILURE, data));
		}
		return !signedIn.contains(network);
	}

	private void user(SocialNetwork network, String key, MobiusResponseCallback callback) {
		if (!refused(network, callback)) {
			callback.onCompleted(new MobiusResponse(MobiusResponse.ResponseStatus.SUCCESS, account.optJSONObject(key)));
		}
	}

	public void getFBUserAsync(MobiusResponseCallback callback) {
		user(SocialNetwork.FACEBOOK, "fbUser", callback);
	}

	public void getBSBUserAsync(MobiusResponseCallback callback) {
		user(SocialNetwork.BSB, "bsbUser", callback);
	}

	public void getGPlusUser(MobiusResponseCallback callback) {
		user(SocialNetwork.GOOGLE_PLUS, "gplusUser", callback);
	}

	private JSONArray list(String key) {
		JSONArray list = account.optJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			try {
				account.put(key, list);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	private void listed(String key, MobiusResponseCallback callback) {
		if (!refused(SocialNetwork.FACEBOOK, callback)) {
			respond(callback, "data", list(key));
		}
	}

	public void getFBInAppFriendsAsync(MobiusResponseCallback callback) {
		listed("inAppFriends", callback);
	}

	public void getFBInvitableFriendsAsync(MobiusResponseCallback callback) {
		listed("invitableFriends", callback);
	}

	public void getAllFBRequestData(MobiusResponseCallback callback) {
		listed("requests", callback);
	}

	/**
	 * No dialog is shown and title is ignored: the first max invitable friends come back as if
	 * picked, so max 2 of 5 gives the first 2, and max 0 gives an empty list.
	 */
	public void getInvitableFacebookPickerDialog(int max, String title, MobiusResponseCallback callback) {
		if (!refused(SocialNetwork.FACEBOOK, callback)) {
			JSONArray invitable = list("invitableFriends");
			JSONArray picked = new JSONArray();
			for (int i = 0; i < invitable.length() && i < max; i++) {
				picked.put(invitable.opt(i));
			}
			respond(callback, "data", picked);
		}
	}

	public void sendFBRequest(Bundle params, MobiusResponseCallback callback) {
		if (!refused(SocialNetwork.FACEBOOK, callback)) {
			respond(callback, "request", UUID.randomUUID().toString(),
					"to", new JSONArray(Arrays.asList(params.getString("to", "").split(","))));
		}
	}

	public void deleteFBRequest(List<String> requestIds, MobiusResponseCallback callback) {
		JSONArray requests = list("requests");
		JSONArray deleted = new JSONArray();
		for (int i = requests.length() - 1; i >= 0; i--) {
			String id = requests.optJSONObject(i).optString("id");
			if (requestIds.contains(id)) {
				requests.remove(i);
				deleted.put(id);
			}
		}
		respond(callback, "deleted", deleted);
	}

	public void fbPostImage(Bitmap image, String link, MobiusResponseCallback callback) {
		if (!refused(SocialNetwork.FACEBOOK, callback)) {
			respond(callback, "id", UUID.randomUUID().toString(), "link", link,
					"width", image.getWidth(), "height", image.getHeight());
		}
	}

	public void sendGCMMessage(List<String> ids, Map message, MobiusResponseCallback callback) {
		respond(callback, "to", new JSONArray(ids), "message", new JSONObject(message));
	}

	public void getBSBIdsForFBIds(List<String> fbIds, MobiusResponseCallback callback) {
		JSONObject bsbIds = account.optJSONObject("bsbIds");
		JSONObject found = new JSONObject();
		for (String fbId : fbIds) {
			if (bsbIds != null && bsbIds.has(fbId)) {
				try {
					found.put(fbId, bsbIds.getJSONArray(fbId));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		respond(callback, "data", found);
	}
}

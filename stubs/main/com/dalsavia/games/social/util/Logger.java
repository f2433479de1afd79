// Stand-in for the maker's social SDK: its logger, on android.util.Log.
package com.dalsavia.games.social.util;

import android.util.Log;

public class Logger {
	public static void logv(String tag, String message) {
		Log.v(tag, message);
	}
}

// Stand-in for the maker's social SDK: reads a setting from the app's string resource of its name.
package com.dalsavia.games.social.util;

import android.content.Context;

import com.dalsavia.games.social.exceptions.IncompleteConfigException;
import com.dalsavia.games.social.impl.ConfigVariable;

public class ConfigManager {
	public static String getString(Context context, ConfigVariable variable) throws IncompleteConfigException {
		int resId = context.getResources().getIdentifier(variable.name(), "string", context.getPackageName());
		if (resId == 0) {
			throw new IncompleteConfigException("No string resource " + variable.name());
		}
		return context.getString(resId);
	}
}

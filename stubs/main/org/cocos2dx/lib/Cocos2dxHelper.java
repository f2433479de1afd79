// Stand-in for the cocos2d-x engine's helper (not rebuilt): it only keeps the package name.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static String packageName;

	public static void init(Activity activity) {
		packageName = activity.getApplicationInfo().packageName;
	}

	public static String getCocos2dxPackageName() {
		return packageName;
	}
}

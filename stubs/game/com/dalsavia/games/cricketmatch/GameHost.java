// The host that starts the game under Robolectric, as a device would: it sets the device's clock
// and ANDROID_ID, makes the app's data directory, starts CricketMatch and runs the GL thread's
// tasks. Each "game <- ..." line is a callback that reached the game's C++ side (ShadowCricketMatch).
package com.dalsavia.games.cricketmatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	public static CricketMatch start() {
		ShadowCricketMatch.received.clear();
		// The device's clock, which CricketMatch reads under Robolectric, set to this machine's.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a7b3d4f60");
		new File("/data/data/com.dalsavia.games.cricketmatch/").mkdirs();
		CricketMatch game = Robolectric.buildActivity(CricketMatch.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	@Test
	public void run() {
		start();
	}
}

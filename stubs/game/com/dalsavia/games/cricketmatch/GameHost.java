// The host that starts the game under Robolectric, as a device would: it makes the app's data
// directory, starts CricketMatch and runs the GL thread's tasks. Each "game <- ..." line is a
// callback that reached the game's C++ side (ShadowCricketMatch).
package com.dalsavia.games.cricketmatch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	public static CricketMatch start() {
		ShadowCricketMatch.received.clear();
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

package com.chartboost.sdk;

/**
 * This class describes the various named locations.
 */
public interface CBLocation {
    /** Achievements Location */
    public static final String CBLocationAchievements = "Achievements";

    /** Game Over Location */
    public static final String CBLocationGameOver = "Game Over";

    /** Game Screen Location */
    public static final String CBLocationGameScreen = "Game Screen";

    /** Home Screen Location */
    public static final String CBLocationHomeScreen = "Home Screen";

    /** IAP Store Location */
    public static final String CBLocationIAPStore = "IAP Store";

    /** Item Store Location */
    public static final String CBLocationItemStore = "Item Store";

    /** Leaderboard Location */
    public static final String CBLocationLeaderBoard = "Leaderboard";

    /** Level Complete Location */
    public static final String CBLocationLevelComplete = "Level Complete";

    /** Level Start Location */
    public static final String CBLocationLevelStart = "Level Start";

    /** Main Menu Location */
    public static final String CBLocationMainMenu = "Main Menu";

    /** Pause Location */
    public static final String CBLocationPause = "Pause";

    /** Quests Location */
    public static final String CBLocationQuests = "Quests";

    /** Quit Location */
    public static final String CBLocationQuit = "Quit";

    /** Settings Location */
    public static final String CBLocationSettings = "Settings";

    /** Startup Location */
    public static final String CBLocationStartup = "Startup";

    /** Turn Complete Location */
    public static final String CBLocationTurnComplete = "Turn Complete";
}

package com.dalsavia.games.cricketmatch;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

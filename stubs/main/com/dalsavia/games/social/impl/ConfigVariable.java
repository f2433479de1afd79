// Stand-in for the maker's social SDK: settings that ConfigManager reads from string resources of
// the same name.
package com.dalsavia.games.social.impl;

public enum ConfigVariable { STORE_BASEPATH, GAME_ID }

// Stand-in for the maker's social SDK: Facebook permissions asked for at sign-in.
package com.dalsavia.games.social.impl.facebook;

public enum FacebookScope { FB_USER_FRIENDS, FB_FRIENDS_ABOUT_ME }

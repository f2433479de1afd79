// Stand-in for the maker's social SDK: the networks it signs in to.
package com.dalsavia.games.social.impl;

public enum SocialNetwork { FACEBOOK, BSB, GOOGLE_PLUS }

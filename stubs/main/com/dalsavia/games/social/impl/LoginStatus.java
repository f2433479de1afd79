// Stand-in for the maker's social SDK: the outcome of a sign-in.
package com.dalsavia.games.social.impl;

public enum LoginStatus { SUCCESS, FAILED }

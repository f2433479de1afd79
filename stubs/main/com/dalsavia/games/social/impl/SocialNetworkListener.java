// Stand-in for the maker's social SDK: receives the outcome of a sign-in.
package com.dalsavia.games.social.impl;

public interface SocialNetworkListener {
	void onLogin(SocialNetwork network, LoginStatus status, Exception exception);
}

// Stand-in for the maker's social SDK: receives a Mobius answer.
package com.dalsavia.games.social.impl;

public interface MobiusResponseCallback {
	void onCompleted(MobiusResponse response);
}

// Stand-in for the maker's social SDK: one answer of the Mobius stand-in.
package com.dalsavia.games.social.impl;

import org.json.JSONObject;

public class MobiusResponse {
	public enum ResponseStatus { SUCCESS, FAILURE }

	private final ResponseStatus status;
	private final JSONObject data;

	public MobiusResponse(ResponseStatus status, JSONObject data) {
		this.status = status;
		this.data = data;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public JSONObject getData() {
		return data;
	}
}

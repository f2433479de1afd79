// Stand-in for the store server's client: it checks an install report as the server would and
// answers "true", or refuses it with code 400. It sends nothing over the network.
package com.dalsavia.games.client;

import com.wordnik.swagger.ApiException;

public class InstallactivityApi {
	private String basePath;

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public String installStatsUpdate(String gameId, String keyHash, String deviceId, String utm) throws ApiException {
		for (String value : new String[] { basePath, gameId, keyHash, deviceId, utm }) {
			if (value == null || value.trim().isEmpty()) {
				throw new ApiException(400, "An install report needs every value");
			}
		}
		if (!utm.trim().matches("[A-Za-z0-9+/\\s]+={0,2}")) {
			throw new ApiException(400, "utm is not Base64");
		}
		return "true";
	}
}

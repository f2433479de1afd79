// Stand-in for the store server's client: the ids a GCM message goes to.
package com.dalsavia.games.client.model;

import java.util.List;

public class MessagingKey {
	private List bsbKey;

	public void setBsbKey(List bsbKey) {
		this.bsbKey = bsbKey;
	}
}

// Stand-in for Google Play billing: the store's price of one item.
package com.dalsavia.games.gplay.utils;

public class SkuDetails {
	private final String price;

	SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}

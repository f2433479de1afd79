/*
 * Lists the fifteen in-app product SKUs. toString returns the store SKU string instead of the
 * constant name, and getAllProducts gives those strings in declaration order.
 */
package com.dalsavia.games.gplay;

import java.util.ArrayList;
import java.util.List;

public enum GPlayProducts {

	SKU_MAN_001("sku_cm_power_1"),
	SKU_MAN_002("sku_cm_power_2"),
	SKU_MAN_003("sku_cm_power_3"),
	SKU_MAN_004("sku_cm_power_4"),
	SKU_MAN_005("sku_cm_power_5"),
	SKU_MAN_006("sku_cm_power_6"),
	SKU_MAN_007("sku_cm_power_7"),
	SKU_MAN_008("sku_cm_power_8"),
	SKU_MAN_009("sku_cm_power_9"),
	SKU_MAN_010("sku_cm_power_10"),
	SKU_MAN_011("sku_cm_power_11"),
	SKU_MAN_012("sku_cm_power_12"),
	SKU_MAN_013("sku_cm_ticket_1"),
	SKU_MAN_014("sku_cm_ticket_2"),
	SKU_MAN_015("sku_cm_ticket_3");
			
	private String name;

	private GPlayProducts(String sku) {
		name = sku;
	}

	/**
	 * name() still returns the constant name, which valueOf in GPlayPayments depends on.
	 */
	public String toString() {
		return name;
	}

	public static List<String> getAllProducts() {
		List<String> products = new ArrayList<String>();
		for (GPlayProducts prod : GPlayProducts.values()) {
			products.add(prod.toString());
		}
		return products;
	}

	public static void main(String[] args) {

		for (GPlayProducts prod : GPlayProducts.values()) {
			System.out.println(prod.toString());
		}
	}
}

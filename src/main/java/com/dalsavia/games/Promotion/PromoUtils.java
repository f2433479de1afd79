/*
 * One constant; a referrer such as "utm_source=ttr_summer" holds it.
 */
package com.dalsavia.games.Promotion;

public class PromoUtils {
	/**
	 * An install referrer holding this text comes from a promotion.
	 */
	public static final String TTR_TAG = "ttr";
}

package com.dalsavia.hike.sdk;

/**
 * filter constants for images
 * 
 */
public class HikeImageFilter
{
	/**
	 * avatar type of image
	 */
	public static final String HIKE_NORMAL_AVATAR_BASE_PATH = "avatarNormal";

	/**
	 * avatar type of image
	 */
	public static final String HIKE_ROUNDED_AVATAR_BASE_PATH = "avatarRounded";
}

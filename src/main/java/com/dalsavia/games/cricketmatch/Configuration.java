/*
 * Holds app settings as a lazily created singleton: file names and URLs for stages and game
 * config, life limits, and the path of the Leanplum file. The base path is the app's data
 * directory taken from the Cocos2d-x package name.
 */
package com.dalsavia.games.cricketmatch;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Configuration {
	/**
	 * This value is computed when the class loads and is shared by all callers, and
	 * setConfigrationReady computes it again.
	 */
	public static String cocosFilePath = "/data/data/" + Cocos2dxHelper.getCocos2dxPackageName() + "/";
	private String LeanPlumFileName;
	private String StagesFileUrl;
	private String StagesFileName;
	private String GameConfigName;
	private String GameConfigUrl;
	private String maxLifeGenTime;
	private String maxLifeCount;
	
	
	private boolean isDebug;
	private static Configuration config;
	
	private Configuration() { 
		
	}
	
	public static synchronized Configuration getInstance()
	{
		if (config==null) {
			config = new Configuration();
		}
		return config;
	}
	
	public void setConfigrationReady()
	{
		// Computing the path again picks up the package name as it is when the configuration is
		// made ready.
		cocosFilePath = "/data/data/" + Cocos2dxHelper.getCocos2dxPackageName() + "/";
		// CricketMatch.myActivity must be set before this call. If no string resource named
		// "LeanplumFileName" exists, getIdentifier returns 0 and getString throws
		// Resources.NotFoundException.
		int resId = CricketMatch.myActivity.getApplicationContext().getResources().getIdentifier("LeanplumFileName", "string", CricketMatch.myActivity.getApplicationContext().getPackageName());
		LeanPlumFileName = CricketMatch.myActivity.getApplicationContext().getResources().getString(resId);
	}
	
	/**
	 * Call setConfigrationReady first. Otherwise the name part is null, and it is appended as the
	 * text "null".
	 */
	public String getLeanPlumFileName() {
		return cocosFilePath + LeanPlumFileName;
	}
	
	public boolean isDebug() {
		return isDebug;
	}

	public String getStagesFileUrl() {
		return StagesFileUrl;
	}

	public void setStagesFileUrl(String stagesFileUrl) {
		StagesFileUrl = stagesFileUrl;
	}

	public String getStagesFileName() {
		return StagesFileName;
	}

	public void setStagesFileName(String stagesFileName) {
		StagesFileName = stagesFileName;
	}

	public String getGameConfigName() {
		return GameConfigName;
	}

	public void setGameConfigName(String gameConfigName) {
		GameConfigName = gameConfigName;
	}

	public String getGameConfigUrl() {
		return GameConfigUrl;
	}

	public void setGameConfigUrl(String gameConfigUrl) {
		GameConfigUrl = gameConfigUrl;
	}

	/**
	 * The life settings are kept as raw strings, and callers parse them themselves.
	 */
	public String getMaxLifeGenTime() {
		return maxLifeGenTime;
	}

	public void setMaxLifeGenTime(String maxLifeGenTime) {
		this.maxLifeGenTime = maxLifeGenTime;
	}

	public String getMaxLifeCount() {
		return maxLifeCount;
	}

	public void setMaxLifeCount(String maxLifeCount) {
		this.maxLifeCount = maxLifeCount;
	}
}

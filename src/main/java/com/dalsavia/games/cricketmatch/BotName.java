/*
 * Holds the fields of one challenge or message entry, nearly all as strings, plus flags for
 * whether it comes from a bot and whether it was a win. The constructor only copies its arguments
 * into package-private fields, which other code in this package reads directly, and toString
 * renders every field for logging.
 */
package com.dalsavia.games.cricketmatch;

public class BotName {
	String sendername;
	String fbimgurl;
	String message;
	String title;
	String collapse_key;
	String targetscore;
	String ball;
	String mapid;
	String projectid;
	String challengetype;
	String senderfbid;
	String from;
	String mtype;
	String timestamp;
	boolean isBot;
	boolean isWin;
	String rundiff;
	String balldiff;
	String playerlevel;
	/**
	 * The parameter order differs from the field order: balldiff comes before rundiff and both
	 * booleans come last, so callers must pass arguments by position with care, since swapping the
	 * two diff strings still compiles.
	 */
	public BotName(String sendername, String fbimgurl, String message,
			String title, String collapse_key, String targetscore, String ball, String mapid, String projectid, String challengetype,
			String senderfbid, String from, String mtype, String timestamp,
			String balldiff, String rundiff, String playerlevel, boolean isBot, boolean isWin) {
		super();
		this.sendername = sendername;
		this.fbimgurl = fbimgurl;
		this.message = message;
		this.title = title;
		this.collapse_key = collapse_key;
		this.targetscore = targetscore;
		this.ball = ball;
		this.mapid = mapid;
		this.projectid = projectid;
		this.challengetype = challengetype;
		this.senderfbid = senderfbid;
		this.from = from;
		this.mtype = mtype;
		this.timestamp = timestamp;
		this.isBot = isBot;
		this.isWin = isWin;
		this.rundiff = rundiff;
		this.balldiff = balldiff;
		this.playerlevel = playerlevel;
		
		
	}
	@Override
	public String toString() {
		// Fields are listed in a different order from their declarations, with the two diff values
		// and playerlevel placed after mapid.
		return "BotName [sendername=" + sendername + ", fbimgurl="
				+ fbimgurl + ", message=" + message + ", title=" + title
				+ ", collapse_key=" + collapse_key + ", targetscore="
				+ targetscore + ", ball=" + ball + ", mapid=" + mapid
				+ ", balldiff=" + balldiff
				+ ", rundiff=" + rundiff
				+ ", playerlevel=" + playerlevel
				+ ", projectid=" + projectid + ", challengetype="
				+ challengetype + ", senderfbid=" + senderfbid + ", from="
				+ from + ", mtype=" + mtype + ", timestamp=" + timestamp
				+ ", isBot=" + isBot + ", isWin=" + isWin + "]";
	}
	
}

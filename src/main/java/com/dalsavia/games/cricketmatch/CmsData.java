/*
 * Holds promo content as a lazily created, process-wide singleton, with a reload time and title,
 * info, call-to-action and location strings. Until a setter runs, the reload time is 0 and the
 * strings are null.
 */
package com.dalsavia.games.cricketmatch;

public class CmsData {
	private int reloadTime;
	private String promoTitle;
	private String promoInfo;
	private String ctaText;
	private String ctaAction;
	private String promoLocation;
	
	private static CmsData cmsData; 
	
	private CmsData() {
		
	}
	
	/**
	 * Synchronization makes sure only one instance is created when the first calls race. The
	 * getters and setters are not synchronized.
	 */
	public static synchronized CmsData getInstance()
	{
		if (cmsData==null) {
			cmsData = new CmsData();
		}
		return cmsData;
	}

	public int getReloadTime() {
		return reloadTime;
	}

	public void setReloadTime(int reloadTime) {
		this.reloadTime = reloadTime;
	}

	public String getPromoTitle() {
		return promoTitle;
	}

	public void setPromoTitle(String promoTitle) {
		this.promoTitle = promoTitle;
	}

	public String getPromoInfo() {
		return promoInfo;
	}

	public void setPromoInfo(String promoInfo) {
		this.promoInfo = promoInfo;
	}

	public String getCtaText() {
		return ctaText;
	}

	public void setCtaText(String ctaText) {
		this.ctaText = ctaText;
	}

	public String getCtaAction() {
		return ctaAction;
	}

	public void setCtaAction(String ctaAction) {
		this.ctaAction = ctaAction;
	}

	public String getPromoLocation() {
		return promoLocation;
	}

	public void setPromoLocation(String promoLocation) {
		this.promoLocation = promoLocation;
	}
	
}

/*
 * Holds a reload time and promotional text in one lazily created instance shared across the
 * process. getInstance is synchronized, so concurrent first calls still produce one object. The
 * getters and setters are not synchronized. Every string starts as null and reloadTime as 0 until
 * a setter runs.
 */
package com.dalsavia.games.cricketmatch.lifegenerator;

public class CmsData {

    private static CmsData cmsData = null;

    private CmsData(){

    }

    public static synchronized CmsData getInstance(){
        if(cmsData==null){
            cmsData = new CmsData();
        }
        return cmsData;
    }

    private int reloadTime;

    public int getReloadTime() {
        return reloadTime;
    }

    public void setReloadTime(int reloadTime) {
        this.reloadTime = reloadTime;
    }

    /**
     * These stay null until set, so callers reading them before the data is filled must handle
     * null.
     */
    private String promoTitle;
    private String promoInfo;
    private String ctaText;
    private String ctaAction;
    private String promoLocation;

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
